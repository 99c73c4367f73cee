package com.rallevel.loan.client.bean.response.applydetail

/**
 * An applicant's emergency contact.
 */
class EmergencyContactInfo(val name: String?, val telephone: String?)
