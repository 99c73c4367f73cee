/*
 * Serializable aggregate of an application's business side: the declarer, the referee, product,
 * quota and account details, plus a nullable list of purchase entries. AccountInfoBean is imported
 * from the loan client bean package, not from this package.
 */
package com.rallevel.smallloan.bean.financialbenchmark

import com.rallevel.loan.client.bean.financialbenchmark.AccountInfoBean

import java.io.Serializable

class FinancialBusinessInfoBean(var declarationPeople: FinancialDeclarationPeopleBean?,
                                var purchaseInfo: MutableList<FinancialPurchaseInfoBean>?,
                                var applyQuota: FinancialApplyQuotaBean?,
                                var refereePeople: FinancialRefereePeopleBean?,
                                var productInfo: FinancialProductInfoBean?,
                                var accountInfo: AccountInfoBean?) : Serializable
