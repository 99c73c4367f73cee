package com.rallevel.loan.client.bean.response;

/**
 * A bank that cards can be added for.
 */
public class BankListResponseBean {

    private String bankCode;
    private String bankName;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }
}
