/*
 * Stand-in for Umeng's push SDK (com.umeng.message.PushAgent), which would register the device
 * with Umeng's push servers. No push service exists here: deleting an alias succeeds at once,
 * locally, and nothing is sent.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** No alias is stored anywhere, so removing one always succeeds; the callback runs at once. */
    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (callBack != null) {
            callBack.onMessage(true, "");
        }
    }
}
