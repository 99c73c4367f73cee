package com.rallevel.loan.client.bean.request

/**
 *
 * 登录
 *
 */
class LoginBean (
	val login: String,
	val password: String
    )
