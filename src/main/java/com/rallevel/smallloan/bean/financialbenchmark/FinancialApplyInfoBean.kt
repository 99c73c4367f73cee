/*
 * Serializable holder for one application record. It carries status, phase, product, customer,
 * credit-query and declarer fields as nullable strings, plus two checks that compare status and
 * product dimension against fixed codes.
 */
package com.rallevel.smallloan.bean.financialbenchmark

import java.io.Serializable

class FinancialApplyInfoBean : Serializable {
    var applyStatus: String? = null
    var applyTime: String? = null
    var applyPhaseNo: String? = null
    var applyPhaseName: String? = null
    var aliasApplyPhaseName: String? = null
    var productId: String? = null
    var productName: String? = null
    var customerName: String? = null
    var customerPhone: String? = null
    var remark: String? = null
    var productDimensionId: String? = null
    var queryCreditType: String? = null//征信查询
    var queryCreditTypeValue: String? = null
    /**
     * This field starts as an empty string rather than null, unlike the other fields.
     */
    var currentOperator: String? = ""//当前处理人
    var businessNo: String? = null//业务流水号
    var declarationPeopleId: String? = null
    var declarationPeopleName: String? = null
    /**
     * True only when applyStatus is exactly "0"; null or any other value gives false.
     */
    fun showAction() = applyStatus != null && applyStatus == "0"
    //是否纳入业绩
    fun isInside() = productDimensionId != null && productDimensionId == "JLSXYG"
}
