/*
 * Shows a city picker with a current-location row, an optional hot-city section and an A–Z list of
 * all cities with a letter sidebar. Hot and full city lists load from the server; each response
 * rebuilds the shared item, pinyin and letter lists through handleContact and hands them to the
 * adapter. The list shown is then either the full list with hot cities or, when the search box has
 * text, a substring-filtered list without them. Tapping a city, or the located city once it
 * matches a loaded city, posts a CityBean on EventBus and closes.
 */
package com.rallevel.loan.client.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.promeg.pinyinhelper.Pinyin;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.CityBean;
import com.rallevel.loan.client.ui.base.BaseActivity;
import com.rallevel.loan.client.util.AMapLocationManager;
import com.rallevel.loan.client.widget.itemDecoration.LinearLayoutItemDecoration;
import com.rallevel.loan.client.widget.sidebar.CityAdapter;
import com.rallevel.loan.client.widget.sidebar.CityComparator;
import com.rallevel.loan.client.widget.sidebar.CityMultipleItem;
import com.rallevel.loan.client.widget.sidebar.SideBar;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SelectCityActivity extends BaseActivity {

    /**
     * Kept so sidebar letters can scroll the list to a header position.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Starts empty and is refilled through handleAndRefreshList each time data or the search text
     * changes.
     */
    private CityAdapter cityAdapter;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_letter)
    TextView tvLetter;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.pb_hint)
    ProgressBar pbHint;
    @BindView(R.id.et_search)
    EditText etSearch;

    //定位是否成功
    boolean mLocateSuccess = false;

    //用来存储结果
    List<CityMultipleItem> CityMultipleItemList = new ArrayList<>();
    //拼音列表
    List<String> pinyinList = new ArrayList<>();
    //文字列表
    List<String> characterList = new ArrayList<>();
    //所有要选择的数据列表
    List<CityBean> allCityIdList = new ArrayList<>();
    //热门城市列表
    List<CityBean> hotCityList = new ArrayList<>();
    //高德地图的定位
    AMapLocationManager mAMapLocationManager = null;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_select_recommender);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // A touched letter scrolls its header to the top of the list.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // "#" maps to position 0, where the hot-city header sits when hot cities are
                // shown.
                int index = "#".equals(s) ? 0 : getScrollPosition(s);
                layoutManager.scrollToPositionWithOffset(index, 0);
            }
        });
        // The big letter overlay shows while a finger is on the sidebar and hides when it lifts.
        sideBar.setOnSideBarTouchChangeListener(new SideBar.OnSideBarTouchChangeListener() {
            @Override
            public void up() {
                tvLetter.setVisibility(View.INVISIBLE);
            }

            @Override
            public void touch(String letter) {
                tvLetter.setText(letter);
                tvLetter.setVisibility(View.VISIBLE);
            }
        });

        //初始化列表
        initList();
        //初始化定位功能、列表
        initLocation();
        // initLocation must come first, because startLocation uses the manager it creates.
        startLocation();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the search restores the full list with hot cities; any text runs an
                // off-thread filter.
                if (TextUtils.isEmpty(editable)) {
                    handleAndRefreshList(allCityIdList, true);
                } else {
                    filterCityList(editable.toString());
                }
            }
        });
        // The two requests may finish in either order. Each rebuilds from the current
        // allCityIdList and hotCityList, so the second to arrive shows both. If hot cities arrive
        // first, the list briefly holds only the hot section.
        requestFactory.getHotCity(new SimpleProgressSubscriber<>(new OnSimpleResponseListener<List<CityBean>>() {
            @Override
            public void onSuccess(List<CityBean> response) {
                // Replaced wholesale; handleContact reads this field whenever showHot is true.
                hotCityList = response;
                handleAndRefreshList(allCityIdList, true);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                toast(errorMessage);
            }
        }, mContext, false));
        requestFactory.allCity(new SimpleProgressSubscriber<>(new OnSimpleResponseListener<List<CityBean>>() {
            @Override
            public void onSuccess(List<CityBean> response) {
                // Also the source for filterCityList and selectLocation, so both see only this
                // latest response.
                allCityIdList = response;
                handleAndRefreshList(allCityIdList, true);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                toast(errorMessage);
            }
        }, mContext, true));
    }

    /**
     * 初始化list
     */
    private void initList() {
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        // Adds a divider decoration of size 1 between rows.
        rv.addItemDecoration(new LinearLayoutItemDecoration(1f));
        cityAdapter = new CityAdapter(new ArrayList<>());
        rv.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CityMultipleItem cityMultipleItem = (CityMultipleItem) adapter.getItem(position);
                // Type 1 rows are section headers and type 2 rows are cities, so taps on headers
                // are ignored.
                if (cityMultipleItem != null && cityMultipleItem.getItemType() == 2) {
                    //内容状态下才可以点击
                    selectResult(new CityBean(cityMultipleItem.getCityId(), cityMultipleItem.getName()));
                }
            }
        });
    }

    /**
     * 返回筛选到的城市
     *
     * @param cityBean 点击的城市
     */
    private void selectResult(CityBean cityBean) {
        // The caller receives the choice as an EventBus event rather than an activity result.
        EventBus.getDefault().post(cityBean);
        finish();
    }

    /**
     * 将城市拼音与城市名称关联到一起
     */
    private void handleContact(List<CityBean> cityIdList, boolean showHot) {
        // The three lists are shared fields cleared here, so each call fully replaces the previous
        // content the adapter shows.
        CityMultipleItemList.clear();
        pinyinList.clear();
        characterList.clear();
        //拼音与城市名称对应集合
        Map<String, String> map = new HashMap<>();
        Map<String, String> mapId = new HashMap<>();
        for (CityBean cityBean : cityIdList) {
            String cityName = cityBean.getName();
            // Cities with an empty name get no key and are left out of the list.
            if (!TextUtils.isEmpty(cityName)) {
                // The code keeps cities whose names share a pinyin apart as keys.
                String pinyin = Pinyin.toPinyin(cityName, ",") + "," + cityBean.getCode();
                map.put(pinyin, cityName);
                mapId.put(pinyin, cityBean.getCode());
                pinyinList.add(pinyin);
            }
        }
        //热门城市
        if (showHot && !hotCityList.isEmpty()) {
            // "#" is registered as a letter so the sidebar can scroll to the hot section at index
            // 0.
            characterList.add("#");
            CityMultipleItemList.add(new CityMultipleItem(1, "热门城市", "0"));
            for (CityBean cityBean : hotCityList) {
                CityMultipleItemList.add(new CityMultipleItem(2, cityBean.getName(), cityBean.getCode()));
            }
        }
        // Sorting the keys orders the cities; the first character of each key then decides its
        // section.
        Collections.sort(pinyinList, new CityComparator());
        for (int i = 0; i < pinyinList.size(); i++) {
            String name = pinyinList.get(i);
            // The first key character, upper-cased, picks the section; keys starting with b or B
            // both fall under B.
            String character = ("" + name.charAt(0)).toUpperCase(Locale.ENGLISH);
            if (!characterList.contains(character)) {
                // For a one-character string hashCode equals the char value, so this keeps A to Z
                // (65 to 90) only. A key starting with a digit gets no header of its own and is
                // listed under the header added before it.
                if (character.hashCode() >= "A".hashCode() && character.hashCode() <= "Z".hashCode()) {
                    characterList.add(character);
                    CityMultipleItemList.add(new CityMultipleItem(1, character, "0"));
                }
            }
            // Both maps share the key, so the row gets the display name and code of the city that
            // produced it.
            CityMultipleItemList.add(new CityMultipleItem(2, map.get(name), mapId.get(name)));
        }
    }

    /**
     * Filters by plain substring on the city name; for example, a key of 州 keeps every name
     * containing it.
     */
    private void filterCityList(String key) {
        // Matching runs on a new thread, and the result returns on the main thread before the
        // adapter is touched.
        Observable.just(key)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<String, List<CityBean>>() {
                    @Override
                    public List<CityBean> call(String s) {
                        List<CityBean> newCityIdList = new ArrayList<>();
                        for (CityBean cityBean : allCityIdList) {
                            String cityName = cityBean.getName();
                            if (!TextUtils.isEmpty(cityName) && cityName.contains(key)) {
                                newCityIdList.add(cityBean);
                            }
                        }
                        return newCityIdList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CityBean>>() {
                    @Override
                    public void call(List<CityBean> list) {
                        // A result for text that has since changed is dropped.
                        if (key.equals(etSearch.getText().toString())) {
                            // Filtered results are shown without the hot-city section.
                            handleAndRefreshList(list, false);
                        }
                    }
                });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        mAMapLocationManager = new AMapLocationManager(this);
        mAMapLocationManager.setLocationListener(new AMapLocationManager.LocationListener() {
            @Override
            public void success(AMapLocation location) {
                //定位成功
                mLocateSuccess = true;
                // Re-enables the location row, so a tap now selects the located city.
                locationState(false);
                tvCity.setText(location.getCity());
            }

            @Override
            public void fail(String errorInfo) {
                toast(errorInfo);
                // Leaves the row in retry mode: tapping it calls startLocation again.
                mLocateSuccess = false;
                tvCity.setText("点击重新定位");
                locationState(false);
            }
        });
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        //定位中状态
        locationState(true);
        mAMapLocationManager.start();
    }

    /**
     * True shows the progress bar and the loading text and disables the row, so repeated taps
     * can't start overlapping location requests; false reverses the first two.
     */
    private void locationState(boolean isLoading) {
        if (isLoading) {
            tvCity.setText("定位中...");
        }
        rlLocation.setEnabled(!isLoading);
        pbHint.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取当前首字母的索引
     */
    public int getScrollPosition(String character) {
        // Returns the index of the first row whose name equals the letter, which is that letter's
        // header; a letter with no header gives -1.
        if (characterList.contains(character)) {
            for (int i = 0; i < CityMultipleItemList.size(); i++) {
                if (CityMultipleItemList.get(i) != null && CityMultipleItemList.get(i).getName().equals(character)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void handleAndRefreshList(List<CityBean> nameList, boolean showHot) {
        handleContact(nameList, showHot);
        // Hands the freshly rebuilt shared list to the adapter, so handleContact must run first.
        cityAdapter.setNewData(CityMultipleItemList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAMapLocationManager != null) {
            // Stops the location manager when the screen is destroyed.
            mAMapLocationManager.destory();
        }
    }

    @OnClick(R.id.rl_location)
    public void onViewClicked() {
        // The same row either selects the located city or retries location, depending on the last
        // outcome.
        if (mLocateSuccess) {
            selectLocation();
        } else {
            startLocation();
        }
    }

    /**
     * 选择自动定位时的地址
     */
    private void selectLocation() {
        if (!TextUtils.isEmpty(tvCity.getText().toString())) {
            String locationCity = tvCity.getText().toString();
            // The located city text is compiled as a pattern and searched for in each loaded name.
            // The first city that contains it is returned; if none does, nothing happens and the
            // screen stays open.
            Pattern pattern = Pattern.compile(locationCity);
            for (CityBean cityBean : allCityIdList) {
                Matcher matcher = pattern.matcher(cityBean.getName());
                if (matcher.find()) {
                    //返回成功
                    selectResult(cityBean);
                    return;
                }
            }
        }
    }
}
