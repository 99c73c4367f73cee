/*
 * Pairs a payload of type T with paging details; both are read-only here.
 */
package com.rallevel.loan.client.bean;

public class DataBean<T> {
    private PageBean page;
    private T value;

    public PageBean getPage() {
        return page;
    }

    public T getValue() {
        return value;
    }
}
