/*
 * Holds the filter criteria of a new-home search request, grouping area, house-count and
 * price-range objects with lists of string codes.
 */
package com.rallevel.loan.client.bean.newhome.req_home

import com.rallevel.loan.client.Constants.ClientConstants

/**
 * Lists default to empty ArrayLists and the city to ClientConstants.CityCode, though every field
 * stays nullable and reassignable.
 */
data class Params(

    var areaList: List<AreaReq>? = ArrayList<AreaReq>(),
    var commercialUseTypeList: List<String>? = ArrayList<String>(),
    var estateCityCode: String? = ClientConstants.CityCode,
    var estateDistrictCodeList: List<String>? = ArrayList<String>(),
    var estateSaleStateList: List<String>? = ArrayList<String>(),
    var hasFilter: Int? = 0,
    var houseDeliveryTypeList: List<String>? = ArrayList<String>(),
    var houseNumList: List<HouseNumReq>? = ArrayList<HouseNumReq>(),
    var orderType: String? = "",
    var propertyTypeList: List<String>? = ArrayList<String>(),
    var singlePriceList: List<SinglePriceReq>? = ArrayList<SinglePriceReq>(),
    var totalPriceList: List<TotalPriceReq>? = ArrayList<TotalPriceReq>()

)
