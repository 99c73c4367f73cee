/*
 * Serializable holder of a product's nullable credit-query type, product dimension name and
 * product name.
 */
package com.rallevel.smallloan.bean.financialbenchmark

import java.io.Serializable

class FinancialProductInfoBean(
    /**征信查询类型*/
    var queryCreditType: String?,
    /**产品维度名称*/
    var productDimensionName: String?,
    /**产品名称*/
    var productName: String?) : Serializable
