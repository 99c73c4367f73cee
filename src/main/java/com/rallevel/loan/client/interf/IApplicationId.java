/*
 * Lets a caller read an application id from any implementer without knowing its concrete type.
 */
package com.rallevel.loan.client.interf;

public interface IApplicationId {
    String getApplicationId();
}
