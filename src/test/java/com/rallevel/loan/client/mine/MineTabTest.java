package com.rallevel.loan.client.mine;

import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.loan.client.ui.mine.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MineTabTest extends MineTest {

    private static final String[] MEMBER_ROWS = {"llDecoration", "llOrderDetail", "llLoan", "llJld", "llProgress", "cmv_after_sales", "llLoginOut"};

    /** The badge that QBadgeView puts beside its target. */
    private String badge(String id) {
        return ((TextView) ((ViewGroup) device.find(id).getParent()).getChildAt(1)).getText().toString();
    }

    @Test
    public void loggedOutTheTabInvitesToLogIn() {
        openTab("rbMine");
        assertEquals("点击登录/注册", text("tv_name"));
        for (String row : MEMBER_ROWS) assertFalse(row, shown(row));
        device.tap("cmvMyOrder");
        assertTrue(device.current() instanceof LoginActivity);
    }

    @Test
    public void loggedInTheTabShowsTheAccount() {
        login(DEMO);
        openTab("rbMine");
        for (String row : MEMBER_ROWS) assertTrue(row, shown(row));
        assertEquals("小安", text("tv_name"));
        assertEquals("小安", text("tvTitle"));
        assertEquals("2", badge("llOrderPaying"));
        assertEquals("1", badge("llOrderShip"));
        assertEquals("150", text("tvCoolCoin"));
        assertEquals("12000.5", text("tvDecorationAmount"));
        assertEquals("800", text("tvShoppingCash"));
        assertEquals("3", text("tvCouponCount"));
        assertEquals("￥1,500.00", content("cmvWaitingContent"));
        assertEquals("￥36,000.00", content("cmvAllWaiting"));
    }

    @Test
    public void anUnverifiedAccountGetsNoLoanSummary() {
        login(newUser());
        openTab("rbMine");
        assertTrue(shown("llOrderDetail"));
        assertFalse(shown("llLoan"));
    }
}
