package com.rallevel.loan.client.bean.newhome

/**
 * 分享连接的信息
 */
data class WebShare(
    var title: String? = "",
    var img: String? = "",
    var url: String? = "",
    var description: String? = ""
)
