/*
 * Stand-in for Umeng share's WeChat callback screen (com.umeng.weixin.callback.WXCallbackActivity).
 * Only the WeChat app would start it with a result; since WeChat is not on this device there is
 * never anything to handle, so the screen closes at once.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
