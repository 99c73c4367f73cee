package com.rallevel.loan.client.bridge;

import android.webkit.WebView;

import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.order.BridgeTest;
import com.rallevel.loan.client.ui.main.ScanActivity;
import com.rallevel.loan.client.ui.mine.DealVerifyPhoneActivity;
import com.rallevel.loan.client.ui.mine.verify.IDCardVerifyActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens that a page starts with one bridge call, for the logged-in user (the order,
 * payment and contract screens have their own tests).
 */
public class PageScreensTest extends BridgeTest {

    @Test
    public void eachCallOpensItsScreen() throws Exception {
        device.js("viewContract", "contract-CT-1.pdf");
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file="
                        + java.net.URLEncoder.encode(ClientConstants.PreFile + "contract-CT-1.pdf", "UTF-8"),
                shadowOf((WebView) device.find("mWebView")).getLastLoadedUrl());
        device.back();
        device.js("verify");
        assertTrue(device.current() instanceof IDCardVerifyActivity);
        device.back();
        device.js("changeThePassword");
        assertTrue(device.current() instanceof DealVerifyPhoneActivity);
        device.find("验证码将发送至手机 138****8000");
        device.back();
        device.js("scan");
        assertTrue(device.current() instanceof ScanActivity);
        assertTrue(device.current().getIntent().getBooleanExtra("RecommendFlag", false));
    }
}
