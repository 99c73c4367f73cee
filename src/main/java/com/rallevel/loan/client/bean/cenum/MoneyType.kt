/*
 * What a payment pays for (PayReqParam.paymentType): the deposit or the balance of an order.
 */
package com.rallevel.loan.client.bean.cenum

enum class MoneyType(val code: String) {
    Deposit("1"),//定金
    BalanceAmount("2")//尾款
}
