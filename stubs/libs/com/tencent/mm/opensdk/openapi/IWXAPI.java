/*
 * Stand-in for the WeChat open SDK's API handle (com.tencent.mm.opensdk.openapi.IWXAPI). See
 * WXAPIFactory for how it behaves on this device (WeChat not installed).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /**
     * Rebuilds a response carried by an intent that this SDK started and gives it to
     * handler.onResp; returns false when the intent carries none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
