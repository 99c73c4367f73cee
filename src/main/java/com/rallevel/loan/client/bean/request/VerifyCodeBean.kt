package com.rallevel.loan.client.bean.request

/**
 *
 * 获取验证码
 *
 */
class VerifyCodeBean(
	val msgType: String,
	val telephoneNo: String
	)
