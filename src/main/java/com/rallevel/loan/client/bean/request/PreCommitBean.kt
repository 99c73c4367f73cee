/*
 * Holds mutable applicantionId, idcard and institute strings, all non-null and set together
 * through the constructor.
 */
package com.rallevel.loan.client.bean.request

class PreCommitBean(var applicantionId: String, var idcard: String, var institute: String)
