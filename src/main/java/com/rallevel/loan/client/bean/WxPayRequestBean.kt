package com.rallevel.loan.client.bean

/**
 * 微信支付 请求对象
 */

class WxPayRequestBean(val payOrderCode: String, val payAmount: String, val payIp: String)
