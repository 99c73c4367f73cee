package com.rallevel.loan.client.shop;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.ui.main.MainActivity;
import com.rallevel.loan.client.ui.main.SelectCityActivity;
import com.rallevel.loan.client.ui.mine.LoginActivity;
import com.rallevel.loan.client.ui.mine.progress.MyApplyListActivity;
import com.rallevel.loan.client.util.ACache;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MallTabTest extends MallTest {

    private int count(String id) {
        return ((RecyclerView) device.find(id)).getAdapter().getItemCount();
    }

    @Test
    public void mallTabShowsTheOffersAndOpensTheirPages() {
        openTab("rbShop");
        // no location: the default city's activities, the first five
        assertEquals("定位失败", text("tv_city"));
        assertEquals(5, count("rv_activity"));
        // the two banners that are on; four ads in the grid, the other five four to a row
        assertEquals(2, ((ViewPager) ((ViewGroup) device.find("banner")).getChildAt(0)).getAdapter().getCount());
        assertEquals(4, count("rvFour"));
        assertEquals(2, count("rv_sale"));
        assertEquals("￥333.17", text("tvOneMoney"));
        assertEquals("分6期", text("tvOnePeriods"));

        device.tap("南山样板间开放日");
        assertPage("activityDetail?id=a1");
        device.tap("banner");
        assertPage("goods?spuId=spu-1001");
        ((RecyclerView) device.find("rvFour")).findViewHolderForAdapterPosition(3).itemView.performClick();
        device.settle();
        assertPage("activityHome");
        device.tap("乳胶床垫");
        assertPage("goods?spuId=spu-2006");
        device.tap("stvSearch");
        assertPage("goodsSearch");
        device.tap("拼团");
        assertPage(ClientConstants.Group);
        assertTrue(device.current() instanceof MainActivity);
    }

    @Test
    public void theCityComesFromLocationOrThePickAndNamesTheActivities() {
        System.setProperty("device.location", "广州市,440106");
        openTab("rbShop");
        assertEquals("广州市", text("tv_city"));
        assertEquals(2, count("rv_activity"));
        device.tap("天河家居博览会");
        assertPage("activityDetail?id=a8");

        // a picked city without activities hides their block
        device.tap("tv_city");
        assertTrue(device.current() instanceof SelectCityActivity);
        device.tap("北京市");
        assertEquals("北京市", text("tv_city"));
        assertFalse(shown("llLocationActivity"));
        assertEquals("110100", ACache.get(device.current()).getAsString("CityCode"));
    }

    @Test
    public void progressOrdersAndJuLeAskForALoginFirst() {
        openTab("rbShop");
        device.tap("申请进度");
        assertTrue(device.current() instanceof LoginActivity);
        logIn();
        assertTrue(device.current() instanceof MainActivity);
        device.tap("申请进度");
        assertTrue(device.current() instanceof MyApplyListActivity);
        device.back();
        device.tap("订单");
        assertPage("orderList");
        // the seeded user's home-credit state is "03"
        device.tap("聚了");
        assertPage("payRecord");
    }
}
