package com.rallevel.loan.client.bean.cenum

/**
 * The type string is a two-digit code, zero-padded, so compare it as text, not as a number.
 */
enum class MapType(val type: String) {
    ProcessNode("00"),//审批节点
    Career("01"),//职业
    Marriage("02"),//婚姻
    RelationShip("03"),//关系
    LocationReject("04"),//定位提交信息拒绝原因
    LocationReturn("05"),//定位退回原因
    FaceReject("06"),//面审提交信息拒绝原因
    FaceReturn("07")//面审退回原因
}
