/*
 * Holds one new-home estate listing, with every field nullable but defaulting to an empty string
 * or empty list.
 */
package com.rallevel.loan.client.bean.newhome.home

/**
 * The generated equals and hashCode use all fifteen mutable properties, so changing one after
 * storing an instance in a hash-based set or map changes its hash.
 */
data class NewHomeBean(
    var id: String? = "",
    var builtupArea: String? = "",
    var estateCityCode: String? = "",
    var estateCityDesc: String? = "",
    var estateDistrictCode: String? = "",
    var estateDistrictDesc: String? = "",
    var estateImages: List<EstateImage>? = listOf(),
    var houseTypeAreaList: List<HouseTypeArea>? = listOf(),
    var houseTypeAreaRange: String? = "",
    var houseTypeList: String? = "",
    var projectName: String? = "",
    var singlePrice: String? = "",
    var tags: String? = "",
    var tagsDesc: String? = "",
    var tagsDescs: List<String>? = listOf()
)
