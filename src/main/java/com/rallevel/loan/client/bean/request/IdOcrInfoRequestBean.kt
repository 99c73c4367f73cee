/*
 * Each of the fourteen properties is a nullable mutable string defaulting to empty, so callers may
 * pass only the named arguments they have.
 */
package com.rallevel.loan.client.bean.request

class IdOcrInfoRequestBean(

	var address: String? = "",
	var backImgId: String? = "",
	var beginDate: String? = "",
	var birthOfDay: String? = "",
	var endDate: String? = "",
	var frontImgId: String? = "",
	var idCardNo: String? = "",
	var issued: String? = "",
	var frontImgUrl: String? = "",
	var backImgUrl: String? = "",
	var name: String? = "",
	var nationality: String? = "",
	var personImgId: String? = "",
	var photoConfidence: String? = ""
)
