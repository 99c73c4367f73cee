package com.rallevel.loan.client.bean.pay

/**
 * What the server prepares for a WeChat app payment: the fields of the WeChat SDK's PayReq.
 */
class WxPayAppResult(
    val appId: String,
    val partnerId: String,
    val prepayId: String,
    val packageValue: String,
    val nonceStr: String,
    val timeStamp: String,
    val sign: String
)
