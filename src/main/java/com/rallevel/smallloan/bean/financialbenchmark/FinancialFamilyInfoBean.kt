/*
 * Serializable record of a family address and a koseki address, each split into province, city and
 * county fields with a paired Value-suffixed field, plus the koseki full address, family address
 * and family phone.
 */
package com.rallevel.smallloan.bean.financialbenchmark

import java.io.Serializable

class FinancialFamilyInfoBean(
    var familyCountyValue: String?,
    var kosekiCounty: String?,
    var kosekiCity: String?,
    var kosekiProvince: String?,
    var familyCityValue: String?,
    var kosekiFullAdd: String?,
    var familyCounty: String?,
    var familyAddress: String?,
    var kosekiCityValue: String?,
    var kosekiCountyValue: String?,
    var familyProvince: String?,
    var familyCity: String?,
    var familyProvinceValue: String?,
    var kosekiProvinceValue: String?,
    var familyPhone: String?) : Serializable
