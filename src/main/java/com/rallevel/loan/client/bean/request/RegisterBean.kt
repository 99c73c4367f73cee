package com.rallevel.loan.client.bean.request

/**
 * 注册
 */
class RegisterBean (
	val code: String,
	val password: String,
	val smsToken: String,
	val type: String,
    val recommendId: String?
	)
