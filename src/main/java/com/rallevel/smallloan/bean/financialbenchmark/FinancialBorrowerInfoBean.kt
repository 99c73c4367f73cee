/*
 * Serializable aggregate of a borrower's work, family, customer and relative details, all
 * nullable. isInside defaults to false when it is omitted.
 */
package com.rallevel.smallloan.bean.financialbenchmark

import java.io.Serializable

class FinancialBorrowerInfoBean(var workInfo: FinancialWorkInfoBean?,
                                var familyInfo: FinancialFamilyInfoBean?, var customerInfo: FinancialCustomerInfoBean?,
                                var relativeInfo: MutableList<FinancialRelativeInfoBean>?, var isInside: Boolean = false) : Serializable
