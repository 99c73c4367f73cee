/*
 * Maps each message purpose to its string code in type; the codes do not follow declaration order.
 */
package com.rallevel.loan.client.Constants

enum class MsgType (val type :String){
    Register("1"),
    ModifyOldPhone("9"),
    ModifyNewPhone("10"),
    PswReset("2"),
    FindDealPsw("3"),
}
