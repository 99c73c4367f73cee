package com.rallevel.loan.client.bean.newhome.req_home

/**
 * 首页楼盘搜索
 */
data class BuildingSearchReq(
    var channleID: String? = "android",
    var pageNum: Int? = 1,
    var pageSize: Int? = 5,
    var params: Params? = Params()
)
