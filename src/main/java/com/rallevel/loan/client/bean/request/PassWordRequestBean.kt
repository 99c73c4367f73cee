/*
 * Three non-null mutable strings, each starting as an empty string.
 */
package com.rallevel.loan.client.bean.request

/**
 * @features: 修改密码
 */
class PassWordRequestBean {
    var repeatedSecret: String = ""
    var userId: String = ""
    var secret: String = ""
}
