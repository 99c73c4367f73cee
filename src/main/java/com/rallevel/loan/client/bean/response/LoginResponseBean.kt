package com.rallevel.loan.client.bean.response

import java.io.Serializable

// 登录响应数据
data class LoginResponseBean(
    val idToken: String,
    val realName: String,
    val userId: String,
    val isAuthenticated: Boolean,
    val isExistedInCore: Boolean,
    var phone: String
) : Serializable
