/*
 * Groups seven nullable mutable string fields, all null until a caller assigns them before use.
 */
package com.rallevel.loan.client.bean.request

class BankVerifyCodeRequestBean {

    var productCode: String? = null
    var mobile: String? = null
    var bankCard: String? = null
    var name: String? = null
    var idCard: String? = null
    var bankCode: String? = null
    var applicationId: String? = null

}
