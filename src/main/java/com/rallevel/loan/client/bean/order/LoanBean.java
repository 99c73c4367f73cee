/*
 * Declares an empty class with no fields or methods.
 */
package com.rallevel.loan.client.bean.order;

public class LoanBean {
}
