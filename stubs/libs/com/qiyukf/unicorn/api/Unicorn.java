/*
 * Stand-in for Qiyu's customer-service SDK (com.qiyukf.unicorn.api.Unicorn), which would open its
 * own chat screen connected to Qiyu's servers. Customer service is an outside app that is not run
 * here: openServiceActivity only starts an Intent with action
 * "com.qiyukf.unicorn.OPEN_SERVICE" (extras "title", "uri", "custom") for the device to report.
 */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class Unicorn {

    private static final String ACTION_OPEN_SERVICE = "com.qiyukf.unicorn.OPEN_SERVICE";

    private Unicorn() {
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_OPEN_SERVICE);
        intent.putExtra("title", title);
        if (source != null) {
            intent.putExtra("uri", source.uri);
            intent.putExtra("custom", source.custom);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No customer-service app on this device; nothing else to do.
        }
    }
}
