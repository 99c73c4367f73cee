/*
 * Groups all the new-home filter option lists into one Serializable holder, one list per filter
 * category.
 */
package com.rallevel.loan.client.bean.newhome.filter

import java.io.Serializable

class FilterBean : Serializable{
    //总价
    var totalPrice: List<TotalPrice>? = ArrayList()
    //单价
    var singlePrice: List<SinglePrice>? = ArrayList()
    //区域
    var areaList: List<Area>? = ArrayList()
    //物业类型
    var propertyType: List<PropertyType>? = ArrayList()
    //售卖状态
    var estateSaleState: List<EstateSaleState>? = ArrayList()
    //住宅/商业
    var commercialUseType: List<CommercialUseType>? = ArrayList()
    //房型
    var houseNumList: List<HouseNum>? = ArrayList()
    //商圈
    var estateDistrictCode: List<EstateDistrictCode>? = ArrayList()
    //交房时间
    var houseDeliveryType: List<HouseDeliveryType>? = ArrayList()
    //排序类型
    var orderType: List<OrderType>? = ArrayList()
}
