/*
 * Carries a mutable applicationId and idCard pair, both non-null strings, as a plain class without
 * value equality.
 */
package com.rallevel.loan.client.bean.request

class CreditStateBean(var applicationId: String, var idCard: String)
