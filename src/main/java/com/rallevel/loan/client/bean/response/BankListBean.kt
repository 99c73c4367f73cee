package com.rallevel.loan.client.bean.response

/**
 * A bank card of the user: its number, bank, whether it is the default one, and the bank's
 * background and logo images.
 */
class BankListBean(
    val cardNo: String?,
    val bankName: String?,
    val isDefaultBank: Boolean,
    val bankBgp: String?,
    val bankLogo: String?
)
