/*
 * Serializable record of one application, holding operator, applicant, product, amount, state and
 * channel fields. claimedAmount, currentOperator, applyChannel, applyPhaseName and inputusername
 * may be null. Its single method turns the stored channel code into the value that
 * ClientConstants.InChannelMap holds for it.
 */
package com.rallevel.loan.client.bean

import com.rallevel.loan.client.Constants.ClientConstants

import java.io.Serializable

/**
 * Serializable; several fields are nullable.
 */
class ApplyLoanBean(var operator: String,
                    var operator_id: String,
                    var applicant: String,
                    var applicationId: String,
                    var productCode: String, // 产品code
                    var productType: String, //产品名称
                    var initialTime: String, //申请时间戳
                    var claimedAmount: String?, //贷款额度
                    var state: String, // 标签类型
                    var customerId: String,
                    var currentOperator: String?,
                    var applyChannel: String?,
                    var applyPhaseName: String?,
                    var inputusername: String?) : Serializable {
    /**
     * Shares its name with the applyChannel property without clashing, because the property's
     * getter compiles to getApplyChannel(). Inside the method, this.applyChannel is the raw stored
     * code, which is used as the key into InChannelMap.
     */
    fun applyChannel(): String? {
        return ClientConstants.InChannelMap.get(this.applyChannel)
    }
}
