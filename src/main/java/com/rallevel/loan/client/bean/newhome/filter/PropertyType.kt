/*
 * Holds one property-type filter option: a label, a value, and selection state.
 */
package com.rallevel.loan.client.bean.newhome.filter

data class PropertyType(
    var desc: String? = "",
    var value: String? = "",
    var sel: Int = 0,
    var confirm: Boolean = false
)
