/*
 * Registration result whose fields are all mutable nullable strings, null until assigned.
 */
package com.rallevel.loan.client.bean.response

class RegisterResponseBean {
    var id: String? = null
    var idCard: String? = null
    var mobile: String? = null
    var realName: String? = null
    var regTime: String? = null
    var type: String? = null
    var userId: String? = null
}
