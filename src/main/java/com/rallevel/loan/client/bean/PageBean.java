/*
 * Groups four paging counters, each an int that defaults to zero.
 */
package com.rallevel.loan.client.bean;

public class PageBean {

    private int totalPages;
    private int pageNo;
    private int total;
    private int pageSize;

}
