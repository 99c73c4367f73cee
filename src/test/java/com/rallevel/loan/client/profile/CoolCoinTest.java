package com.rallevel.loan.client.profile;

import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.bean.response.LoginResponseBean;
import com.rallevel.loan.client.ui.main.MainActivity;
import com.rallevel.loan.client.ui.mine.cool_coin.CoolCoinActivity;
import com.rallevel.loan.client.ui.mine.cool_coin.CoolCoinRecordFragment;
import com.rallevel.loan.client.util.ACache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CoolCoinTest extends ProfileTest {

    @Test
    public void coolCoinsShowTheBalanceBothPagedTabsAndTheRules() {
        login(DEMO, PW);
        openTab("rbMine");
        device.tap("llCoolCoin");
        CoolCoinActivity screen = (CoolCoinActivity) device.current();
        assertEquals("150.00", text("tvCoolCoin"));
        // newest first: the latest spending, and the latest grant with its expiry
        assertEquals(1, count("-￥30.00"));
        assertEquals(1, count("+￥80.00"));
        assertEquals(1, count("有效期至2021-03-20"));
        CoolCoinRecordFragment records = (CoolCoinRecordFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals(5, records.getMAdapter().getData().size());
        device.scroll("recycler_view");
        assertEquals(7, records.getMAdapter().getData().size());
        device.tap("酷币明细");
        assertEquals(1, ((ViewPager) device.find("viewPager")).getCurrentItem());
        device.tap("tvRule");
        assertEquals(ClientConstants.CoolCoinRules, device.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void aPageOfRecordsThatFailedToLoadIsAskedForAgain() {
        login(DEMO, PW);
        openTab("rbMine");
        device.tap("llCoolCoin");
        CoolCoinRecordFragment records = (CoolCoinRecordFragment) ((CoolCoinActivity) device.current()).getSupportFragmentManager().getFragments().get(0);
        offline(() -> device.scroll("recycler_view"));
        device.scroll("recycler_view");
        assertEquals(7, records.getMAdapter().getData().size());
    }

    @Test
    public void anAccountWithNoActivatedCoinsShowsTheInvalidCardAndEmptyTabs() {
        newUser();
        openTab("rbMine");
        device.tap("llCoolCoin");
        assertFalse(device.screen().contains("tvCoolCoin"));
        assertTrue(device.screen().contains("tvInvalidTitle"));
        assertEquals(2, count("暂无数据"));
    }

    @Test
    public void aRefusedBalanceStillShowsTheTabsAndTheBackArrowCloses() {
        login(DEMO, PW);
        openTab("rbMine");
        // the session has ended on the server's side, so the balance request is refused
        ACache.get(RuntimeEnvironment.getApplication()).put("User",
                new Gson().fromJson("{\"idToken\":\"ended\",\"userId\":\"u-demo\"}", LoginResponseBean.class));
        device.tap("llCoolCoin");
        assertEquals("登录已失效，请重新登录", toast());
        assertEquals(1, count("消费记录"));
        device.tap("ivBack");
        assertTrue(device.current() instanceof MainActivity);
    }
}
