package com.rallevel.smallloan.bean.response.applydetail

/**
 * 预申请返回实体
 */
class PreApplyResponseBean(var applicationId: String)
