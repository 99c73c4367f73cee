/*
 * Lets a caller obtain a temporary token string from any implementer.
 */
package com.rallevel.loan.client.interf;

public interface ITempToken {
    String tempToken();
}
