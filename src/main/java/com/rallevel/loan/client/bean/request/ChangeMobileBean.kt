/*
 * All four mutable strings default to empty, so none are nullable.
 */
package com.rallevel.loan.client.bean.request

/**
 * 变更手机号
 */
class ChangeMobileBean {
    var code: String = ""
    var smsToken: String = ""
    var telephone: String = ""
    var userId: String = ""
}
