/*
 * One total-price range; by default it spans 0 up to a very large max.
 */
package com.rallevel.loan.client.bean.newhome.req_home

data class TotalPriceReq(


    var max: Long? = 1000000000000000,
    var min: Long? = 0
)
