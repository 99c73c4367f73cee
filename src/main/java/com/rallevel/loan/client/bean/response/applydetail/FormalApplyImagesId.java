package com.rallevel.loan.client.bean.response.applydetail;

import java.io.Serializable;

/**
 * Holds attachment ids for a formal application; every field is stored exactly as given and may be
 * null.
 */
public class FormalApplyImagesId implements Serializable{
    private String applicationFormId;   //申请表附件Id
    private String creditInquiryFileId; //征信附件id
    private String supplementsFileIds;  //补充附件id 多个以逗号隔开'id1,id2,...idn'
    private String idBack;              //身份证背面id
    private String idFront;             //身份证正面id
    private String loanId;              //主借人信息id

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

    public void setIdBack(String idBack) {
        this.idBack = idBack;
    }

    public String getIdBack() {
        return idBack;
    }

    public void setIdFront(String idFront) {
        this.idFront = idFront;
    }

    public String getIdFront() {
        return idFront;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public String getLoanId() {
        return loanId;
    }

    /**
     * Kept as one comma-separated string such as "id1,id2,id3"; nothing here splits, trims or
     * checks it, so callers join and split it themselves.
     */
    public void setSupplementsFileIds(String supplementsFileIds) {
        this.supplementsFileIds = supplementsFileIds;
    }

    public String getSupplementsFileIds() {
        return supplementsFileIds;
    }
}
