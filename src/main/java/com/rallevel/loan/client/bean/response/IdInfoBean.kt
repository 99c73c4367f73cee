/*
 * Holds identity-card details from a response as nullable strings, with customId the only field
 * that can never be null.
 */
package com.rallevel.loan.client.bean.response

data class IdInfoBean(
    val name: String?,
    val idcardNo: String?,
    val birthOfDay: String?,
    val address: String?,
    val issuedBy: String?,
    val beginDate: String?,
    val endDate: String?,
    val nationality: String?,
    val legality: String?,
    val frontImgId: String?,
    val backImgId: String?,
    val personImgId: String?,
    val customId: String,
    val coreUserId: String?,
    val avatarId: String?
)
