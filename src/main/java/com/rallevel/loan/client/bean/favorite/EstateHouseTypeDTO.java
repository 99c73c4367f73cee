/*
 * Describes one house type of an estate: identity and estate link, room counts, sale and delivery
 * status codes with their display values, area and prices as text, orientation values, tags and an
 * image address. Every property is exposed through a getter only, so an instance can't be changed
 * through its methods; codes and their matching "Value" labels are stored side by side rather than
 * derived from each other.
 */
package com.rallevel.loan.client.bean.favorite;

import java.io.Serializable;
import java.util.List;

public class EstateHouseTypeDTO implements Serializable {

    /**
     * A fixed serialization id keeps previously serialized instances readable after this class
     * changes, as long as the id itself stays the same.
     */
    private static final long serialVersionUID = -6973169155585250975L;
    /**
     * 楼盘户型主键;
     */
    private String id;
    /**
     * 所属楼盘主键;
     */
    private String estateId;
    /**
     * 楼盘名称;
     */
    private String estateName;
    /**
     * 楼盘编码;
     */
    private String estateCode;
    /**
     * 楼盘单价;
     */
    private String estateSinglePrice;
    /**
     * 户型名称;
     */
    private String houseTypeName;
    /**
     * 客厅数;
     */
    private Integer livingRoomNum;
    /**
     * 餐厅数;
     */
    private Integer diningRoomNum;
    /**
     * 厨房数;
     */
    private Integer kitchenNum;
    /**
     * 浴室数;
     */
    private Integer bathroomNum;
    /**
     * 卧室数;
     */
    private Integer bedroomNum;
    /**
     * 阳台数;
     */
    private Integer balconyNum;
    /**
     * 数据状态 0 删除  1未删除;
     */
    private String isDeleted;
    /**
     * 户型在售状态 0-待售 1-在售 2-售完;
     */
    private Integer houseTypeSaleState;
    /**
     * 户型在售状态名称;
     */
    private String houseTypeSaleStateValue;
    /**
     * 户型面积;
     */
    private String acreage;
    /**
     * 物业类型 0-公寓/住宅 1-商铺/商用;
     */
    private Integer propertyType;
    /**
     * 物业类型名称;
     */
    private String propertyTypeValue;
    /**
     * 是否展示;
     */
    private Integer isShow;
    /**
     * 单价;
     */
    private String singlePrice;
    /**
     * 房屋交付情况: 00- 精装 ; 01- 简装 ; 02- 毛坯 ;
     */
    private String houseDeliveryType;
    /**
     * 房屋交付情况值;
     */
    private String houseDeliveryTypeValue;
    /**
     * 总价;
     */
    private String totalPrice;
    /**
     * 户型面朝值;
     */
    private List<String> faceWhereValue;
    /**
     * 标签;
     */
    private List<EstateTagsDto> tagList;
    /**
     * 户型商品图片地址
     */
    private String imgUrl;

    public String getId() {
        return id;
    }

    public String getEstateId() {
        return estateId;
    }

    public String getEstateName() {
        return estateName;
    }

    public String getEstateCode() {
        return estateCode;
    }

    public String getEstateSinglePrice() {
        return estateSinglePrice;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    /**
     * Room counts are boxed Integers and stay null when unset, so adding them up or unboxing them
     * without a null check throws NullPointerException.
     */
    public Integer getLivingRoomNum() {
        return livingRoomNum;
    }

    public Integer getDiningRoomNum() {
        return diningRoomNum;
    }

    public Integer getKitchenNum() {
        return kitchenNum;
    }

    public Integer getBathroomNum() {
        return bathroomNum;
    }

    public Integer getBedroomNum() {
        return bedroomNum;
    }

    public Integer getBalconyNum() {
        return balconyNum;
    }

    /**
     * Deletion state is a string code, not an Integer like the sale state and property type.
     */
    public String getIsDeleted() {
        return isDeleted;
    }

    /**
     * Returns the raw state code; the readable label comes separately from
     * getHouseTypeSaleStateValue and is not computed from this number.
     */
    public Integer getHouseTypeSaleState() {
        return houseTypeSaleState;
    }

    public String getHouseTypeSaleStateValue() {
        return houseTypeSaleStateValue;
    }

    /**
     * Area and prices are strings, so numeric work needs parsing first and may fail on non-numeric
     * text.
     */
    public String getAcreage() {
        return acreage;
    }

    public Integer getPropertyType() {
        return propertyType;
    }

    public String getPropertyTypeValue() {
        return propertyTypeValue;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public String getHouseDeliveryType() {
        return houseDeliveryType;
    }

    public String getHouseDeliveryTypeValue() {
        return houseDeliveryTypeValue;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    /**
     * Returns the stored list directly, so a caller's changes to it show up in this object.
     */
    public List<String> getFaceWhereValue() {
        return faceWhereValue;
    }

    public List<EstateTagsDto> getTagList() {
        return tagList;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
