/*
 * Holds one room-count filter option: a label, minValue and maxValue bounds, and selection state.
 */
package com.rallevel.loan.client.bean.newhome.filter

data class HouseNum(
    var desc: String? = "",
    var maxValue: Int? = 0,
    var minValue: Int? = 0,
    var sel: Int = 0,
    var confirm: Boolean = false
)
