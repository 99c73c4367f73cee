/*
 * Stand-in for Umeng's analytics SDK (com.umeng.analytics), which would upload page statistics to
 * Umeng's servers. Here the page hooks record nothing and send nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    /** Page became visible: nothing is recorded or sent. */
    public static void onResume(Context context) {
    }

    /** Page left: nothing is recorded or sent. */
    public static void onPause(Context context) {
    }
}
