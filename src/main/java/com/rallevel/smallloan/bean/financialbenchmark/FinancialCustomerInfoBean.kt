/*
 * Serializable customer record of nullable strings covering identity, contact, marriage and
 * relationship data.
 */
package com.rallevel.smallloan.bean.financialbenchmark

import java.io.Serializable

class FinancialCustomerInfoBean(var certType: String?, var phone: String?, var marriage: String?, var marriageValue: String?,
                                var customerId: String?, var certId: String?, var customerName: String?, var isIndividualHouseHold: String?, var relationShip: String?, var relativePhone: String?) : Serializable {
    /**
     * True only when isIndividualHouseHold is exactly "1"; null or any other value yields false.
     */
    fun hoseHold() = isIndividualHouseHold != null && isIndividualHouseHold == "1"

}
