/*
 * Maps each product constant to a short code string; names and codes differ, e.g. JiaYue is JD.
 */
package com.rallevel.loan.client.bean.cenum

/**
 * desc   : 产品类型
 */
enum class EProductCode(val code: String) {
    JiaMiao("JM"),
    JiaYue("JD"),
    JiaYin("GS"),
    JuLe("JLD"),
    AZ("AZ")
}
