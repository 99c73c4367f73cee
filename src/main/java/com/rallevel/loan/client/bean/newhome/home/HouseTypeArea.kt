/*
 * Pairs an area string with a type string, both nullable and defaulting to empty.
 */
package com.rallevel.loan.client.bean.newhome.home

data class HouseTypeArea (
        var houseArea: String? = "",
        var houseType: String? = "")
