package com.rallevel.smallloan.bean.financialbenchmark

/**
 * Unlike its sibling beans, this class does not implement Serializable. isOwner is a String, not a
 * Boolean. Up to three owners are held in numbered name and certificate-id pairs.
 */
class FinancialHousesInfoBean(
    /**房产所在地址*/
    var address: String?,
    /**房产信息 id*/
    var houseId: String?,
    /**房产所在省的代码*/
    var provinceCode: String?,
    /**房产所在市的代码*/
    var cityCode: String?,
    /**产权人 2 证件号*/
    var propertyOwnerCretId2: String?,
    /**产权人 1 证件号*/
    var propertyOwnerCretId1: String?,
    /**交易 id*/
    var houseDealId: String?,
    /**产权人 3 证件号*/
    var propertyOwnerCretId3: String?,
    /**房产所在县的代码*/
    var areaCode: String?,
    /**是否产权人*/
    var isOwner: String?,
    /**房产名称*/
    var communityName: String?,
    /**产权人 3*/
    var propertyOwnerName3: String?,
    /**产权人 2*/
    var propertyOwnerName2: String?,
    /**产权人 1*/
    var propertyOwnerName1: String?) {

}
