/*
 * Carries the estate city code for filter requests, defaulting to ClientConstants.CityCode.
 */
package com.rallevel.loan.client.bean.newhome.req_filter

import com.rallevel.loan.client.Constants.ClientConstants

data class Params(
    var estateCityCode: String? = ClientConstants.CityCode
)
