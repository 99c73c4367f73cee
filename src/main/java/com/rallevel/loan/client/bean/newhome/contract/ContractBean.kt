/*
 * Data class of nullable contract fields (id, name, status and type), all defaulting to null.
 */
package com.rallevel.loan.client.bean.newhome.contract

data class ContractBean(
    var id: String? = null,
    var contractName: String? = null,
    var status: String? = null,
    var contractType: String? = null
 )
