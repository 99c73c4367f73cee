package com.rallevel.loan.client.bean.response;

/**
 * Wraps one string value; getValue returns null when it is unset.
 */
public class CommonResponseBean {
    private String value;

    public String getValue() {
        return value;
    }
}
