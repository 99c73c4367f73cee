package com.rallevel.loan.client.bean.response

/**
 * Whether the phone number already has an account.
 */
class CheckRegisterResponseBean(val response: Boolean)
