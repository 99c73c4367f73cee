/*
 * Keyword search request holding paging fields, a channel string defaulting to "android", and
 * nested search Params.
 */
package com.rallevel.loan.client.bean.newhome.req_search

data class KeyWordSearchReq(
    var channleID: String? = "android",
    var pageNum: Int? = 0,
    var pageSize: Int? = 0,
    var params: Params? = Params()
)
