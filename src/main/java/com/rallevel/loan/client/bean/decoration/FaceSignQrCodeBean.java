/*
 * Holds the four text values behind a face-sign QR code: two serial numbers, a business type and a
 * borrower flag, each with a plain getter and setter.
 */
package com.rallevel.loan.client.bean.decoration;

/**
 * decription: 面签二维码
 */
public class FaceSignQrCodeBean {

    /**
     * 业务流水号
     */
    private String serialNo;
    /**
     * 业务流水号
     */
    private String businessCodeNo;
    /**
     * 业务类型
     */
    private String occurType;
    /**
     * 是否借款人
     */
    private String isIssuePartners;

    /**
     * Stored independently of businessCodeNo.
     */
    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getBusinessCodeNo() {
        return businessCodeNo;
    }

    public void setBusinessCodeNo(String businessCodeNo) {
        this.businessCodeNo = businessCodeNo;
    }

    public String getOccurType() {
        return occurType;
    }

    public void setOccurType(String occurType) {
        this.occurType = occurType;
    }

    /**
     * The flag is kept as a string, so callers compare text rather than a boolean.
     */
    public String getIsIssuePartners() {
        return isIssuePartners;
    }

    public void setIsIssuePartners(String isIssuePartners) {
        this.isIssuePartners = isIssuePartners;
    }
}
