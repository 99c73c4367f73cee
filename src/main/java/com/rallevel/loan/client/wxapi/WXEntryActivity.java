/*
 * Empty subclass of Umeng's WXCallbackActivity; all behaviour is inherited.
 */
package com.rallevel.loan.client.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
