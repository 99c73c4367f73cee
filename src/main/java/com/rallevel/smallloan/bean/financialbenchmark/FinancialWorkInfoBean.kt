/*
 * Holds a borrower's employment details as nullable strings that Java serialization can write as a
 * whole.
 */
package com.rallevel.smallloan.bean.financialbenchmark

import java.io.Serializable

/**
 * Province, city and county each appear both as a plain field and as a "Value" field, and workcity
 * sits beside companyCity. All of them are set separately, and none is derived from another.
 */
class FinancialWorkInfoBean(
        var headship: String?,
        var unitproperties: String?,
        var companyCity: String?,
        var workcity: String?,
        var jobTitle: String?, //         职位
        var yemp: String?, //           是否为该公司员工（下拉选择）
        var companyCountyValue: String?,
        var companyAddress: String?, //                单位楼牌地址
        var companyCounty: String?, //                单位所在区县
        var companyProvince: String?, //                单位所在省级
        var companyName: String?, //          公司名称
        var companyProvinceValue: String?,
        var companyCityValue: String?,
        var companyPhone: String? //                公司电话
) : Serializable
