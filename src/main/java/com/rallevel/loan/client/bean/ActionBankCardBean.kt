/*
 * Holds one bank card number, which cannot be changed after construction.
 */
package com.rallevel.loan.client.bean

class ActionBankCardBean(
    val cardNo: String
)
