package com.rallevel.loan.client.shop;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallevel.loan.client.ui.main.HomeActivityListActivity;
import com.rallevel.loan.client.ui.main.SelectCityActivity;
import com.rallevel.loan.client.util.ACache;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActivityListTest extends MallTest {

    @Test
    public void moreListsTheCitysActivitiesFiveAtATime() {
        System.setProperty("device.location", "深圳市,440305");
        openTab("rbShop");
        device.tap("tvMore");
        assertTrue(device.current() instanceof HomeActivityListActivity);
        assertEquals("本地活动", text("tv_title"));
        assertEquals("深圳市", text("tv_right"));
        device.tap("南山样板间开放日");
        assertPage("activityDetail?id=a1");
        RecyclerView list = (RecyclerView) device.find("recycler_view");
        assertEquals(5, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        // scrolled to its end, the list asks for the second page: two more
        list.scrollToPosition(5);
        device.waitMs(100);
        assertEquals(7, ((BaseQuickAdapter) list.getAdapter()).getData().size());

        device.tap("tv_right");
        assertTrue(device.current() instanceof SelectCityActivity);
        device.tap("北京市");
        assertEquals("北京市", text("tv_right"));
        assertEquals("还没有相关数据哦~", text("tvText"));
        assertEquals("110100", ACache.get(device.current()).getAsString("CityCode"));
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        System.setProperty("device.location", "深圳市,440305");
        openTab("rbShop");
        device.tap("tvMore");
        offline(() -> device.scroll("recycler_view"));
        device.scroll("recycler_view");
        assertEquals(7, ((BaseQuickAdapter) ((RecyclerView) device.find("recycler_view")).getAdapter()).getData().size());
    }
}
