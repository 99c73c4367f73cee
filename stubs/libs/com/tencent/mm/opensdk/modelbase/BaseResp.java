/*
 * Stand-in for the WeChat open SDK's response base class (com.tencent.mm.opensdk.modelbase).
 * errCode 0 means success, -2 that the user cancelled.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;

    public abstract int getType();
}
