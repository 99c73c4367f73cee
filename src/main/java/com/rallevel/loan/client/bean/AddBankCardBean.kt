/*
 * Details for adding a bank card; bankName is the only field that cannot be reassigned.
 */
package com.rallevel.loan.client.bean

class AddBankCardBean(
    var bankCode: String,
    val bankName:String,
    var cardNo: String,
    var reservedMobile: String
)
