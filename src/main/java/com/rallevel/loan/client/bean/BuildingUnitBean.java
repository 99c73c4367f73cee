package com.rallevel.loan.client.bean;

/**
 * Holds one building unit together with the estate it belongs to; every field is a plain string
 * and may be null until set.
 */
public class BuildingUnitBean {
    private String buildingUnitCode; // 楼栋单元号
    private String buildingUnitName; // 楼栋单元名
    private String estatesCode; // 楼盘编码
    private String estatesName; // 楼盘名称

    public String getEstatesName() {
        return estatesName;
    }

    public void setEstatesName(String estatesName) {
        this.estatesName = estatesName;
    }

    public String getEstatesCode() {
        return estatesCode;
    }

    public void setEstatesCode(String estatesCode) {
        this.estatesCode = estatesCode;
    }

    public String getBuildingUnitCode() {
        return buildingUnitCode;
    }

    public void setBuildingUnitCode(String buildingUnitCode) {
        this.buildingUnitCode = buildingUnitCode;
    }

    public String getBuildingUnitName() {
        return buildingUnitName;
    }

    public void setBuildingUnitName(String buildingUnitName) {
        this.buildingUnitName = buildingUnitName;
    }
}
