package com.rallevel.loan.client.bean.response.applydetail

import java.io.Serializable

/**
 * An applicant's emergency contact; Serializable like the FormalDetail that holds it.
 */
class EmergencyContactInfo(val name: String?, val telephone: String?) : Serializable
