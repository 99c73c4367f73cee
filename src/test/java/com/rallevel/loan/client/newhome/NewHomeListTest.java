package com.rallevel.loan.client.newhome;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.newhome.home.NewHomeBean;
import com.rallevel.loan.client.ui.base.WebActivity;
import com.rallevel.loan.client.ui.main.newhome.NewHomeAdapter;
import com.rallevel.loan.client.ui.main.newhome.NewHomeFragment;
import com.rallevel.loan.client.ui.main.newhome.filter.PriceFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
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

    @Test
    public void aSortPickedButNotConfirmedIsDroppedWithThePanel() {
        openHome("深圳市,440305");
        device.tap("llSort");
        device.tap("均价从高到低");
        device.tap("llSort");
        device.tap("llSort");
        device.tap("tvConfirm");
        assertEquals(asList("海景华府", "福田中心公馆", "宝安滨海新城", "龙华悦府", "前海国际公寓"), names());
    }

    @Test
    public void anotherCitysSortPanelConfirmsTheSortItShows() {
        openHome("深圳市,440305");
        device.tap("llSort");
        device.tap("均价从高到低");
        device.tap("tvConfirm");
        pickGuangzhou();
        device.tap("llSort");
        device.tap("tvConfirm");
        assertEquals(asList("天河珠江壹号", "番禺星河湾", "海珠滨江花园"), names());
    }

    @Test
    public void viewsMadeAgainStillHearCitiesAndFilterOptions() {
        openHome("深圳市,440305");
        device.tap("llPrice");
        device.tap("llPrice");
        NewHomeFragment home = (NewHomeFragment) remake(((FragmentActivity) device.current()).getSupportFragmentManager(), NewHomeFragment.class);
        assertEquals(asList("海景华府", "福田中心公馆", "宝安滨海新城", "龙华悦府", "前海国际公寓"), names());
        remake(home.getChildFragmentManager(), PriceFragment.class);
        pickGuangzhou();
        device.tap("llPrice");
        device.find("200万以下");
    }

    @Test
    @Config(qualifiers = "w600dp-h1024dp")
    public void theSearchBarHidesOnScrollingAwayFromTheTopAndComesBackThere() {
        openHome("深圳市,440305");
        RecyclerView rv = (RecyclerView) device.find("rvNewHome");
        View search = device.current().findViewById(R.id.llSearch);
        drag(rv, -100);
        assertEquals(View.VISIBLE, search.getVisibility());
        drag(rv, -100);
        assertEquals(View.GONE, search.getVisibility());
        drag(rv, 600);
        assertEquals(View.VISIBLE, search.getVisibility());
    }

    @Test
    public void aFailedPageIsAskedForAgainFromTheFooter() {
        openHome("深圳市,440305");
        ClientConstants.CityCode = "540100";
        device.scroll("rvNewHome");
        assertEquals("该城市暂未开通", toast());
        ClientConstants.CityCode = "440300";
        device.scroll("rvNewHome");
        RecyclerView rv = (RecyclerView) device.find("rvNewHome");
        rv.getLayoutManager().findViewByPosition(5).performClick();
        device.settle();
        device.scroll("rvNewHome");
        assertEquals(asList("海景华府", "福田中心公馆", "宝安滨海新城", "龙华悦府", "前海国际公寓", "龙岗锦绣花园", "坂田山语别墅"), names());
    }

    @Test
    public void aRecycledRowShowsItsNewItemsPriceAndNoOldImage() {
        openHome("深圳市,440305");
        RecyclerView rv = (RecyclerView) device.find("rvNewHome");
        NewHomeAdapter adapter = (NewHomeAdapter) rv.getAdapter();
        adapter.getData().add(new NewHomeBean());
        // 福田中心公馆 has one image, the added item neither an image nor a price
        rv.scrollToPosition(1);
        device.settle();
        BaseViewHolder row = (BaseViewHolder) rv.findViewHolderForAdapterPosition(1);
        ImageView image = row.getView(R.id.ivBuilding);
        Drawable loaded = image.getDrawable();
        adapter.bindViewHolder(row, 5);
        assertNotSame(loaded, image.getDrawable());
        adapter.bindViewHolder(row, 2);
        assertEquals(View.VISIBLE, row.getView(R.id.tvPrice).getVisibility());
    }

    private void pickGuangzhou() {
        device.tap("llLocation");
        device.type("et_search", "州");
        device.tap("广州市");
    }

    /** Destroys the view of the fragment of that class and makes it again, as the back stack does. */
    private Fragment remake(FragmentManager fm, Class<?> type) {
        for (Fragment fragment : fm.getFragments()) {
            if (type.isInstance(fragment)) {
                fm.beginTransaction().detach(fragment).commitNow();
                fm.beginTransaction().attach(fragment).commitNow();
                device.settle();
                return fragment;
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName());
    }

    private void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // the list takes over the touch on the first move and scrolls on the next
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_MOVE, x, y + dy / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
        device.settle();
    }
}
