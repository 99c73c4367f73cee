package com.rallevel.loan.client.bean.newhome.req_filter

/**
 * 选房-高级筛选-楼栋信息
 */
data class BuildingFilterReq(
    var channleID: String? = "android",
    var pageNum: Int? = 0,
    var pageSize: Int? = 0,
    var params: Params? = Params()
)
