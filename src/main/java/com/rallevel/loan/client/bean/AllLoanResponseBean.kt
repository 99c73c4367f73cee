/*
 * Serializable page of ApplyLoanBean records, with a result string and the totalPages and
 * totalElements counts.
 */
package com.rallevel.loan.client.bean

import java.io.Serializable

class AllLoanResponseBean(var result: String,
                          var totalPages: Int,
                          var totalElements: Int,
                          var data: List<ApplyLoanBean>) : Serializable
