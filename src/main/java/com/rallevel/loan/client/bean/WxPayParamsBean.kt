package com.rallevel.loan.client.bean

/**
 * 微信支付
 */
data class WxPayParamsBean(
        val appId: String,
        val nonceStr: String,
        val packageValue: String,
        val partnerId: String,
        val prepayId: String,
        val sign: String,
        val timeStamp: String
)
