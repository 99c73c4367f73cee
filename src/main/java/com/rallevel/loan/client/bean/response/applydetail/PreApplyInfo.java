/*
 * Holds the applicant summary captured before a full application as Strings. It covers identity,
 * contact, property and work addresses as single strings, occupation, marital status, referral and
 * channel.
 */
package com.rallevel.loan.client.bean.response.applydetail;

import java.io.Serializable;

public class PreApplyInfo implements Serializable {

	/**
	 * 证件实体
	 */
	private String applicantIDCard;

	/**
	 * 申请人
	 */
	private String applicantName;

	/**
	 * 物业地址
	 */
	private String propertyAddress;


	/**
	 * 联系电话
	 */
	private String telephone;

	/**
	 * 工作地址
	 */
	private String workingAddress;
	/**
	 * 职业
	 */
	private String occupation;

	/**
	 * 婚姻状况
	 */
	private String marriage;

	/**
	 * 推荐人
	 */
	private String referral;

	/**
	 *渠道
	 */
	private String channel;


	/**
	 * Stored as given; the id number is not checked for length or format.
	 */
	public void setApplicantIDCard(String applicantIDCard) {
		this.applicantIDCard = applicantIDCard;
	}
	public String getApplicantIDCard() {
		return applicantIDCard;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}
	public String getApplicantName() {
		return applicantName;
	}

	/**
	 * A single text field, unlike HomeInfo, which splits the property address into two parts.
	 */
	public void setPropertyAddress(String propertyAddress) {
		this.propertyAddress = propertyAddress;
	}
	public String getPropertyAddress() {
		return propertyAddress;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getTelephone() {
		return telephone;
	}

	public void setWorkingAddress(String workingAddress) {
		this.workingAddress = workingAddress;
	}
	public String getWorkingAddress() {
		return workingAddress;
	}

	/**
	 * From here on the fields have getters only, so with no setter in this class they read as null
	 * on a newly constructed object.
	 */
	public String getOccupation() {
		return occupation;
	}

	public String getMarriage() {
		return marriage;
	}

	public String getReferral() {
		return referral;
	}

	public String getChannel() {
		return channel;
	}
}
