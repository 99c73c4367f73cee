/*
 * Collects the three values of a payment request: the order number to pay, the payee and the
 * payment channel. Each is a String set and read through plain accessors with no checks.
 */
package com.rallevel.loan.client.bean.pay;

public class PayReqParam {
	
	/**
	 * 支付订单号
	 */
	private String orderNo;
	/**
	 * 收款方
	 */
	private String recepitWay;

	/**
	 * 支付渠道
	 */
	private String paymentType;

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setRecepitWay(String recepitWay) {
		this.recepitWay = recepitWay;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getRecepitWay() {
		return recepitWay;
	}

	public String getPaymentType() {
		return paymentType;
	}
}
