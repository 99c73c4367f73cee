package com.rallevel.loan.client.bean.financialbenchmark

import java.io.Serializable

/**
 * 借款账号、还款账号信息对象
 */

data class AccountInfoBean(
    var repaymentBankName: String?,
    var putoutBankNoValue: String?,
    var putoutBankName: String?,
    var repaymentBankNoValue: String?,
    var putoutCardNo: String?,
    var repaymentCardNo: String?) : Serializable
