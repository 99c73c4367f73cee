package com.rallevel.loan.client.bean.newhome.filter

/**
 *
sel: 0 不显示
1 显示打勾
 */
data class CommercialUseType(var desc: String? = "", var value: String? = "", var sel: Int=0,

                             var confirm: Boolean = false)
