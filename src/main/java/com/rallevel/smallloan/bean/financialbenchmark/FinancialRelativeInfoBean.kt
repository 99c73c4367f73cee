/*
 * Holds one relative's name, phone number and relationship as serializable nullable strings. The
 * two relationship fields are set separately, and nothing here keeps them in step.
 */
package com.rallevel.smallloan.bean.financialbenchmark

import java.io.Serializable

class FinancialRelativeInfoBean(
        var relativeName: String?, //         亲属姓名
        var relativeId: String?, //      中间关联字段（存放生成的id）
        var relationShipValue: String?, //        亲属关系（下拉选择）
        var relationShip: String?, //                亲属关系（下拉选择）
        var relativePhone: String? //                亲属手机
) : Serializable
