/*
 * Flat holder of nullable string fields, each null until assigned, so every reader must
 * null-check.
 */
package com.rallevel.loan.client.bean.response.face

class BriefBean {
    var initialTime: String? = null
    var productCode: String? = null
    var state: String? = null
    var customerId: String? = null
    var operator: String? = null
    /**
     * The amount is kept as a string, not a number.
     */
    var claimedAmount: String? = null
    var applicant: String? = null
    var operator_id: String? = null
    var telephone: String? = null
    var productType: String? = null
    var applicationId: String? = null
    var currentOperator: String? = null
}
