package com.rallevel.loan.client.bean.response

/**
 * 还款界面的返回数据
 */
class WaitingBean(val allAmount: Double?, //总共待还金额
                  val overdueTotal: Double, //累计逾期金额
                  val totalWithinWeek: Double /*一星期内应还款金额*/)
