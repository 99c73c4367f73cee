package com.rallevel.loan.client.bean.cenum

/**
 * 申请资料类型
 *
 * 合同详情	contract_details
 * 装修公司订单详情	decoration_order_details
 * 装修咨询服务协议	decoration_consulting_service_contract
 * 装修公司添加房产信息	property_information
 * 装修贷申请表	loan_application
 * 装修咨询服务协议二	decoration_consulting_service_contract2
 */
enum class DecorationPageType(val type: String) {
    /**
     * The type strings are matched exactly, and the enum order differs from the header list, so
     * look up by type, not by position.
     */
    ContractDetails("contract_details"),
    DecorationOrderDetails("decoration_order_details"),
    DecorationConsultingServiceContract("decoration_consulting_service_contract"),
    DecorationConsultingServiceContract2("decoration_consulting_service_contract2"),
    LoanApplication("loan_application"),
    PropertyInformation("property_information")
}
