package com.rallevel.loan.client.order;

import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.rallevel.loan.client.bean.order.LoanBean;
import com.rallevel.loan.client.ui.base.WebActivity;
import com.rallevel.loan.client.ui.main.newhome.order.PayDepositFailActivity;
import com.rallevel.loan.client.ui.main.newhome.order.PaySuccessActivity;
import com.rallevel.loan.client.ui.main.newhome.order.test.TestPayActivity;
import com.rallevel.loan.client.ui.mine.verify.IDCardVerifyActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.OrderRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentTest extends BridgeTest {

    /** What an order page hands to frontMoneyPay: the order to create and its deposit rule. */
    private static String earnest(String projectId, String allowControl, String deposit) {
        return "{\"orderParameter\":{\"projectId\":\"" + projectId + "\",\"customerName\":\"王小安\",\"selectedProductId\":[\"M-1\"]},"
                + "\"depositInfo\":{\"needDeposit\":true,\"allowControl\":\"" + allowControl + "\",\"depositValue\":\"" + deposit
                + "\",\"minimumDeposit\":\"2000\",\"maximumDeposit\":\"20000\"}}";
    }

    /** What an order page hands to payOrder. */
    private static final String ORDER = "{\"orderNo\":\"DO20190501\",\"projectId\":\"P-200\",\"orderBalanceAmount\":\"93000\","
            + "\"orderDeposit\":\"5000\",\"orderProductList\":[{\"productName\":\"全屋硬装套餐\",\"totalMoney\":\"68000\"}]}";

    @Test
    public void theEarnestCreatesTheOrderAndIsPaidAsAlipayAnswers() {
        bridge.frontMoneyPay(earnest("P-300", "0", "3000"));
        device.settle();
        assertEquals("￥3,000.00", text("etMoney"));
        assertFalse(device.find("etMoney").isEnabled());
        device.tap("tvCommit");
        assertTrue(device.current() instanceof PayDepositFailActivity);
        assertEquals("1 ALIPAY_APP 3000.00 unpaid 1", fields(last(OrderRoutes.PAYMENTS), "paymentType", "recepitWay", "amount", "status", "syncs"));
        assertEquals("3000.00 65000.00", fields(last(OrderRoutes.ORDERS), "depositAmount", "orderBalanceAmount"));
        device.waitMs(5000);
        assertTrue(onOrderList());
        device.back();

        PayTask.paid = true;
        try {
            bridge.frontMoneyPay(earnest("P-300", "0", "3000"));
            device.settle();
            device.tap("tvCommit");
        } finally {
            PayTask.paid = false;
        }
        assertTrue(device.current() instanceof PaySuccessActivity);
        assertEquals(1, last(OrderRoutes.PAYMENTS).get("syncs").getAsInt());
        device.tap("btnOrder");
        assertTrue(onOrderList());
    }

    @Test
    public void anEditableEarnestOutOfTheServersRangeFails() {
        bridge.frontMoneyPay(earnest("P-200", "1", "5000"));
        device.settle();
        assertEquals("最低 ￥2,000.00  最高￥20,000.00", text("tvRange"));
        device.type("etMoney", "￥250000");
        assertEquals("￥250,000", text("etMoney"));
        int orders = OrderRoutes.ORDERS.size();
        device.tap("tvCommit");
        // code 931: no order, the fail screen
        assertTrue(device.current() instanceof PayDepositFailActivity);
        assertEquals(orders, OrderRoutes.ORDERS.size());
    }

    @Test
    public void pastedWeChatDataThatIsNoPaymentIsLeftUnpaid() {
        device.open(new Intent(RuntimeEnvironment.getApplication(), TestPayActivity.class));
        device.tap("wePay");
        device.type("etPayInfo", "prepay 1234");
        device.tap("wePay");
        assertTrue(device.current() instanceof TestPayActivity);
    }

    @Test
    public void theDepositOfAnOrderIsPaidAsWeChatAnswers() {
        bridge.payOrderDeposit("DO20190501", "5000");
        device.settle();
        assertEquals("5000", text("tvMoney"));
        device.tap("微信支付");
        device.tap("tvCommit");
        assertEquals("请先安装微信APP", toast());
        assertEquals("DO20190501 1 WXPAY_APP 5000 0", fields(last(OrderRoutes.PAYMENTS), "orderNo", "paymentType", "recepitWay", "amount", "syncs"));

        WXAPIFactory.installed = WXAPIFactory.paid = true;
        try {
            device.tap("tvCommit");
        } finally {
            WXAPIFactory.installed = WXAPIFactory.paid = false;
        }
        assertTrue(device.current() instanceof PaySuccessActivity);
        assertEquals(1, last(OrderRoutes.PAYMENTS).get("syncs").getAsInt());
    }

    @Test
    public void theBalanceIsPaidAsAlipayAnswers() {
        bridge.payOrder(ORDER);
        device.settle();
        assertEquals("装修订单  DO20190501", text("tvOrderId"));
        device.find("￥93,000.00");
        device.find("￥68,000.00");
        device.find("-￥5000");
        device.tap("tvCommit");
        assertEquals("支付失败", toast());
        PayTask.paid = true;
        try {
            device.tap("tvCommit");
        } finally {
            PayTask.paid = false;
        }
        assertTrue(device.current() instanceof PaySuccessActivity);
        assertEquals("DO20190501 2 ALIPAY_APP 93000 1", fields(last(OrderRoutes.PAYMENTS), "orderNo", "paymentType", "recepitWay", "amount", "syncs"));
    }

    @Test
    public void aLoanOpensTheLoanPageForAVerifiedUserOnly() throws InterruptedException {
        bridge.payOrder(ORDER);
        device.settle();
        device.tap("申请贷款支付");
        device.tap("tvCommit");
        assertTrue(onLoanPage());
        device.back();
        SERVER.user("u-demo").addProperty("authenticated", false);
        try {
            // the app's answer, taken before the device opens it: the verification is another area's
            device.find("tvCommit").performClick();
            Intent next = null;
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertEquals(IDCardVerifyActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            SERVER.user("u-demo").addProperty("authenticated", true);
        }
        // what the verification posts once the user is verified
        EventBus.getDefault().post(new LoanBean());
        device.settle();
        assertTrue(onLoanPage());
    }

    private boolean onLoanPage() {
        return device.current() instanceof WebActivity && "DO20190501".equals(((WebActivity) device.current()).mOrderId)
                && shadowOf(((WebActivity) device.current()).mWebView).getLastLoadedUrl().endsWith("decoration/property_information");
    }
}
