/*
 * Registration methods with their string codes; Phone, coded "1", is the only one.
 */
package com.rallevel.loan.client.Constants

enum class RegisterType(val type:String){
    Phone("1")
}
