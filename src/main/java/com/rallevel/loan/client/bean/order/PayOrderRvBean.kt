/*
 * Pairs an immutable title string with an immutable money string.
 */
package com.rallevel.loan.client.bean.order

class PayOrderRvBean(val title: String, val money: String)
