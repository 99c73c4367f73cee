package com.rallevel.loan.client.bean;

/**
 * Setters only; nothing in this class reads the fields back.
 */
public class AliPayBean {
    private String payOrderCode;
    private long payAmount;
    private String payIp;

    public void setPayOrderCode(String payOrderCode) {
        this.payOrderCode = payOrderCode;
    }

    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayIp(String payIp) {
        this.payIp = payIp;
    }

}
