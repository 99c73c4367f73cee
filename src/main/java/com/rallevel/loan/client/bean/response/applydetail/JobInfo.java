/*
 * Holds the employment section of an application detail as Strings behind plain accessors with no
 * validation: the employer, its address in two text parts, a contact number, and the linked
 * application and loan ids.
 */
package com.rallevel.loan.client.bean.response.applydetail;

import java.io.Serializable;

public class JobInfo implements Serializable {

	/**
	 * The id of the application this job section belongs to; nothing here checks it against
	 * loanId.
	 */
	private String applicationId;
	/**
	 * 工作单位
	 */
	private String company;

	/**
	 * 单位省名/号
	 */
	private String company_address_1;


	/**
	 * 单位市/区名/号
	 */
	private String company_address_2;

	/**
	 * 贷款id
	 */
	private String loanId;

	/**
	 * 联系电话
	 */
	private String telephone;

	public void setCompany(String company) {
		this.company = company;
	}
	public String getCompany() {
		return company;
	}

	public void setCompany_address_1(String company_address_1) {
		this.company_address_1 = company_address_1;
	}
	public String getCompany_address_1() {
		return company_address_1;
	}

	public void setCompany_address_2(String company_address_2) {
		this.company_address_2 = company_address_2;
	}
	public String getCompany_address_2() {
		return company_address_2;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}
	public String getLoanId() {
		return loanId;
	}

	/**
	 * Stored as text, so leading zeros and separators in the number are kept.
	 */
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getTelephone() {
		return telephone;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}
	public String getApplicationId() {
		return applicationId;
	}
}
