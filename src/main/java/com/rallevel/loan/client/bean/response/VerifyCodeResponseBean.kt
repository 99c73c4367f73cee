/*
 * Wraps one msgTokenId string as a response value.
 */
package com.rallevel.loan.client.bean.response

class VerifyCodeResponseBean(val msgTokenId: String)
