/*
 * Carries a user's id, mobile number, identity details and nickname; sNickName returns the
 * nickname, or an empty string when it is null.
 */
package com.rallevel.loan.client.bean.response

/**
 * 用户基础信息
 */
data class UserInfoBean(val userId: String, //userid
                        val mobile: String?, //手机号
                        val detail: IdInfoBean?, //身份证基本信息
                        val nickName: String?) {
    fun sNickName(): String {
        return nickName ?: ""
    }
}
