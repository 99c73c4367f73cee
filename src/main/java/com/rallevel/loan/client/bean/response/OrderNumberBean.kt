/*
 * Carries four nullable integer counts, one per order stage.
 */
package com.rallevel.loan.client.bean.response

class OrderNumberBean(
    val waitDeliveryLong: Int?,
    val waitSigninLong: Int?,
    val waitPay: Int?,
    val afterSaleLong: Int?
)
