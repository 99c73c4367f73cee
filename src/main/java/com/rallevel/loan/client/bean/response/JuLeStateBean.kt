/*
 * Wraps a message and status code, mapping codes to predicates.
 */
package com.rallevel.loan.client.bean.response

data class JuLeStateBean(
    val msg: String?,
    val statue: String
) {
    fun success(): Boolean {
        return "03" == statue
    }

    fun reject(): Boolean {
        return "02" == statue
    }

    fun noApply(): Boolean {
        // Both 00 and 01 count as not applied; codes outside 00 through 04 satisfy no predicate.
        return "00" == statue || "01" == statue
    }

    fun noVerify(): Boolean {
        return "04" == statue
    }
}
