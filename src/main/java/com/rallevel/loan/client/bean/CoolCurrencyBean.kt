/*
 * Pairs a balanceAmount with a status; both are mutable, nullable strings and must be passed
 * explicitly because there are no defaults.
 */
package com.rallevel.loan.client.bean

data class CoolCurrencyBean(
        var balanceAmount: String?,
        var status: String?
)
