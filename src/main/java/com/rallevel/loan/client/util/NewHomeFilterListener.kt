/*
 * Callback interface whose confirm method delivers two mutable string lists.
 */
package com.rallevel.loan.client.util

interface NewHomeFilterListener {
    fun confirm(selList: MutableList<String>, descList: MutableList<String>)
}
