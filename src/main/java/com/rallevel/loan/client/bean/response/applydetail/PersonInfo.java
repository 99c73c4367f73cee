/*
 * Holds the applicant's identity and bank-card section of an application detail as Strings with
 * plain accessors. Nothing here validates the id number, card number or phone format.
 */
package com.rallevel.loan.client.bean.response.applydetail;

import java.io.Serializable;

public class PersonInfo implements Serializable {

	/**
	 * 证件实体
	 */
	private String applicantIDCard;

	/**
	 * 申请人
	 */
	private String applicantName;

	/**
	 * 申请编号
	 */
	private String applicationId;

	/**
	 * 银行名称
	 */
	private String bankName;

	/**
	 * 银行
	 */
	private String bankNameCode = "";

	/**
	 * 卡号
	 */
	private String cardNO;

	/**
	 * 电话号
	 */
	private String telephone;


	public void setApplicantIDCard(String applicantIDCard) {
		this.applicantIDCard = applicantIDCard;
	}
	public String getApplicantIDCard() {
		return applicantIDCard;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}
	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}
	public String getApplicationId() {
		return applicationId;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankName() {
		return bankName;
	}

	/**
	 * Keeps the card number as text, so leading zeros survive.
	 */
	public void setCardNO(String cardNO) {
		this.cardNO = cardNO;
	}
	public String getCardNO() {
		return cardNO;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getTelephone() {
		return telephone;
	}

	/**
	 * Returns "" rather than null when setBankNameCode was never called, since the field starts
	 * empty; bankName and bankNameCode are set separately and are not kept in step.
	 */
	public String getBankNameCode() {
		return bankNameCode;
	}

	public void setBankNameCode(String bankNameCode) {
		this.bankNameCode = bankNameCode;
	}
}
