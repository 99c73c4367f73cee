package com.rallevel.smallloan.bean.response.applydetail

import java.io.Serializable

/**
 * Serializable so it can travel in an Intent or Bundle; every field must stay serializable, and
 * all are non-null Strings.
 */
class CreditStateResponseBean(
        var applicationId: String,
        var carrierState: String,  //运营商爬虫状态 是否认证  1已认证  0未认证
        var chiscState: String,   //学信网 是否认证
        var isEconSigned: String, // 是否可使用信用中国 1可以 2不可以，跳到信用中国认证
        var jdState: String,   //京东 是否认证
        var taobaoState: String,  //淘宝认证状态
        var bankVerification: String,
        var bankCardNo: String
) : Serializable
