/*
 * Lists the image ids attached to a loan application: single ids for each bank card side, the
 * notification letter and the signed photo, and lists of ids per document category such as
 * marriage proof, application forms, property papers, licences, transactions and others. It is
 * Serializable and FormalDetail holds one as formalApplyImagesId.
 */
package com.rallevel.loan.client.bean.response.applydetail;

import java.io.Serializable;
import java.util.List;

/**
 * The bank card, notification letter, signed photo and signCustomerId fields have getters but no
 * setters, so code using only this class's methods can read them but not change them.
 */
public class AddImagesBean implements Serializable {
    private String applicationId;
    private String positive_bankcard;//银行卡正面图片ID
    private String reverse_bankcard;//银行卡反面图片ID
    private String letterNotification;//借款通知书
    private String signedPhoto;//签约照片
    private List<String> marriageOrHouseholdId;//婚姻状况证明
    private List<String> formId;//借款申请表
    private List<String> proofRelationId;//声明书
    private List<String> estateDocId;//不动产权证号
    private List<String> certificateId;//不动产租赁或预约意向证书
    private List<String> licenseId;//营业执照
    private List<String> transactionsId;//商品流水
    private List<String> purposesDocId;//经营证明
    private List<String> otherImageId;//其他图片
    private String signCustomerId;//签约客户id

    /**
     * Each list setter keeps the caller's list itself, not a copy, so later changes to that list
     * show through the matching getter; null is stored as given.
     */
    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setEstateDocId(List<String> estateDocId) {
        this.estateDocId = estateDocId;
    }

    public void setFormId(List<String> formId) {
        this.formId = formId;
    }

    public void setLicenseId(List<String> licenseId) {
        this.licenseId = licenseId;
    }

    public void setMarriageOrHouseholdId(List<String> marriageOrHouseholdId) {
        this.marriageOrHouseholdId = marriageOrHouseholdId;
    }

    public void setPurposesDocId(List<String> purposesDocId) {
        this.purposesDocId = purposesDocId;
    }

    public void setTransactionsId(List<String> transactionsId) {
        this.transactionsId = transactionsId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    /**
     * List getters return the stored list directly; it is null if never set, so callers check
     * before iterating.
     */
    public List<String> getEstateDocId() {
        return estateDocId;
    }

    public List<String> getFormId() {
        return formId;
    }

    public List<String> getLicenseId() {
        return licenseId;
    }

    public List<String> getMarriageOrHouseholdId() {
        return marriageOrHouseholdId;
    }

    public List<String> getPurposesDocId() {
        return purposesDocId;
    }

    public List<String> getTransactionsId() {
        return transactionsId;
    }

    public List<String> getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(List<String> certificateId) {
        this.certificateId = certificateId;
    }

    public List<String> getOtherImageId() {
        return otherImageId;
    }

    public void setOtherImageId(List<String> otherImageId) {
        this.otherImageId = otherImageId;
    }

    public List<String> getProofRelationId() {
        return proofRelationId;
    }

    public void setProofRelationId(List<String> proofRelationId) {
        this.proofRelationId = proofRelationId;
    }

    /**
     * Read-only: unlike applicationId, signCustomerId has no setter.
     */
    public String getSignCustomerId() {
        return signCustomerId;
    }

    public String getPositive_bankcard() {
        return positive_bankcard;
    }

    public String getReverse_bankcard() {
        return reverse_bankcard;
    }

    public String getLetterNotification() {
        return letterNotification;
    }

    public String getSignedPhoto() {
        return signedPhoto;
    }
}
