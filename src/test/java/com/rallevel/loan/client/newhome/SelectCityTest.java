package com.rallevel.loan.client.newhome;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.rallevel.loan.client.ui.main.MainActivity;
import com.rallevel.loan.client.ui.main.SelectCityActivity;
import com.rallevel.loan.client.widget.sidebar.CityMultipleItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SelectCityTest extends HomeTest {

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView rv = (RecyclerView) device.find("rv");
        for (Object item : ((com.rallevel.loan.client.widget.sidebar.CityAdapter) rv.getAdapter()).getData()) {
            rows.add(((CityMultipleItem) item).getName());
        }
        return rows;
    }

    @Test
    public void pickingACityReloadsTheTabForIt() {
        openHome("深圳市,440305");
        device.tap("llLocation");
        assertTrue(device.current() instanceof SelectCityActivity);
        assertEquals("深圳市", text("tv_city"));
        assertEquals(asList("热门城市", "深圳市", "广州市", "北京市", "上海市", "B", "北京市", "C", "成都市", "D", "东莞市",
                "F", "佛山市", "福州市", "抚州市", "G", "广州市", "H", "杭州市", "惠州市", "N", "南京市", "S", "深圳市", "上海市", "苏州市",
                "W", "武汉市"), rows());
        device.type("et_search", "州");
        assertEquals(asList("F", "福州市", "抚州市", "G", "广州市", "H", "杭州市", "惠州市", "S", "苏州市"), rows());
        device.tap("广州市");
        assertTrue(device.current() instanceof MainActivity);
        assertEquals("广州市", text("tvLocation"));
        assertEquals(asList("天河珠江壹号", "番禺星河湾", "海珠滨江花园"), names());
    }

    @Test
    public void citiesWhoseNamesReadTheSameAreBothListedAndPickable() {
        openHome("深圳市,440305");
        device.tap("llLocation");
        List<String> rows = rows();
        assertEquals(asList("F", "佛山市", "福州市", "抚州市", "G"), rows.subList(rows.indexOf("F"), rows.indexOf("G") + 1));
        device.type("et_search", "州");
        device.tap("福州市");
        assertEquals("福州市", text("tvLocation"));
    }

    @Test
    public void theSideBarJumpsToItsLetter() {
        openHome("深圳市,440305");
        device.tap("llLocation");
        View bar = device.find("side_bar");
        // "C" is the 4th of "#", A to Z
        float y = bar.getHeight() * 3.5f / 27;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        device.settle();
        assertEquals("C", text("tv_letter"));
        RecyclerView rv = (RecyclerView) device.find("rv");
        assertEquals(rows().indexOf("C"), ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void withoutALocationTheTabSaysSoAndThePickerLocatesAgainOnATap() {
        openHome(null);
        assertEquals("定位失败", toast());
        assertEquals(5, names().size());
        device.tap("llLocation");
        assertEquals("点击重新定位", text("tv_city"));
        System.setProperty("device.location", "广州市,440106");
        device.tap("rl_location");
        assertEquals("广州市", text("tv_city"));
        device.tap("rl_location");
        assertEquals("广州市", text("tvLocation"));
    }
}
