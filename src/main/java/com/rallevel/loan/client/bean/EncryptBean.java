/*
 * Carries a single order number, fixed when the object is constructed.
 */
package com.rallevel.loan.client.bean;

public class EncryptBean {

    private String orderNo;

    public EncryptBean(String orderNo) {
        this.orderNo = orderNo;
    }
}
