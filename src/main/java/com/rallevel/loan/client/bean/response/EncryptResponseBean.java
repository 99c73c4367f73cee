/*
 * Holds a single value string, exposed by a getter with no setter.
 */
package com.rallevel.loan.client.bean.response;

public class EncryptResponseBean {
    private String value;

    public String getValue() {
        return value;
    }
}
