/*
 * Order states for the general flow, each tied to a four-character state string; most step codes
 * rise by 10.
 */
package com.rallevel.loan.client.bean.cenum

/**
 * 订单状态类型
 */
enum class OrderStateType(val state: String) {
    SystemRefused("2000"),
    ArtificialRejection("3000"),
    CancelApply("4000"),
    /**
     * "1010" is declared before the 0xxx steps but sorts after all of them as a string.
     */
    PreApply("1010"),
    PreTrialApply("0010"),
    InternalChannelApproval("0020"),
    AutomatedPreApproval("0030"),
    LoanApply("0040"),
    AutomatedApproval("0050"),
    PendingTrial("0060"),
    ToBeReviewed("0070"),
    ToBeFinal("0080"),
    ManuallyApproveWindControlAutomaticApproval("0090"),
    FaceSigning("0100"),
    /**
     * "0105" breaks the step of 10, so as a string it falls between FaceSigning "0100" and
     * VoucherAudit "0110".
     */
    FaceSignWindControlAutomaticApproval("0105"),
    VoucherAudit("0110"),
    PreRetailRevenue("0120"),
    ToBePaid("0130"),
    Lending("0140"),
    SuccessfulLoan("0150"),
    FailLoan("0160"),
}
