/*
 * Data class pairing a nullable order number with a nullable customer name, neither with a
 * default.
 */
package com.rallevel.loan.client.bean.newhome.contract

data class WebContract(
        var orderNo: String?,
        var customerName: String?
)
