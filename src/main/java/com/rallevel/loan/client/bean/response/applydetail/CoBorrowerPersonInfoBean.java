/*
 * Holds a co-borrower's personal data on a loan application: id number, name, birth date,
 * ethnicity, gender, marriage, occupation, registered address, relationship to the main borrower
 * and telephone, plus the photo, ID card images and credit inquiry authorization. Each field is a
 * String with a getter and setter, except signAssociated, which is read-only. FormalDetail holds
 * one as associatedPersonInfo.
 */
package com.rallevel.loan.client.bean.response.applydetail;

import java.io.Serializable;

public class CoBorrowerPersonInfoBean implements Serializable {
    private String applicantIDCard;//证件号码
    private String applicantName;//姓名
    private String photoId;//个人头像
    private String applicationId;
    private String creditInquiryFileId;//征信查询授权书
    /**
     * The birth date is kept as text with no format check, so the setter accepts any string and
     * the getter returns it unchanged.
     */
    private String dateOfBirth;//出生年月日
    private String ethnic;//民族
    private String gender;//性别
    private String idBackImage;//身份证反面照
    private String idFrontImage;//身份证正面照
    private String marriage;//婚姻状况
    private String occupation;//职业
    private String regAddress;//住宅地址（注册地址）
    private String relationship;//与主借人关系
    private String telephone;//电话
    private String signAssociated;//共签人


    /**
     * Setters store values exactly as given, with no trimming or validation; null clears a field.
     */
    public void setApplicantIDCard(String applicantIDCard) {
        this.applicantIDCard = applicantIDCard;
    }

    public String getApplicantIDCard() {
        return this.applicantIDCard;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getApplicantName() {
        return this.applicantName;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoId() {
        return this.photoId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return this.applicationId;
    }

    public void setCreditInquiryFileId(String creditInquiryFileId) {
        this.creditInquiryFileId = creditInquiryFileId;
    }

    public String getCreditInquiryFileId() {
        return this.creditInquiryFileId;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getDateOfBirth() {
        return this.dateOfBirth;
    }

    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
    }

    public String getEthnic() {
        return this.ethnic;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return this.gender;
    }

    public void setIdBackImage(String idBackImage) {
        this.idBackImage = idBackImage;
    }

    public String getIdBackImage() {
        return this.idBackImage;
    }

    /**
     * Front and back ID images are separate fields; setting one leaves the other untouched, so
     * callers set both.
     */
    public void setIdFrontImage(String idFrontImage) {
        this.idFrontImage = idFrontImage;
    }

    public String getIdFrontImage() {
        return this.idFrontImage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getMarriage() {
        return this.marriage;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getOccupation() {
        return this.occupation;
    }

    public void setRegAddress(String regAddress) {
        this.regAddress = regAddress;
    }

    public String getRegAddress() {
        return this.regAddress;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getRelationship() {
        return this.relationship;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTelephone() {
        return this.telephone;
    }

    /**
     * signAssociated has no setter, so it can only be read through these methods; it stays null
     * unless set from outside the class.
     */
    public String getSignAssociated() {
        return signAssociated;
    }
}
