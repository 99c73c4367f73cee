package com.rallevel.loan.client.bean.newhome.req_home

/**
 * 筛选的面积
 */
data class AreaReq(
    var max: Int? = 100000,
    var min: Int? = 1
)
