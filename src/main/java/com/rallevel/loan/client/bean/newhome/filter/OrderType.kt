/*
 * Holds one sort option: a label, a value, and a confirm flag, but no sel field.
 */
package com.rallevel.loan.client.bean.newhome.filter

data class OrderType(var desc: String? = "", var value: String? = "", var confirm: Boolean = false)
