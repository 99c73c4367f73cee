/*
 * Summarises one estate: id, name, city and district codes with descriptions, house type and area
 * ranges, tags and lowest price, all readable only through getters.
 */
package com.rallevel.loan.client.bean.favorite;

import java.util.List;

public class SearchEstate {
    /**
     * 楼盘id
     */
    private Long id;
    /**
     * 项目名称
     */
    private String projectName;
    /**
     * 所属城市
     */
    private String estateCityCode;
    /**
     * Description stored alongside the code; neither is derived from the other.
     */
    private String estateCityDesc;
    /**
     * 所属区域
     */
    private String estateDistrictCode;
    private String estateDistrictDesc;
    /**
     * 户型居数 /面积区间
     */
    private String houseTypeAreaRange;
    /**
     * 户型居 /D面积
     */
    private List<HouseTypeArea> houseTypeAreaList;
    /**
     * 建筑面积
     */
    private String builtupArea;
    /**
     * 户型
     */
    private String houseTypeList;
    /**
     * 楼盘标签
     */
    private String tags;
    /**
     * Tags appear three ways: the raw tags string, this list of descriptions and the single
     * tagsDesc string, each filled independently.
     */
    private List<String> tagsDescs;
    /**
     * 楼盘标签描述
     */
    private String tagsDesc;
    /**
     * 最低价格
     */
    private Long singlePrice;
    /**
     * Top image address kept as plain text.
     */
    private String estateTopimgUrl;

    public Long getId() {
        return id;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getEstateCityCode() {
        return estateCityCode;
    }

    public String getEstateCityDesc() {
        return estateCityDesc;
    }

    public String getEstateDistrictCode() {
        return estateDistrictCode;
    }

    public String getEstateDistrictDesc() {
        return estateDistrictDesc;
    }

    public String getHouseTypeAreaRange() {
        return houseTypeAreaRange;
    }

    public String getHouseTypeList() {
        return houseTypeList;
    }

    public String getBuiltupArea() {
        return builtupArea;
    }

    /**
     * Each element formats itself through HouseTypeArea.des().
     */
    public List<HouseTypeArea> getHouseTypeAreaList() {
        return houseTypeAreaList;
    }

    public String getTags() {
        return tags;
    }

    public List<String> getTagsDescs() {
        return tagsDescs;
    }

    public String getTagsDesc() {
        return tagsDesc;
    }

    /**
     * Boxed Long that may be null when no price is set; unboxing it then throws
     * NullPointerException.
     */
    public Long getSinglePrice() {
        return singlePrice;
    }

    public String getEstateTopimgUrl() {
        return estateTopimgUrl;
    }
}
