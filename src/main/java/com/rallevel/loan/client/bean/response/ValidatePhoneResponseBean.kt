package com.rallevel.loan.client.bean.response

/**
 * The token that a correct SMS code earns; the next step sends it back as "Bearer <token>".
 */
class ValidatePhoneResponseBean(val token: String)
