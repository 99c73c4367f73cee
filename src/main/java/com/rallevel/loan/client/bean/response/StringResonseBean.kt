/*
 * Wraps a raw string response; canAddBankCard is true only for 00.
 */
package com.rallevel.loan.client.bean.response

class StringResonseBean(val response: String) {

    fun canAddBankCard(): Boolean {
        return "00" == response;
    }
}
