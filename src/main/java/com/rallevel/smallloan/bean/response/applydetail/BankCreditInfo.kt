/*
 * Holds one bank's credit details for an application as string fields. It is Serializable, so it
 * can be put into an Intent or Bundle.
 */
package com.rallevel.smallloan.bean.response.applydetail

import java.io.Serializable

class BankCreditInfo(
        /** 银行名称  */
        var bankCreditName: String,
        /** 是否指定银行（Y:是,N:否)  */
        var isSpecifyBank: String,
        /** 指定银行授信额度  */
        var specifyBankAmt: String,
        /** 指定银行授信到期日  */
        var specifyBankDate: String) : Serializable
