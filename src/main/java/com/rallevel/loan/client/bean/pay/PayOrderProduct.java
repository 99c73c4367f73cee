/*
 * Pairs a product name with its price, kept as a String, as one entry of PayOrderParams' product
 * list.
 */
package com.rallevel.loan.client.bean.pay;

/**
 * 支付页 产品信息bean
 */
public class PayOrderProduct {
	
	/**
	 * 产品名称
	 */
	private String productName;
	/**
	 * 产品价格
	 */
	private String totalMoney;

	public String getProductName() {
		return productName;
	}

	public String getTotalMoney() {
		return totalMoney;
	}
}
