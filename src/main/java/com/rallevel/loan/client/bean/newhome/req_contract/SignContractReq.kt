package com.rallevel.loan.client.bean.newhome.req_contract

/**
 * 电子合同签署
 */
data class SignContractReq(
    var orderContractId: String? = null,
    var signFilebucket: String? = null,
    var signFileKey: String? = null,
    var signFileName: String? = null
)
