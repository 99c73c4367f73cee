/*
 * Carries the funding-need part of an application detail as String fields, each read and written
 * through a plain getter and setter with no parsing, range check or cross-field rule, so amounts,
 * counts and codes stay text for the caller to interpret.
 */
package com.rallevel.loan.client.bean.response.applydetail;

import java.io.Serializable;

public class FundingNeed implements Serializable {

	/**
	 * 申请编号
	 */
	private String applicationId;

	/**
	 * 借款金额
	 */
	private String amount_required;

	/**
	 * 借款用途
	 */
	private String loadPurpose;

	/**
	 * 借款期数
	 */
	private String installments;

	/**
	 * 期限单位
	 */
	private String installmentsUnit;

	/**
	 * 发薪方式
	 */
	private String repayment;

	/**
	 * 发薪方式code
	 */
	private String repaymentCode;

	/**
	 * 推荐人
	 */
	private String referrals;

	/**
	 * 渠道
	 */
	private String channel;

	/**
	 * 产品编号
	 */
	private String productCode = "";


	/**
	 * Stores the amount text as given; nothing here checks that it is numeric or positive.
	 */
	public void setAmount_required(String amount_required) {
		this.amount_required = amount_required;
	}
	public String getAmount_required() {
		return amount_required;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getChannel() {
		return channel;
	}

	/**
	 * The count and installmentsUnit are set separately, so a caller changing one must update the
	 * other itself; the same holds for repayment and repaymentCode.
	 */
	public void setInstallments(String installments) {
		this.installments = installments;
	}
	public String getInstallments() {
		return installments;
	}

	public void setLoadPurpose(String loadPurpose) {
		this.loadPurpose = loadPurpose;
	}
	public String getLoadPurpose() {
		return loadPurpose;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}
	public String getApplicationId() {
		return applicationId;
	}

	public void setReferrals(String referrals) {
		this.referrals = referrals;
	}
	public String getReferrals() {
		return referrals;
	}

	public void setRepayment(String repayment) {
		this.repayment = repayment;
	}
	public String getRepayment() {
		return repayment;
	}

	public void setInstallmentsUnit(String installmentsUnit) {
		this.installmentsUnit = installmentsUnit;
	}

	public void setRepaymentCode(String repaymentCode) {
		this.repaymentCode = repaymentCode;
	}

	public String getInstallmentsUnit() {
		return installmentsUnit;
	}

	public String getRepaymentCode() {
		return repaymentCode;
	}

	/**
	 * Returns an empty string rather than null when setProductCode was never called, because the
	 * field starts as ""; a later setProductCode(null) still makes it null.
	 */
	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
}
