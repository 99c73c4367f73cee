/*
 * Holds the residence section of an application detail: home and property addresses in two text
 * parts each, whether the home is at the property, and owner status. Only owner status is
 * converted: it is kept as the text "1" or "0" but read and written as a boolean.
 */
package com.rallevel.loan.client.bean.response.applydetail;

import android.text.TextUtils;

import java.io.Serializable;

public class HomeInfo implements Serializable {

	/**
	 * 申请编号
	 */
	private String applicationId;

	//居住地址同物业地址
	private boolean homeSameAsProperty;

	/**
	 * 居住地址省号/名
	 */
	private String home_address_1;


	/**
	 * 居住地址区号/名
	 */
	private String home_address_2;

	/**
	 * 是否业主
	 */
	private String isOwner;

	/**
	 * 物业地址省号/名
	 */
	private String property_address_1;


	/**
	 * 物业地址区号/名
	 */
	private String property_address_2;

	private String estateValuation;

	private String marriage;
	public void setHomeSameAsProperty(boolean homeSameAsProperty) {
		this.homeSameAsProperty = homeSameAsProperty;
	}

	public boolean getHomeSameAsProperty() {
		return homeSameAsProperty;
	}

	public void setHome_address_1(String home_address_1) {
		this.home_address_1 = home_address_1;
	}
	public String getHome_address_1() {
		return home_address_1;
	}

	public void setHome_address_2(String home_address_2) {
		this.home_address_2 = home_address_2;
	}
	public String getHome_address_2() {
		return home_address_2;
	}

	/**
	 * Writes "1" for true and "0" for false, so after this call the stored text is one of those
	 * two values.
	 */
	public void setIsOwner(boolean isOwner) {
		this.isOwner = isOwner?"1":"0";
	}
	/**
	 * Null or empty text gives false through TextUtils.isEmpty; otherwise only exactly "1" is
	 * true, so "0", "true" or " 1" all read as false.
	 */
	public boolean getIsOwner() {
		return TextUtils.isEmpty(isOwner)?false:isOwner.equals("1");
	}

	public void setProperty_address_1(String property_address_1) {
		this.property_address_1 = property_address_1;
	}
	public String getProperty_address_1() {
		return property_address_1;
	}

	public void setProperty_address_2(String property_address_2) {
		this.property_address_2 = property_address_2;
	}
	public String getProperty_address_2() {
		return property_address_2;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}
	public String getEstateValuation() {
		return estateValuation;
	}

	public String getApplicationId() {
		return applicationId;
	}
}
