/*
 * Order states for the JLD flow, each tied to a four-character state string.
 */
package com.rallevel.loan.client.bean.cenum

/**
 * 订单状态类型
 */
enum class JLDOrderStateType(val state: String) {
    /**
     * The three outcome states (2000, 3000, 4000) are declared first, so ordinal order does not
     * match numeric or string order of the codes.
     */
    SystemRefused("2000"),
    ArtificialRejection("3000"),
    CancelApply("4000"),
    LoanApply("0010"),//贷款申请
    SalesRepresentativeApproval("0020"),//销售代表审核
    FinancialBenchmarkApproval("0030"),
    /**
     * The same string means different states in the two enums: "0040" is CreditReportEntry here
     * but LoanApply in OrderStateType.
     */
    CreditReportEntry("0040"),
    WindControlAutomationAudit("0050"),
    PendingTrial("0060"),
    ToBeReviewed("0070"),
    ToBeFinal("0080"),
    AutomatedFinalReview("0090"),
    FaceSigning("0100"),
    VoucherAudit("0110"),
    PreRetailRevenue("0120"),
    CreditActivation("0130"),
    ActiveSuccess("0140"),
    SuccessfulLoan("0150"),
    FailLoan("0160"),

}
