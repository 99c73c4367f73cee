/*
 * Carries one row of the quick-loan management list as plain strings, plus a check on who is
 * currently handling the application.
 */
package com.rallevel.smallloan.bean.response.applydetail

import java.io.Serializable

/**
 * 速贷管理列表信息
 */
class BriefBean(
        var applicant: String,
        /** 审批编号  */
        var applicationId: String,
        /** 申请金额  */
        var claimedAmount: String,
        /** 申请日期  */
        var initialTime: String,
        /** 申请经办人  */
        var operator: String,
        /** 产品代号  */
        var productCode: String,

        var operator_id: String,
        /** 产品名称  */
        var productType: String,
        /** 审批状态  */
        var state: String,
        /** 手机号码  */
        var telephone: String,
        /** 客户名称  */
        var customerId: String,
        /** 当前处理人  */
        var currentOperator: String?) : Serializable {

    /**
     * True only when currentOperator is set and is not the literal "OPS". For example, null gives
     * false, "OPS" gives false, and any other name gives true.
     */
    fun isReceive(): Boolean {
        return currentOperator!=null&&currentOperator!= "OPS"
    }
}
