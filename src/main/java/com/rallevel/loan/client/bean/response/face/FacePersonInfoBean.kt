/*
 * Holds an applicant's personal, bank-card and relative contact details as nullable mutable
 * strings, each null until a caller assigns it.
 */
package com.rallevel.loan.client.bean.response.face

class FacePersonInfoBean {
    var applicationId: String? = null
    var applicantName: String? = null
    var bankName: String? = null
    var cardNO: String? = null
    var bankNameCode: String? = null
    var telephone: String? = null
    var applicantIDCard: String? = null
    var relativeName: String? = null
    var relativePhone: String? = null
    var relationShip: String? = null
}
