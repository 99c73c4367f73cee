/*
 * Describes one payment channel for display: name, code, description, icon key and channel code,
 * plus a checked flag. That flag is the only field with a setter, so selection can be toggled on a
 * loaded list.
 */
package com.rallevel.loan.client.bean.pay;

public class PaymentConfig {

	/**
	 * 支付渠道名称
	 */
	private String paymentName;
	/**
	 * 支付渠道code
	 */
	private String paymentCode;
	/**
	 * 支付渠道说明
	 */
	private String paymentDesc;

	/**
	 * 图标资源key值
	 */
	private String iconKey;

	/**
	 * 渠道code
	 */
	private String channelCode;

	/**
	 * 是否选中，默认false
	 */
	private Boolean checked = false;


	public String getPaymentName() {
		return paymentName;
	}

	public String getPaymentCode() {
		return paymentCode;
	}

	public String getPaymentDesc() {
		return paymentDesc;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public String getIconKey() {
		return iconKey;
	}

	public Boolean getChecked() {
		return checked;
	}

	/**
	 * The field starts as false, but null is accepted here; getChecked then returns null, and
	 * unboxing that to boolean throws NullPointerException.
	 */
	public void setChecked(Boolean checked) {
		this.checked = checked;
	}
}
