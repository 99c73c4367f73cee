package com.rallevel.loan.client.bean.newhome.filter

/**
 *
sel: 0 不显示
1 显示打勾
 */
data class Area(var desc: String? = "", var maxValue: Int? = 0, var minValue: Int? = 0, var sel: Int=0, var confirm: Boolean = false)
