/*
 * Holds the debit card used on the application: bank name, bank address, branch and card number,
 * each a String with a plain getter and setter. FormalDetail holds one.
 */
package com.rallevel.loan.client.bean.response.applydetail;

import java.io.Serializable;

public class DebitCardInfo implements Serializable {
    private String bankName;
    private String bankaddress;
    private String branch;
    private String cardNo;

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return this.bankName;
    }

    public void setBankaddress(String bankaddress) {
        this.bankaddress = bankaddress;
    }

    public String getBankaddress() {
        return this.bankaddress;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getBranch() {
        return this.branch;
    }

    /**
     * The card number is kept as text, so leading zeros and any separators survive unchanged.
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNo() {
        return this.cardNo;
    }
}
