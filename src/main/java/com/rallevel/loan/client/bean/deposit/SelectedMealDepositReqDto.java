package com.rallevel.loan.client.bean.deposit;

import java.util.List;

/**
 * 查询选定套餐定金信息的请求：户型、项目和选定的产品
 */
public class SelectedMealDepositReqDto {

    private String houseTypeId;
    private String projectId;
    private List<String> selectedProductId;

    public String getHouseTypeId() {
        return houseTypeId;
    }

    public void setHouseTypeId(String houseTypeId) {
        this.houseTypeId = houseTypeId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public List<String> getSelectedProductId() {
        return selectedProductId;
    }

    public void setSelectedProductId(List<String> selectedProductId) {
        this.selectedProductId = selectedProductId;
    }
}
