package com.rallevel.loan.client.bean.request

/**
 * 参数实体
 */
class FindDealPasswordBean(
	val newPassword: String
)
