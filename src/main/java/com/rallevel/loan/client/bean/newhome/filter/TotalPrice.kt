/*
 * Same fields and defaults as SinglePrice: a labelled Long range with selection and confirm state.
 */
package com.rallevel.loan.client.bean.newhome.filter

data class TotalPrice (
        var desc: String? = "",
        var maxValue: Long? = 0,
        var minValue: Long? = 0,
        var sel: Int = 0,
        var confirm: Boolean = false)
