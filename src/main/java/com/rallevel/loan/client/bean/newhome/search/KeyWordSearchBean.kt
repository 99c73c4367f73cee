/*
 * Holds a project's city and district codes with descriptions, address, name, price text and tags.
 * Every field is nullable and defaults to empty, except id, which defaults to "0".
 */
package com.rallevel.loan.client.bean.newhome.search

data class KeyWordSearchBean(
    var estateCityCode: String? = "",
    var estateCityDesc: String? = "",
    var estateDistrictCode: String? = "",
    var estateDistrictDesc: String? = "",
    var estateDetailAddr: String? = "",
    var id: String? = "0",
    var projectName: String? = "",
    var singlePrice: String? = "",
    var tagsDescs: List<String>? = listOf()
)
