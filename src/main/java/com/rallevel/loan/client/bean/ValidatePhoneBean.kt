/*
 * Carries a code, mobile number and SMS token together; all three are non-null and reassignable.
 */
package com.rallevel.loan.client.bean

class ValidatePhoneBean(var code: String, var mobile: String, var smsToken: String)
