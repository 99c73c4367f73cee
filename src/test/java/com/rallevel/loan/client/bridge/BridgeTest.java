package com.rallevel.loan.client.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.rallevel.loan.client.AppTest;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.ui.base.WebActivity;
import com.rallevel.loan.client.ui.main.MainActivity;
import com.rallevel.loan.client.ui.mine.LoginActivity;
import com.rallevel.loan.client.widget.ShareDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a page calls on the JavaScript bridge of WebActivity.
 */
public class BridgeTest extends AppTest {

    private void page() {
        device.open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", ClientConstants.NetUrl + "userapp/app/#/home"));
    }

    private String lastPageUrl() {
        return shadowOf(((WebActivity) device.current()).mWebView).getLastLoadedUrl();
    }

    @Test
    public void navigationLeavesThePage() {
        page();
        device.js("backToMine");
        assertTrue(device.current() instanceof MainActivity);
        assertTrue(((RadioButton) device.current().findViewById(R.id.rbMine)).isChecked());
        page();
        device.js("backToShop");
        assertTrue(((RadioButton) device.current().findViewById(R.id.rbShop)).isChecked());
        page();
        device.js("backToMain");
        assertTrue(((RadioButton) device.current().findViewById(R.id.rbHome)).isChecked());
        page();
        device.js("finishTheWeb");
        assertTrue(device.current() instanceof MainActivity);
        page();
        device.js("toLogin");
        assertTrue(device.current() instanceof LoginActivity);
    }

    @Test
    public void paymentsFromAPageAnswerUnpaidUnlessPaid() {
        page();
        device.js("aliPay", "order-info");
        assertEquals("javascript:aliPayResult('6001')", lastPageUrl());
        PayTask.paid = true;
        try {
            device.js("aliPay", "order-info");
            assertEquals("javascript:aliPayResult('9000')", lastPageUrl());
        } finally {
            PayTask.paid = false;
        }
        device.js("weChatPay", "{\"appId\":\"wx\",\"prepayId\":\"p1\"}");
        assertEquals("请先安装微信APP", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingAndCustomerService() {
        page();
        device.js("weixinShare", "{\"title\":\"新房\",\"url\":\"newHomeDetail?id=1\",\"img\":\"a.png\",\"description\":\"看房\"}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        device.tap("flWechat");
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
        device.back();
        device.js("getService");
        assertEquals("com.qiyukf.unicorn.OPEN_SERVICE", device.outside.get(device.outside.size() - 1).getAction());
    }

    @Test
    public void theDeviceForThePage() {
        page();
        device.js("actionGetContacts");
        assertEquals(Intent.ACTION_PICK, device.outside.get(device.outside.size() - 1).getAction());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        device.js("actionGetContacts");
        device.tap("确定");
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, device.outside.get(device.outside.size() - 1).getAction());

        System.setProperty("device.location", "深圳市,440305");
        try {
            device.js("actionLocation");
            assertEquals("javascript:locationResult('深圳市','440305')", lastPageUrl());
        } finally {
            System.clearProperty("device.location");
        }
        device.js("scanIdcard");
        device.waitMs(200);
        assertEquals("联网授权失败！请检查网络或找服务商", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePhoneNumberIsTheLoggedInUsersOrEmpty() {
        page();
        assertEquals("", device.js("getUserPhoneNumer"));
        login("13800138000");
        assertEquals("13800138000", device.js("getUserPhoneNumer"));
    }

    @Test
    public void valuesForThePage() {
        Activity web = device.open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", ClientConstants.NetUrl).putExtra("tempToken", "tmp-1").putExtra("orderId", "o1"));
        assertEquals("tmp-1", device.js("getToken"));
        assertEquals("o1", device.js("getOrderId"));
        assertEquals("", device.js("getApplicationId"));
        assertEquals("", device.js("decorationProtocolJsonString"));
        assertTrue(!((String) device.js("getAppIp")).isEmpty());
        assertTrue(web == device.current());
    }
}
