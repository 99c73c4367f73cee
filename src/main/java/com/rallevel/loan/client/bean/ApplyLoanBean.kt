package com.rallevel.loan.client.bean

import com.rallevel.loan.client.Constants.ClientConstants

import java.io.Serializable

/**
 * Serializable; several fields are nullable, and the inline comments sit between var and the name
 * they describe.
 */
class ApplyLoanBean(var operator: String,
                    var operator_id: String,
                    var applicant: String,
                    var applicationId: String,
                    var // 产品code
                            productCode: String,
                    var //产品名称
                            productType: String,//申请时间戳
                    var initialTime: String,//贷款额度
                    var claimedAmount: String?,
                    var // 标签类型
                            state: String,
                    var customerId: String,
                    var currentOperator: String?,
                    var applyChannel: String?,
                    var applyPhaseName: String?,
                    var inputusername: String?) : Serializable {
    /**
     * Looks up the stored channel code in ClientConstants.InChannelMap; returns null when the code
     * has no entry.
     */
    fun applyChannel(): String? {
        return ClientConstants.InChannelMap.get(this.applyChannel)
    }
}
