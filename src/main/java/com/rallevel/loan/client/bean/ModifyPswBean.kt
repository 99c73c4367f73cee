/*
 * Carries a newPassword and an oldPassword as read-only, non-null strings, both required at
 * construction.
 */
package com.rallevel.loan.client.bean

class ModifyPswBean(val newPassword:String,
                    val oldPassword:String)
