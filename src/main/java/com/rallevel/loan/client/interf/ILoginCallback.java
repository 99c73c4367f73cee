/*
 * A single callback invoked on success; it carries no data and has no failure counterpart.
 */
package com.rallevel.loan.client.interf;

public interface ILoginCallback {
    void success();
}
