package com.rallevel.loan.client.bean

/**
 * 升级信息
 */
class UpdateBean(val needUpdate: String, val updateMsg: String?)
