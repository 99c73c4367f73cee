/*
 * Reports per-application credential and authorization states as nullable strings, with a helper
 * that turns the bankVerification flag into a Boolean.
 */
package com.rallevel.loan.client.bean.response.face

/**
 * 信息是否认证
 */
data class CredentialStateBean(val applicationId: String?,
                               val bankCardNo: String?,
                               val bankName: String?,
                               val idCard: String?,
                               val carrierState: String?,
                               val chiscState: String?,
                               val bankVerification: String?,  //银行卡 "1" 认证
                               val isEconSigned: String?,      //合同签约状态
                               val jdState: String?,
                               val taobaoState: String?) {
    /**
     * Returns true only when bankVerification is exactly "1"; null or any other value, such as
     * "0", yields false.
     */
    fun bankVerificationSuccess(): Boolean {
        return bankVerification?.let { bankVerification == "1" } ?: false
    }
}
