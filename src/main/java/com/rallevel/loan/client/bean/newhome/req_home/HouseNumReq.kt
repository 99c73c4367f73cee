package com.rallevel.loan.client.bean.newhome.req_home

/**
 * 筛选的住户数
 */
data class HouseNumReq(
    var max: Int? = 100,
    var min: Int? = 0
)
