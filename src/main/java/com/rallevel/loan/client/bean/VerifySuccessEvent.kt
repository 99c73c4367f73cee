package com.rallevel.loan.client.bean

/**
 * 实名认证成功
 */
class VerifySuccessEvent
