/*
 * Holds the order data shown on the payment page: balance due, deposit, product list, order number
 * and project id. Amounts are Strings and only getters exist, so values come from outside.
 */
package com.rallevel.loan.client.bean.pay;

import java.util.List;

/**
 * 支付页 订单信息bean
 */
public class PayOrderParams {
	
	/**
	 * 待支付金额
	 */
	private String orderBalanceAmount;
	/**
	 * 定金金额
	 */
	private String orderDeposit;
	/**
	 * 产品信息
	 */
	private List<PayOrderProduct> orderProductList;
	/**
	 * 订单号
	 */
	private String orderNo;
	/**
	 * 项目id
	 */
	private String projectId;

	public String getOrderBalanceAmount() {
		return orderBalanceAmount;
	}

	public String getOrderDeposit() {
		return orderDeposit;
	}

	/**
	 * Returns the stored list itself, which may be null.
	 */
	public List<PayOrderProduct> getOrderProductList() {
		return orderProductList;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getProjectId() {
		return projectId;
	}
}
