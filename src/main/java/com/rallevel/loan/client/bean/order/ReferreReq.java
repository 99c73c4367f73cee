/*
 * Wraps one search string set by the constructor, with no getter.
 */
package com.rallevel.loan.client.bean.order;

public class ReferreReq {
    private String search;

    public ReferreReq(String search) {
        this.search = search;
    }
}
