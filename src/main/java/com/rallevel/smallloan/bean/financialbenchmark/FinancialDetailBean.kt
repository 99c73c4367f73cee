/*
 * Serializable bundle of one application's details: basic info, process images, progress entries,
 * entrusted business info and borrower info, each nullable.
 */
package com.rallevel.smallloan.bean.financialbenchmark

import java.io.Serializable
import java.util.ArrayList

/**
 * 申请资料
 */
class FinancialDetailBean(
    /**申请基本信息*/
    var applyInfo: FinancialApplyInfoBean?,
    /**流程图片info*/
    var imagesData: ArrayList<ImagesDataBean>?,
    /**申请进度*/
    var applyProgress: ArrayList<FinancialApplyProgressBean>?,
    /**受托信息*/
    var businessInfo: FinancialBusinessInfoBean?,
    /**借款人信息*/
    var borrowerInfo: FinancialBorrowerInfoBean?) : Serializable {

    /**
     * 是否对内
     */
    fun isInside(): Boolean {
        // A null applyInfo gives false instead of throwing; otherwise the answer comes from
        // applyInfo's own isInside().
        return this.applyInfo != null && this.applyInfo!!.isInside()
    }
}
