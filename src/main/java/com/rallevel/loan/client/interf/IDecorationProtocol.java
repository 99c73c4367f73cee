/*
 * Asks an implementer for its orderConfirmDto as a JSON string.
 */
package com.rallevel.loan.client.interf;

public interface IDecorationProtocol {
    String orderConfirmDtoJsonString();
}
