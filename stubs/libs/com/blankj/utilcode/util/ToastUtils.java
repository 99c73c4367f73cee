/*
 * Stand-in for AndroidUtilCode's ToastUtils (com.blankj.utilcode.util), which no reachable
 * registry serves. Only the members this app calls: showShort and cancel. There is no Context
 * argument, so the toast uses the running Application (ActivityThread.currentApplication); a new
 * toast replaces the one still showing. Toasts are shown on the main thread.
 */
package com.blankj.utilcode.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(final CharSequence text) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context context = currentApplication();
                if (context == null) {
                    return;
                }
                cancelCurrent();
                sToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                sToast.show();
            }
        });
    }

    public static void cancel() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cancelCurrent();
            }
        });
    }

    private static void cancelCurrent() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
