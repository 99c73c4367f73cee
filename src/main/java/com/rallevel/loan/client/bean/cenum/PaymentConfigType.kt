/*
 * Which payment methods to ask the server for (getHousecoolPaymentConfig's configType): those
 * offered for the deposit, or those for the balance of a decoration order.
 */
package com.rallevel.loan.client.bean.cenum

enum class PaymentConfigType(val code: String) {
    Deposit("1"),//定金
    BalanceAmount("2")//尾款
}
