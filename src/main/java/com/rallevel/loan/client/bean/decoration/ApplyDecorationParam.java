/*
 * Collects estate, house type, area, product and scheme values plus the chosen packages; every
 * property has only a getter, so none can be changed through this class.
 */
package com.rallevel.loan.client.bean.decoration;

import java.util.List;

/**
 * decription: 申请装修贷款商品套餐初始化参数
 */
public class ApplyDecorationParam {

    /**
     * 物业面积
     */
    private String acreage;
    /**
     * 楼盘code
     */
    private String estateCode;
    /**
     * 楼盘name
     */
    private String estateName;
    /**
     * 户型id
     */
    private String houseTypeId;
    /**
     * 户型名称
     */
    private String houseTypeName;
    /**
     * 商品id
     */
    private String projectId;
    /**
     * 方案id
     */
    private String schemeId;
    /**
     * 选中的套餐
     */
    private List<MealBean> selectArray;

    /**
     * Area is held as text, so callers must parse it before doing arithmetic.
     */
    public String getAcreage() {
        return acreage;
    }

    public String getEstateCode() {
        return estateCode;
    }

    public String getEstateName() {
        return estateName;
    }

    public String getHouseTypeId() {
        return houseTypeId;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Returns the stored list itself, which is null when no packages were supplied.
     */
    public List<MealBean> getSelectArray() {
        return selectArray;
    }

    public String getSchemeId() {
        return schemeId;
    }

}
