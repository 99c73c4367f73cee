/*
 * Holds the String ids of the documents attached at pre-application, one field per document,
 * through plain accessors. Nothing here loads, checks or links the ids.
 */
package com.rallevel.loan.client.bean.response.applydetail;

import java.io.Serializable;

public class PreImagedIds implements Serializable {
	/**
	 * 申请表
	 */
	private String applicationFormId;

	/**
	 * 再次征信查询
	 */
	private String creditInquiryFileId;

	/**
	 * 身份证反面
	 */
	private String idBackImage;

	/**
	 * 身份证正面
	 */
	private String idFrontImage;

	/**
	 * 持证照
	 */
	private String letterInHandImageId;

	/**
	 * Any value is accepted, including null and empty.
	 */
	public void setApplicationFormId(String applicationFormId) {
		this.applicationFormId = applicationFormId;
	}
	public String getApplicationFormId() {
		return applicationFormId;
	}

	public void setCreditInquiryFileId(String creditInquiryFileId) {
		this.creditInquiryFileId = creditInquiryFileId;
	}
	public String getCreditInquiryFileId() {
		return creditInquiryFileId;
	}

	public void setIdBackImage(String idBackImage) {
		this.idBackImage = idBackImage;
	}
	public String getIdBackImage() {
		return idBackImage;
	}

	public void setIdFrontImage(String idFrontImage) {
		this.idFrontImage = idFrontImage;
	}
	public String getIdFrontImage() {
		return idFrontImage;
	}

	/**
	 * letterInHandImageId has a getter but no setter here, so a new object returns null for it.
	 */
	public String getLetterInHandImageId() {
		return letterInHandImageId;
	}
}
