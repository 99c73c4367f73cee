/*
 * Carries the payment data for an Alipay or WeChat app payment and the payment number; getters
 * only, so fields stay null unless set from outside.
 */
package com.rallevel.loan.client.bean.pay;

public class PayResp {
	/**
	 * 支付宝支付请求资料凭证
	 */
	private AliPayResult aliPayResult;

	/**
	 * 微信 支付请求资料凭证
	 */
	private WxPayAppResult wxPayAppResult;

	/**
	 *   支付单号
	 */
	private String orderPayNo;

	public AliPayResult getAliPayResult() {
		return aliPayResult;
	}

	public WxPayAppResult getWxPayAppResult() {
		return wxPayAppResult;
	}

	public String getOrderPayNo() {
		return orderPayNo;
	}
}
