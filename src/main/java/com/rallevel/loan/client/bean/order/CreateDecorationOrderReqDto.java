/*
 * Holds the input for creating a decoration order: customer identity and mobile, a referrer, the
 * chosen project, house type, building and room (each as an id plus a display name), the scheme
 * and selected products, the payment type and deposit, a serial number, a transaction secret and
 * the consignee's delivery details. Every field is a String except the product id list. Each field
 * has a getter and setter with no checks, so callers fill it field by field before passing it on.
 * PayEarnestJsonParams carries one of these as its order parameter.
 */
package com.rallevel.loan.client.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so all fields are part of the serialized form, and the list held in
 * selectedProductId must itself be serializable for serialization to succeed.
 */
public class CreateDecorationOrderReqDto implements Serializable{

    /**
     * 客户手机
     */
    private String customerMobile;
    /**
     * 客户证件类型
     */
    private String customerCredentialType;
    /**
     * 客户证件号码
     */
    private String customerCredentialNo;
    /**
     * 客户名称
     */
    private String customerName;

    /**
     * 推荐人工号
     */
    private String referrerNum;

    /**
     * 荐人姓名
     */
    private String referrerName;
    /**
     * 项目Id
     */
    private String projectId;
    /**
     * 项目名称
     */
    private String projectName;
    /**
     * 户型Id
     */
    private String houseTypeId;
    /**
     * 户型名称
     */
    private String houseTypeName;
    /**
     * 楼座id
     */
    private String building;
    /**
     * 楼座名称
     */
    private String buildingName;
    /**
     * 房间号
     */
    private String roomNo;
    /**
     * 房间名称
     */
    private String roomNoName;
    /**
     * 风格id
     */
    private String schemeId;
    /**
     * 支付类型
     */
    private String payType;
    /**
     * 预付金（意向金）
     */
    private String depositAmount;
    /**
     * 套餐里所选产品id
     */
    private List<String> selectedProductId;

    /**
     * 业务流水号
     */
    private String serialNo;
    /**
     * 交易密码
     */
    private String transactionSecret;

    //收货信息
    /**
     * 收货人姓名
     */
    private String consigneeName;

    /**
     * 收货人手机号
     */
    private String consigneeMobile;

    /**
     * 所在地区
     */
    private String consigneeArea;

    /**
     * 收货地址
     */
    private String consigneeAddress;

    /**
     * Every setter here stores the value exactly as given, with no trimming, format check or null
     * check; passing null clears the field.
     */
    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setCustomerCredentialType(String customerCredentialType) {
        this.customerCredentialType = customerCredentialType;
    }

    public void setCustomerCredentialNo(String customerCredentialNo) {
        this.customerCredentialNo = customerCredentialNo;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setReferrerNum(String referrerNum) {
        this.referrerNum = referrerNum;
    }

    public void setReferrerName(String referrerName) {
        this.referrerName = referrerName;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setHouseTypeId(String houseTypeId) {
        this.houseTypeId = houseTypeId;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    /**
     * building and roomNo hold ids while buildingName and roomNoName hold the matching names; the
     * setters do not keep each pair in step, so callers set both halves.
     */
    public void setBuilding(String building) {
        this.building = building;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setRoomNoName(String roomNoName) {
        this.roomNoName = roomNoName;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    /**
     * The deposit is kept as text, so a value such as "500.00" is stored and returned unchanged;
     * no parsing or arithmetic happens in this class.
     */
    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    /**
     * The payment type is a free String here; nothing in this class limits it to a fixed set of
     * values.
     */
    public void setPayType(String payType) {
        this.payType = payType;
    }

  /**
   * Stores the caller's list itself, not a copy, so adding to or removing from that list
   * afterwards changes what getSelectedProductId returns; null is stored as given.
   */
  public void setSelectedProductId(List<String> selectedProductId) {
        this.selectedProductId = selectedProductId;
    }

    public String getPayType() {
        return payType;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getCustomerCredentialType() {
        return customerCredentialType;
    }

    public String getCustomerCredentialNo() {
        return customerCredentialNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getReferrerNum() {
        return referrerNum;
    }

    public String getReferrerName() {
        return referrerName;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getHouseTypeId() {
        return houseTypeId;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public String getBuilding() {
        return building;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getRoomNoName() {
        return roomNoName;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

  /**
   * Returns the stored list itself, so a caller that modifies it changes this object's state too.
   */
  public List<String> getSelectedProductId() {
      return selectedProductId;
  }

    public String getSerialNo() {
        return serialNo;
    }

    /**
     * The serial number is stored as given; this class does not generate one or check that it is
     * unique.
     */
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getTransactionSecret() {
        return transactionSecret;
    }

    public void setTransactionSecret(String transactionSecret) {
        this.transactionSecret = transactionSecret;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    /**
     * The consignee fields form the delivery block; each is set on its own, so a partly filled
     * address is accepted here.
     */
    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getConsigneeArea() {
        return consigneeArea;
    }

    public void setConsigneeArea(String consigneeArea) {
        this.consigneeArea = consigneeArea;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

}
