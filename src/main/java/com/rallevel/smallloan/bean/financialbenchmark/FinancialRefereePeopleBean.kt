/*
 * Carries the referrer's identity, phone number and organization as five nullable strings that can
 * be serialized.
 */
package com.rallevel.smallloan.bean.financialbenchmark

import java.io.Serializable

class FinancialRefereePeopleBean(
        var recommendOrgId: String?,//推荐人组织机构ID
        var recommendUserPhone: String?,//推荐人手机号码
        var recommendOrgName: String?,//推荐人组织机构名称
        var recommendUserName: String?,//推荐人姓名
        var recommendUserId: String?//推荐人ID
) : Serializable
