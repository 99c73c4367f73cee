/*
 * Holds the fields of one coin record as mutable, nullable strings.
 */
package com.rallevel.loan.client.bean

/**
 * Every parameter defaults to null, so CoolCoinBean() with no arguments builds an instance whose
 * fields are all null.
 */
data class CoolCoinBean(
        var createdAt: String?=null,
        var accountNo: String?=null,
        var amount: String?=null,
        var transactionNo:String?=null,
        var type: String?=null,
        var totalAmount:String?=null,
        var remark: String?=null,
        var status:String?=null,
        var expiredTime: String?=null
)
