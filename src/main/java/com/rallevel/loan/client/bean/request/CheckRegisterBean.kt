/*
 * Wraps a single immutable, non-null mobile string set at construction.
 */
package com.rallevel.loan.client.bean.request

class CheckRegisterBean(
	val mobile: String
)
