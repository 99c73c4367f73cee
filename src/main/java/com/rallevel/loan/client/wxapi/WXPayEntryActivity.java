/*
 * Callback activity for WeChat Pay results: WeChat starts it with the payment's answer, which is
 * passed on as a WePayResultEvent (the errCode as text, "0" = paid) on the EventBus for the pay
 * screen, and then it closes. It shows nothing of its own.
 */
package com.rallevel.loan.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.bean.WePayResultEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ClientConstants.WX_ID);
        // An intent without a WeChat answer leaves nothing to report.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WePayResultEvent(String.valueOf(resp.errCode)));
        }
        // Nothing is shown here, so the screen closes whatever the answer was.
        finish();
    }
}
