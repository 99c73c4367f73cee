package com.rallevel.loan.client.bean

/**
 * 去实名认证
 */
class VerifyEvent
