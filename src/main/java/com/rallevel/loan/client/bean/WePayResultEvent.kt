package com.rallevel.loan.client.bean

/**
 * 微信支付
 */
class WePayResultEvent(val resultCode: String)
