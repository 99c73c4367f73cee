package com.rallevel.loan.client.newhome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.newhome.search.KeyWordSearchBean;
import com.rallevel.loan.client.ui.base.WebActivity;
import com.rallevel.loan.client.ui.main.newhome.SearchActivity;
import com.rallevel.loan.client.util.UserSpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends HomeTest {

    @Test
    public void typingSearchesTheCityAndTheSearchKeyKeepsTheTerm() {
        openHome("深圳市,440305");
        device.tap("tvSearch");
        assertTrue(device.current() instanceof SearchActivity);
        // "滨" is also in a Guangzhou estate, which is not listed
        device.type("etSearch", "滨");
        device.waitMs(900);
        assertEquals(1, ((RecyclerView) device.find("rvSearchBuilding")).getAdapter().getItemCount());
        ((EditText) device.find("etSearch")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.settle();
        assertEquals(asList("滨"), UserSpUtils.getHistoryData(RuntimeEnvironment.getApplication(), "history"));
        device.tap("宝安滨海新城");
        assertTrue(device.current() instanceof WebActivity);
        assertEquals(ClientConstants.NewHomeDetail + "e3", device.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void historyIsShownAndCanBeCleared() {
        UserSpUtils.putHistoryData(RuntimeEnvironment.getApplication(), "history", asList("南山", "龙华"));
        openHome("深圳市,440305");
        device.tap("tvSearch");
        device.tap("龙华");
        assertEquals("搜索“龙华”", text("tvSearchTips"));
        assertEquals(1, ((RecyclerView) device.find("rvSearchBuilding")).getAdapter().getItemCount());
        device.back();
        device.tap("tvSearch");
        device.tap("ivHistoryDelete");
        // cleared terms stay gone when the field is emptied or a new term is kept
        device.type("etSearch", "福田");
        ((EditText) device.find("etSearch")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.type("etSearch", "");
        assertEquals(1, ((RecyclerView) device.find("rvSearchHistory")).getAdapter().getItemCount());
        assertEquals(asList("福田"), UserSpUtils.getHistoryData(RuntimeEnvironment.getApplication(), "history"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledRowShowsItsNewItemsPrice() {
        openHome("深圳市,440305");
        device.tap("tvSearch");
        device.type("etSearch", "滨");
        device.waitMs(900);
        RecyclerView rv = (RecyclerView) device.find("rvSearchBuilding");
        BaseQuickAdapter<KeyWordSearchBean, BaseViewHolder> adapter = (BaseQuickAdapter<KeyWordSearchBean, BaseViewHolder>) rv.getAdapter();
        adapter.getData().add(new KeyWordSearchBean());
        BaseViewHolder row = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.getView(R.id.tvBuildingPrice).getVisibility());
    }
}
