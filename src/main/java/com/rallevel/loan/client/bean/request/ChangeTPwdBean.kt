package com.rallevel.loan.client.bean.request

/**
 * 变更交易密码
 */
class ChangeTPwdBean(val newPassword: String, val oldPassword: String)
