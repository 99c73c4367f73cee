/*
 * Holds one house-purchase record for a loan application. Every field is a nullable, mutable
 * String, including the amount, the ratio and the dates, so nothing here parses or checks values.
 * It implements Serializable and declares no serialVersionUID, so renaming or retyping a field
 * changes the serialized form.
 */
package com.rallevel.smallloan.bean.financialbenchmark

import java.io.Serializable

/**
 * All thirty parameters are positional and have no defaults, so each caller passes every one,
 * using null where a value is unknown. The code and value pairs, such as provinceCode and
 * provinceValue, are set separately, and nothing keeps them consistent. As a plain class it is
 * compared by identity, not by field values.
 */
class FinancialPurchaseInfoBean(
        var amount: String?, //          贷款金额
        var address: String?, //          楼盘地址
        var customerHouseDealId: String?, //      中间关联字段（存放生成的id）
        var downpaymentRatio: String?, //         首付款比例（下拉选择）
        var downpaymentRatioValue: String?, //         首付款比例（下拉选择）
        var downpaymentAmount: String?, //        首付金额
        var provinceCode: String?, //          区域省级
        var cityCode: String?, //          区域市级
        var propertyOwnerCretId2: String?, //          房产证第二共有人证件号码
        var propertyTypeCode: String?, //          注册产权类型代码
        var propertyTypeValue: String?, //          注册产权类型
        var propertyOwnerCretId1: String?, //          房产证第一共有人证件号码
        var productName: String?, //          房产名称
        var propertyOwnerCretId3: String?, //          房产证第三共有人证件号码
        var buildingId: String?, //          楼盘id
        var buildingName: String?, //          楼盘名称
        var areaCode: String?, //          区域
        var roomNum: String?, //          所购房间号
        var isOwner: String?, //是否共有
        var productCity: String?, //          城市
        var communityName: String?, //          小区名称
        var houseInfoId: String?, //      中间关联字段（存放生成的id）
        var propertyOwnerName3: String?, //          房产证第三共有人姓名
        var propertyOwnerName2: String?, //          房产证第二共有人姓名
        var propertyOwnerName1: String?, //                   房产证第一共有人姓名
        var expectSubmitDate: String?, //                   预计交易完成日期
        var purchaseDate: String?, //                投资购房完成日期
        var provinceValue: String?,
        var cityValue: String?,
        var areaValue: String?
) : Serializable
