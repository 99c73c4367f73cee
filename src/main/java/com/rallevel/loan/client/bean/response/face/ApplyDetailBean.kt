/*
 * Groups a nullable BriefBean and FacePersonInfoBean with an applicationId string that defaults to
 * empty, not null.
 */
package com.rallevel.loan.client.bean.response.face

/**
 *  详情
 */
class ApplyDetailBean {
    var brief: BriefBean? = null

    var applicationId = ""

    var personInfo: FacePersonInfoBean? = null

}
