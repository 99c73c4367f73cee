/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which would hand payments to the
 * WeChat app. WeChat is not installed on this device: isWXAppInstalled() and isWXAppSupportAPI()
 * answer false and sendReq() does nothing and answers false.
 *
 * Only a test may change that, through the static switches below. With installed set, sending a
 * PayReq "pays" without any network: the answer (errCode 0 when paid is also set, otherwise -2,
 * cancelled) is delivered the way WeChat would, by starting the app's own
 * <package>.wxapi.WXPayEntryActivity with the response in the extras; that activity's
 * IWXAPI.handleIntent rebuilds the PayResp and calls its onResp.
 */
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    /** Set only by tests: pretend WeChat is installed (and able to pay). Default: not installed. */
    public static boolean installed = false;

    /** Set only by tests: with installed, a sent PayReq ends paid (errCode 0) instead of -2. */
    public static boolean paid = false;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context, appId);
    }

    private static final String EXTRA_PREFIX = "com.tencent.mm.opensdk.standin.";
    private static final String EXTRA_TYPE = EXTRA_PREFIX + "type";
    private static final String EXTRA_ERR_CODE = EXTRA_PREFIX + "errCode";
    private static final String EXTRA_ERR_STR = EXTRA_PREFIX + "errStr";
    private static final String EXTRA_PREPAY_ID = EXTRA_PREFIX + "prepayId";
    private static final String EXTRA_EXT_DATA = EXTRA_PREFIX + "extData";

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context, String appId) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return installed;
        }

        @Override
        public boolean isWXAppInstalled() {
            return installed;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return installed;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!installed || !(req instanceof PayReq) || context == null) {
                return false;
            }
            PayReq payReq = (PayReq) req;
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"));
            intent.putExtra(EXTRA_TYPE, payReq.getType());
            intent.putExtra(EXTRA_ERR_CODE, paid ? 0 : -2);
            intent.putExtra(EXTRA_ERR_STR, paid ? "" : "cancelled");
            intent.putExtra(EXTRA_PREPAY_ID, payReq.prepayId);
            intent.putExtra(EXTRA_EXT_DATA, payReq.extData);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                return false;
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
            handler.onResp(resp);
            return true;
        }
    }
}
