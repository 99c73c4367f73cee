package com.rallevel.loan.client.bean.request

/**
 * @features: 提交头像
 */
class UpdateAvatarBean(val avatarId: String, val nickName: String)
