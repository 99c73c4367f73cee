/*
 * Search criteria nested in KeyWordSearchReq; the city code defaults from ClientConstants and the
 * keyword to empty.
 */
package com.rallevel.loan.client.bean.newhome.req_search

import com.rallevel.loan.client.Constants.ClientConstants

data class Params(
    var estateCityCode: String? = ClientConstants.CityCode,
    var keyword: String = ""
)
