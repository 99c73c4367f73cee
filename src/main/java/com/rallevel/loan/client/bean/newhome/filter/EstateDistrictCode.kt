package com.rallevel.loan.client.bean.newhome.filter

/**
 *
sel: 0 不显示
1 显示打勾
 */
data class EstateDistrictCode(var code: String? = "", var goverenedRegions: List<Any>? = emptyList<Any>(), var name: String? = "", var sel: Int=0,
                              var confirm: Boolean = false)
