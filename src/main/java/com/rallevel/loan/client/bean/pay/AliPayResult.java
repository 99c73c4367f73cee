/*
 * Holds a single payParams string, with a getter and no setter.
 */
package com.rallevel.loan.client.bean.pay;

public class AliPayResult {

	private String payParams;

	public String getPayParams() {
		return payParams;
	}
}
