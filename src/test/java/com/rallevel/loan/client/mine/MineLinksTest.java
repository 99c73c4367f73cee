package com.rallevel.loan.client.mine;

import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.ui.base.WebActivity;
import com.rallevel.loan.client.ui.mine.verify.IDCardVerifyActivity;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineLinksTest extends MineTest {

    private static final String PAGE = ClientConstants.NetUrl + "userapp/app/#/";

    /** Taps the row on the Mine tab (going back from the last page first) and checks the page. */
    private void opens(String id, String url) {
        if (device.current() instanceof WebActivity) device.back();
        device.tap(id);
        assertEquals(id, url, shadowOf(((WebActivity) device.current()).mWebView).getLastLoadedUrl());
    }

    @Test
    public void eachLinkOpensItsPage() {
        login(DEMO);
        openTab("rbMine");
        String[] orders = {"cmvMyOrder", "llOrderPaying", "llOrderShip", "llOrderShiped"};
        for (int i = 0; i < orders.length; i++) opens(orders[i], PAGE + "orderList?index=" + i);
        opens("llAfterSales", PAGE + "afterSales");
        opens("cmv_after_sales", ClientConstants.AfterSales);
        opens("cmv_problems", ClientConstants.Fqa);
        opens("cmv_about", ClientConstants.About);
        opens("cmvWaitingContent", PAGE + "waitForPay");
        opens("cmvAllWaiting", PAGE + "myLoan?type=2");
        opens("llDecorationCash", ClientConstants.DecorationCashAccountBalance);
        opens("llShoppingCash", ClientConstants.GoShoppingCAB);
        opens("llCoupon", ClientConstants.CouponView);
        // the demo account's home credit is granted ("03"): its payment record
        opens("cmvJuLe", PAGE + "payRecord");
    }

    @Test
    public void aVerifiedAccountWithoutHomeCreditGetsTheActivityPage() {
        login("13711112222");
        openTab("rbMine");
        opens("cmvJuLe", PAGE + "activityHome");
    }

    @Test
    public void anUnverifiedAccountsJuLeRowAsksForVerification() {
        login(newUser());
        openTab("rbMine");
        device.tap("cmvJuLe");
        assertEquals("请先实名认证", toast());
        assertTrue(device.current() instanceof IDCardVerifyActivity);
    }

    @Test
    public void customerServiceIsAnOutsideApp() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        device = new Device(new PrintStream(log, true));
        openTab("rbMine");
        device.tap("cmv_contact_us");
        assertTrue(log.toString().contains("outside app: com.qiyukf.unicorn.OPEN_SERVICE"));
        assertTrue(log.toString().contains("title=好酷客服"));
    }
}
