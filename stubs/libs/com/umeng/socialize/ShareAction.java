/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize.ShareAction), which would hand the content
 * to the WeChat app and Umeng's servers. WeChat is not installed on this device, so share() always
 * fails: the listener gets onStart and then onError with code 2008 ("app not installed"), both
 * posted to the main thread. Nothing leaves the device and no other app is opened.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    /** Message of the error given to onError; 2008 is the "app not installed" code. */
    private static final String NOT_INSTALLED_MESSAGE = "2008 WeChat is not installed";

    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onStart(p);
                l.onError(p, new Throwable(NOT_INSTALLED_MESSAGE));
            }
        });
    }
}
