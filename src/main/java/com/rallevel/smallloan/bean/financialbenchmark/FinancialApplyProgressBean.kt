/*
 * Serializable node of an application's progress timeline, filled entirely through its
 * constructor. Its complete, noPass and hide checks read applyStatus, applyOperationCode and
 * isHideProgres, and each returns false when its field is null.
 */
package com.rallevel.smallloan.bean.financialbenchmark

import java.io.Serializable

/**
 * applyPhaseNo is the only non-nullable parameter. noPass treats any non-null code other than "01"
 * as not passed, so "02" gives true.
 */
class FinancialApplyProgressBean(
             var applyType: String?,
             var applyId: String?,
             var applyOperationName: String?,
             var applyTypeName: String?,
             var applyOpinion: String?,
             var applyOperationCode: String?,
             var applyPhaseName: String?,
             var applyTime: String?,
             var applyPhaseNo: String,
             var applyStatus: String?,//状态（0-未处理，1-处理中，2-处理完成）
             var isHideProgres: String?
                                 ) : Serializable {

    //是否终点
    fun complete() = applyStatus != null && applyStatus == "2"

    //是否不通过
    fun noPass() = applyOperationCode != null && applyOperationCode != "01"

    //是否隐藏不通过节点
    fun hide() = isHideProgres != null && isHideProgres =="0"


}
