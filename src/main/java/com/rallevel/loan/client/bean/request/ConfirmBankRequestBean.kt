/*
 * Six nullable mutable strings start as null; callers fill whichever fields they need.
 */
package com.rallevel.loan.client.bean.request

class ConfirmBankRequestBean {
    var code: String? = null
    var productCode: String? = null
    var treatNo: String? = null
    var transNo: String? = null
    var idCard: String? = null
    var applicationId: String? = null
}
