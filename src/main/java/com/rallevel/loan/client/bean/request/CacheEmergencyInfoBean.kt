package com.rallevel.loan.client.bean.request

/**
 * 本地缓存
 */
class CacheEmergencyInfoBean {
    /**
     * All fields start empty rather than null, so unsaved entries read as "".
     */
    var applicationId = "" //申请件编号
    var relativeName = "" // 紧急联系人姓名
    var relationShip = "" // 紧急联系人关系
    var relativePhone = "" // 紧急联系人手机号
}
