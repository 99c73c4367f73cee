package com.rallevel.smallloan.bean.response.applydetail

/**
 * 费用试算
 */
class ConfirmFeeBean(var businessSum: String,  //授信金额
                     var rate: String,  // 月利率
                     var interestTotal: String,  //月利息（元）
                     var interestAdd: String,  //总期数（月）
                     var actualInterestTotal: String,   //实还利息(元)
                     var poundRate: String,    //月罚息率
                     var poundTotal: String,   //月罚息
                     var poundAdd: String,   //总期数（月）
                     var actualPoundTotal: String,  //实还罚息(元)
                     var serveRate: String,   //月服务费率
                     var serveTotal: String,   //月服务费
                     var serveAdd: String,    //总期数（月）
                     var actualServeTotal: String,   //实还服务费(元)
                     var feeTotal: String,     //费用合计
                     var businessTotal: String,  //应还本金(元)
                     var guaranty: String,         //保证金
                     var guarantyRate: String,  // 保证金率
                     var guarantySubsidy: String,  // 保证金率优惠
                     var actualGuaranty: String    //实还保证金
)
