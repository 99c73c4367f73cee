/*
 * Stand-in for Alipay's payment SDK (com.alipay.sdk), which would call Alipay's servers. It
 * answers unpaid (resultStatus 6001, the user-cancelled answer) at once, without any screen or
 * network. Only a test may set paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Set only by tests. When true, payV2 answers a successful payment (resultStatus 9000). */
    public static boolean paid = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the result map with keys resultStatus, result and memo. Unpaid unless a test set
     * {@link #paid}.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("result",
                    "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
