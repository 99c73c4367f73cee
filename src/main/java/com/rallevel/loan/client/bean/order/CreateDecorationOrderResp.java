/*
 * Carries the result of creating a decoration order: order number, payment number and payment data
 * for Alipay or WeChat app payment. With getters only, its fields stay null unless set from
 * outside the class.
 */
package com.rallevel.loan.client.bean.order;

import com.rallevel.loan.client.bean.pay.AliPayResult;
import com.rallevel.loan.client.bean.pay.WxPayAppResult;

public class CreateDecorationOrderResp {

	/**
	 * 订单号
	 */
	private String orderNo;

	/**
	 * 支付单号
	 */
	private String orderPayNo;

	/**
	 * 支付宝APP支付结果
	 */
	private AliPayResult aliPayResult;
	/**
	 * 微信APP支付结果
	 */
	private WxPayAppResult wxPayAppResult;

	public AliPayResult getAliPayResult() {
		return aliPayResult;
	}

	public WxPayAppResult getWxPayAppResult() {
		return wxPayAppResult;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderPayNo() {
		return orderPayNo;
	}

}
