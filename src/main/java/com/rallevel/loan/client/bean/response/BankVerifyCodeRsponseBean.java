package com.rallevel.loan.client.bean.response;

/**
 * The answer to a card's SMS code request: the numbers that the confirmation sends back.
 */
public class BankVerifyCodeRsponseBean {

    private String transNo;
    private String treatNo;

    public String getTransNo() {
        return transNo;
    }

    public String getTreatNo() {
        return treatNo;
    }
}
