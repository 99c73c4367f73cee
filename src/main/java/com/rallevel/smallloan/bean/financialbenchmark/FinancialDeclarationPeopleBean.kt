/*
 * Serializable holder for a declarant's nullable organization id, organization name, user id and
 * user name.
 */
package com.rallevel.smallloan.bean.financialbenchmark

import java.io.Serializable

class FinancialDeclarationPeopleBean(
    /**组织机构代码*/
    var inputOrgId: String?,
    /**申报人所属机构名称*/
    var inputOrgName: String?,
    /**申报人 id*/
    var inputUserId: String?,
    /**申报人姓名*/
    var inputUserName: String?) : Serializable {

}
