/*
 * Lets a caller set a toolbar title on any implementer.
 */
package com.rallevel.loan.client.interf;

public interface ITitle {
    void setToolTitle(String title);
}
