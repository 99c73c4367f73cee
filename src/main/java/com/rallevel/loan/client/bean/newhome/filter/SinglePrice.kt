/*
 * Holds a text label, a nullable Long min-to-max range, an Int selection value and a confirm flag.
 */
package com.rallevel.loan.client.bean.newhome.filter

data class SinglePrice (
        var desc: String? = "",
        var maxValue: Long? = 0,
        var minValue: Long? = 0,
        var sel: Int = 0,
        var confirm: Boolean = false)
