/*
 * Holds the funding request from the pre-application stage as text (amount, instalment count and
 * repayment method) through plain accessors.
 */
package com.rallevel.loan.client.bean.response.applydetail;

import java.io.Serializable;

public class PreFundingNeed implements Serializable {

	/**
	 * 借款金额
	 */
	private String amountRequired;

	/**
	 * 借款期数
	 */
	private String installments;
	/**
	 * 发薪方式
	 */
	private String repayment;
	/**
	 * Unlike FundingNeed.amount_required, this amount field uses a camel-case name; the value is
	 * not parsed.
	 */
	public void setAmountRequired(String amountRequired) {
		this.amountRequired = amountRequired;
	}
	public String getAmountRequired() {
		return amountRequired;
	}

	public void setInstallments(String installments) {
		this.installments = installments;
	}
	public String getInstallments() {
		return installments;
	}

	public void setRepayment(String repayment) {
		this.repayment = repayment;
	}
	public String getRepayment() {
		return repayment;
	}
}
