package com.rallevel.loan.client.bean.response;

/**
 * The bank that a card number belongs to.
 */
public class BankNameResponseBean {

    private String bankCode;
    private String bankName;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }
}
