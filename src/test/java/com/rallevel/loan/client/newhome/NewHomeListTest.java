package com.rallevel.loan.client.newhome;

import android.support.v7.widget.RecyclerView;

import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.ui.base.WebActivity;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NewHomeListTest extends HomeTest {

    @Test
    public void priceFilterAndSortChangeWhichEstatesAreListedAndInWhatOrder() {
        openHome("深圳市,440305");
        assertEquals("深圳市", text("tvLocation"));
        assertEquals(asList("海景华府", "福田中心公馆", "宝安滨海新城", "龙华悦府", "前海国际公寓"), names());
        device.tap("llPrice");
        device.tap("300-500万");
        device.tap("tvConfirm");
        assertEquals("300-500万", text("tvPrice"));
        assertEquals(asList("宝安滨海新城", "龙华悦府", "前海国际公寓", "龙岗锦绣花园"), names());
        device.tap("llSort");
        device.tap("均价从高到低");
        device.tap("tvConfirm");
        assertEquals(asList("前海国际公寓", "宝安滨海新城", "龙华悦府", "龙岗锦绣花园"), names());
        device.tap("前海国际公寓");
        assertTrue(device.current() instanceof WebActivity);
        assertEquals(ClientConstants.NewHomeDetail + "e5", device.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void panelRulesUnlimitedTotalVersusUnitPriceAndReset() {
        openHome("深圳市,440305");
        // a total price clears the unit price chosen before it
        device.tap("llPrice");
        device.tap("4万以下");
        device.tap("300-500万");
        device.tap("tvConfirm");
        assertEquals(asList("宝安滨海新城", "龙华悦府", "前海国际公寓", "龙岗锦绣花园"), names());
        // "不限" clears the other choices
        device.tap("llPrice");
        device.tap("不限");
        device.tap("tvConfirm");
        assertEquals("不限", text("tvPrice"));
        assertEquals(5, names().size());
        // area and more narrow together; Reset then Confirm lifts a panel's choice
        device.tap("llArea");
        device.tap("龙岗区");
        device.tap("tvConfirm");
        device.tap("llMore");
        device.tap("售罄");
        device.tap("tvConfirm");
        assertEquals("售罄", text("tvMore"));
        assertEquals(asList("龙岗锦绣花园"), names());
        device.tap("llMore");
        device.tap("tvReset");
        device.tap("tvConfirm");
        assertEquals("更多", text("tvMore"));
        assertEquals(asList("龙岗锦绣花园", "坂田山语别墅"), names());
    }

    @Test
    public void listPagesFiveAtATimeUntilTheEnd() {
        openHome("深圳市,440305");
        RecyclerView rv = (RecyclerView) device.find("rvNewHome");
        device.scroll("rvNewHome");
        device.scroll("rvNewHome");
        assertEquals(asList("海景华府", "福田中心公馆", "宝安滨海新城", "龙华悦府", "前海国际公寓", "龙岗锦绣花园", "坂田山语别墅"), names());
        assertEquals(7, rv.getAdapter().getItemCount());
    }

    @Test
    public void aCityWithoutEstatesShowsTheNoDataView() {
        openHome("北京市,110105");
        assertEquals("北京市", text("tvLocation"));
        assertEquals(asList(), names());
        device.find("暂无符合条件的楼盘");
    }

    @Test
    public void aRefusedRequestShowsTheErrorViewAndItsMessage() {
        openHome("拉萨市,540102");
        assertEquals("该城市暂未开通", toast());
        device.find("网络异常，请检查网络后下拉刷新");
    }
}
