/*
 * Serializable pair of strings: the maximum applicable quota and the expected loan amount.
 */
package com.rallevel.smallloan.bean.financialbenchmark

import java.io.Serializable

class FinancialApplyQuotaBean(var maxApplyQuota: String?, var expectLoanAmount: String?) : Serializable
