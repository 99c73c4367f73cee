/*
 * Drives a shop home screen that fills a banner, a horizontal list of region-based activities, a
 * two-column grid of four product ads and a vertical list of grouped ads from three server
 * requests, reloading all three on pull-to-refresh. The current region code starts from a default
 * and is replaced by the device location result or by a CityBean posted on the EventBus; each
 * change caches it under "CityCode" and reloads the activity list for that region. Scrolling fades
 * the top bar from transparent to white and swaps its icon set once the offset reaches
 * mBannerHeight. Most taps open WebActivity pages built from ClientConstants.NetUrl, and the
 * order, Jule and progress entries first pass through the isLogin gate.
 */
package com.rallevel.loan.client.ui.shop;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.ifmvo.imageloader.ILFactory;
import cn.ifmvo.imageloader.progress.LoaderOptions;

import com.allen.library.SuperTextView;
import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.BannerBean;
import com.rallevel.loan.client.bean.CityBean;
import com.rallevel.loan.client.bean.LocationActivityBean;
import com.rallevel.loan.client.bean.LongAdBean;
import com.rallevel.loan.client.bean.TogetherLongAdBean;
import com.rallevel.loan.client.bean.response.JuLeStateBean;
import com.rallevel.loan.client.interf.ILoginCallback;
import com.rallevel.loan.client.ui.base.BaseFragment;
import com.rallevel.loan.client.ui.base.WebActivity;
import com.rallevel.loan.client.ui.classification.ClassActivity;
import com.rallevel.loan.client.ui.main.HomeActivityListActivity;
import com.rallevel.loan.client.ui.main.ScanActivity;
import com.rallevel.loan.client.ui.main.SelectCityActivity;
import com.rallevel.loan.client.ui.main.introduce.AdAdapter;
import com.rallevel.loan.client.ui.mine.progress.MyApplyListActivity;
import com.rallevel.loan.client.ui.mine.verify.IDCardVerifyActivity;
import com.rallevel.loan.client.util.ACache;
import com.rallevel.loan.client.util.AMapLocationManager;
import com.rallevel.loan.client.widget.ObservableScrollView;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopFragment extends BaseFragment {

    @BindView(R.id.scHome)
    ObservableScrollView scHome;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.iv_city)
    ImageView ivCity;
    @BindView(R.id.stvSearch)
    SuperTextView stvSearch;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.fl_class)
    FrameLayout flClass;
    @BindView(R.id.iv_class)
    ImageView ivClass;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.llLocationActivity)
    LinearLayout llLocationActivity;
    @BindView(R.id.rv_activity)
    RecyclerView rvActivity;
    @BindView(R.id.rv_sale)
    RecyclerView rvSale;
    @BindView(R.id.rvFour)
    RecyclerView rvFour;
    /**
     * Shows only the first four items returned by longList; the remaining items go to the grouped
     * list in rvSale.
     */
    BaseQuickAdapter<LongAdBean, BaseViewHolder> adFourAdapter;


    /**
     * Sent as "territory" in locationActivity; overwritten by cityEvent or a successful location
     * fix, each of which also writes it to ACache under "CityCode".
     */
    String mAdministrativeCode = "440300"; // 行政区域代码
    /**
     * Rebuilt from scratch on every successful longList call, one entry per group of up to four
     * ads, and handed to AdAdapter.
     */
    List<TogetherLongAdBean> list;
    AdAdapter mAdAdapter;
    /**
     * Scroll offset, in the same units as ObservableScrollView reports, over which the top bar
     * alpha rises from 0 to 255; at or past this value the bar is solid white.
     */
    int mBannerHeight = 200;  // 滑动多远和topView呈线性渐变

    /**
     * Created and started in initLocation; its listener may update the city at any time after
     * init.
     */
    AMapLocationManager mAMapLocationManager = null;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so cityEvent receives posts
        // for the whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it writes to views; updates label, code and cache before
     * reloading activities so the request uses the new code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cityEvent(CityBean bean){
        tvCity.setText(bean.getName());
        mAdministrativeCode = bean.getCode();
        ACache.get(mContext).put("CityCode",mAdministrativeCode);
        locationActivity();
    }

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        // Adapters are created before fetchData so responses always find an adapter to fill;
        // initLocation runs last and its success triggers a second locationActivity for the
        // located region.
        initActivity();
        initBanner();
        initRefresh();
        initFour();
        fetchData();
        initLocation();
    }

    private void initFour() {
        rvFour.setLayoutManager(new GridLayoutManager(mContext,2));
        adFourAdapter = new BaseQuickAdapter<LongAdBean, BaseViewHolder>(R.layout.layout_ad_four_item) {
            @Override
            protected void convert(BaseViewHolder helper, LongAdBean item) {
                ILFactory.getLoader().load(mContext, helper.getView(R.id.iv),item.getAdvertisingImage(),
                        new LoaderOptions().error(R.mipmap.long_placeholder).placeHolder(R.mipmap.long_placeholder));
            }
        };
        adFourAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A non-empty spuId wins and opens the goods page; otherwise a non-empty url opens
                // directly; with both empty the tap does nothing.
                LongAdBean bean = (LongAdBean) adapter.getItem(position);
                if (!TextUtils.isEmpty(bean.getSpuId())) {
                    WebActivity.noTitleAction(mContext, mContext.getString(R.string.goods, ClientConstants.NetUrl, bean.getSpuId()));
                } else if (!TextUtils.isEmpty(bean.getUrl())) {
                    WebActivity.noTitleAction(mContext, bean.getUrl());
                }
            }
        });
        rvFour.setAdapter(adFourAdapter);
    }

    private void initLocation() {
        mAMapLocationManager = new AMapLocationManager(getActivity());
        mAMapLocationManager.setLocationListener(new AMapLocationManager.LocationListener() {

            @Override
            public void success(AMapLocation amapLocation) {
                // An empty adCode leaves the code, cache and label unchanged, and also guards the
                // substring below against an empty string.
                if(!TextUtils.isEmpty(amapLocation.getAdCode())){
                    String adCode = amapLocation.getAdCode();

                    // Replaces the last digit of adCode with "0", for example "123456" becomes
                    // "123450"; a one-character code becomes "0".
                    CityBean item = new CityBean(adCode.substring(0,adCode.length() - 1) +"0",amapLocation.getCity());
                    mAdministrativeCode = item.getCode();
                    ACache.get(mContext).put("CityCode",mAdministrativeCode);
                    tvCity.setText(amapLocation.getCity());
                    locationActivity();

                }
            }

            @Override
            public void fail(String errorInfo) {
                toast(errorInfo);
                // On failure the previous mAdministrativeCode stays in use for later requests.
                tvCity.setText("定位失败");
            }
        });
        mAMapLocationManager.start();
    }

    private void initRefresh() {
        // Tints the class icon white to match the transparent top bar at scroll offset 0, before
        // any scroll event arrives.
        Drawable up = ContextCompat.getDrawable(mContext, R.mipmap.icon_class);
        Drawable drawableUp = DrawableCompat.wrap(up);
        DrawableCompat.setTint(drawableUp, ContextCompat.getColor(mContext, R.color.white));
        ivClass.setImageDrawable(drawableUp);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-runs all three requests; each finishes the refresh animation on its own.
                fetchData();
            }
        });
        scHome.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
                // 滚动时顶部栏及搜索框颜色随滑动距离变化
                if (t < mBannerHeight){
                    // Below the threshold the bar uses white icons over a partly transparent white
                    // background; the class drawable is re-tinted on every scroll event here.
                    tvCity.setTextColor(Color.WHITE);
                    ivCity.setImageResource(R.mipmap.triangle_down_white);
                    Drawable up = ContextCompat.getDrawable(mContext, R.mipmap.icon_class);
                    Drawable drawableUp = DrawableCompat.wrap(up);
                    DrawableCompat.setTint(drawableUp, ContextCompat.getColor(mContext, R.color.white));
                    ivClass.setImageDrawable(drawableUp);
                    ivScan.setImageResource(R.mipmap.home_scan_white);
                    // Alpha is 255 times t over mBannerHeight, truncated; for example t=50 gives
                    // (int)(255 * 0.25) = 63, and t=199 gives 253.
                    llTop.setBackgroundColor(argb((int) (255f * ((float)t / mBannerHeight)), 255, 255, 255));
                    stvSearch.setShapeSelectorNormalColor(getResources().getColor(R.color.white)).useShape();
                }else {
                    // At or past the threshold, dark text, green or dark icons and a solid white
                    // bar replace the white set, and the search box switches to the bg color.
                    tvCity.setTextColor(Color.parseColor("#ff333333"));
                    ivCity.setImageResource(R.mipmap.show_family_down_arrow);
                    ivClass.setImageResource(R.mipmap.icon_class_green);
                    ivScan.setImageResource(R.mipmap.home_scan);
                    llTop.setBackgroundColor(Color.WHITE);
                    stvSearch.setShapeSelectorNormalColor(getResources().getColor(R.color.bg)).useShape();
                }
            }
        });
        stvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               search();
            }
        });
    }

    protected BaseQuickAdapter<LocationActivityBean, BaseViewHolder> activityAdapter;

    private void initActivity() {
        // Horizontal strip holding at most five activities, as limited by the page size in
        // locationActivity.
        rvActivity.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        activityAdapter = new BaseQuickAdapter<LocationActivityBean, BaseViewHolder>(R.layout.layout_activity_item) {
            @Override
            protected void convert(BaseViewHolder helper, LocationActivityBean item) {
                ILFactory.getLoader().load(mContext, helper.getView(R.id.iv_photo), item.getActivityImage());
                helper.setText(R.id.tv_title, item.getActivityName());
            }
        };
        activityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LocationActivityBean bean = (LocationActivityBean) adapter.getItem(position);
                // Builds the detail URL from NetUrl and the item id through the activity_detail
                // format string.
                WebActivity.noTitleAction(mContext, getString(R.string.activity_detail, ClientConstants.NetUrl, bean.getId()));
            }
        });
        rvActivity.setAdapter(activityAdapter);
    }

    /**
     * Called from longList rather than init, so rvSale has no adapter until the first successful
     * product load, and each later load creates a fresh adapter.
     */
    private void initAd() {
        rvSale.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdAdapter = new AdAdapter(mContext, list);
        rvSale.setAdapter(mAdAdapter);
    }

    private void search() {
        WebActivity.noTitleAction(mContext, getString(R.string.GoodsSearch, ClientConstants.NetUrl));
    }

    /**
     * 将各通道分量合成为 ARGB 颜色值
     */
    private int argb(@IntRange(from = 0, to = 255) int alpha,
                     @IntRange(from = 0, to = 255) int red,
                     @IntRange(from = 0, to = 255) int green,
                     @IntRange(from = 0, to = 255) int blue) {
        // Packs each channel into its byte of the int, alpha highest; for example alpha 63 with
        // white gives 0x3FFFFFFF.
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    private void fetchData() {
        // The three requests run independently and in no guaranteed order of completion.
        locationActivity();
        fetchBanner();
        longList();
    }

    private void longList() {
        requestFactory.listInAppProduct(new SimpleProgressSubscriber<List<LongAdBean>>(new OnSimpleResponseListener<List<LongAdBean>>() {
            @Override
            public void onSuccess(List<LongAdBean> response) {
                // With fewer than four items the method toasts and returns before finishRefresh,
                // leaving grid, grouped list and refresh state as they were.
                if (response.size() < 4){
                    toast("数据出错了");
                    return;
                }
                smartRefreshLayout.finishRefresh();
                // subList views share the response list; the first four go to the grid and the
                // rest to the groups.
                List<LongAdBean> fourList = response.subList(0, 4);
                adFourAdapter.setNewData(fourList);
                list = new ArrayList<>();
                List<LongAdBean> otherList = response.subList(4, response.size());
                // Rounds up otherList.size() / 4; for example 13 items leave 9 others, giving 2
                // full groups plus 1 partial, so 3 groups.
                int groupNumber = (otherList.size() / 4)
                        + ((otherList.size() % 4 > 0) ? 1 : 0);
                for (int i = 0; i < groupNumber; i++) {
                    list.add(new TogetherLongAdBean());
                }
                // Item i goes to group i / 4, slot i % 4: slot 0 is the top ad and slots 1 to 3
                // the bottom ads; for example i = 9 fills group 2, bottom one, and that group's
                // other bottom slots stay unset.
                for (int i = 0; i < otherList.size(); i++) {
                    int position = i % 4;
                    int row = i / 4;
                    switch (position) {
                        case 0:
                            list.get(row).setTopAd(otherList.get(i));
                            break;
                        case 1:
                            list.get(row).setBottomOneAd(otherList.get(i));
                            break;
                        case 2:
                            list.get(row).setBottomTwoAd(otherList.get(i));
                            break;
                        case 3:
                            list.get(row).setBottomThreeAd(otherList.get(i));
                            break;
                    }
                }
                // Creates the adapter with the newly built list and then sets the same list as its
                // data.
                initAd();
                mAdAdapter.setNewData(list);
            }

            @Override
            public void onError(int code, String msg) {
                // Errors still end the refresh animation so the pull gesture does not stay stuck.
                smartRefreshLayout.finishRefresh();
                toast(msg);
            }
        }, mContext, false));
    }

    private void initBanner() {
        banner.setAdapter(new BGABanner.Adapter<ImageView, BannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerBean model, int position) {
                ILFactory.getLoader().load(itemView.getContext(), itemView, model.getBannerImage());
            }
        });
        banner.setDelegate(new BGABanner.Delegate<ImageView, BannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable BannerBean model, int position) {
                // Same choice as the four-ad grid: spuId opens the goods page first, otherwise a
                // non-empty url, otherwise nothing.
                if (!TextUtils.isEmpty(model.getSpuId())){
                    WebActivity.noTitleAction(mContext, getString(R.string.goods, ClientConstants.NetUrl, model.getSpuId()));
                }else if (!TextUtils.isEmpty(model.getUrl())){
                    WebActivity.noTitleAction(mContext, model.getUrl());
                }
            }
        });

        DisplayMetrics dm = getResources().getDisplayMetrics();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Sets the banner height to 10/16 of the screen width; for example 1080 px wide gives 675
        // px.
        linearParams.height = (int) (dm.widthPixels * 10 / 16f);
        banner.setLayoutParams(linearParams);
    }

    private void fetchBanner() {
        requestFactory.listInApp(new SimpleProgressSubscriber<List<BannerBean>>(new OnSimpleResponseListener<List<BannerBean>>() {

            @Override
            public void onSuccess(List<BannerBean> response) {
                // Banner data is replaced as a whole on each refresh.
                smartRefreshLayout.finishRefresh();
                banner.setData(response, null);
            }

            @Override
            public void onError(int code, String msg) {
                smartRefreshLayout.finishRefresh();
                toast(msg);
            }
        }, mContext, false));
    }

    private void locationActivity() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Requests only the first page of up to five activities for the current region code.
        hashMap.put("pageNo", 1);
        hashMap.put("pageSize", 5);
        hashMap.put("territory", mAdministrativeCode);
        requestFactory.locationActivity(hashMap, new SimpleProgressSubscriber<List<LocationActivityBean>>(new OnSimpleResponseListener<List<LocationActivityBean>>() {

            @Override
            public void onSuccess(List<LocationActivityBean> response) {
                // A null or empty result hides the whole activity section; this branch does not
                // call finishRefresh, which is left to the other requests.
                if (response == null || response.size() <= 0) {
                    llLocationActivity.setVisibility(View.GONE);
                } else {
                    llLocationActivity.setVisibility(View.VISIBLE);
                    smartRefreshLayout.finishRefresh();
                    activityAdapter.setNewData(response);
                }
            }

            @Override
            public void onError(int code, String msg) {
                smartRefreshLayout.finishRefresh();
                toast(msg);
            }
        }, mContext, false));
    }

    @OnClick({R.id.iv_scan})
    public void onViewClicked() {
        clickScan();
    }

    private void clickScan() {
        // Both camera and read-storage permission are needed; when already held the scanner opens
        // at once, otherwise it opens only if the request reports true, which RxPermissions emits
        // only when every requested permission is granted.
        if(permissionsGrant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)){
            scan();
        }else {
            mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                  .subscribe(new Consumer<Boolean>() {
                      @Override
                      public void accept(Boolean granted) throws Exception {
                          if (granted) {
                              scan();
                          }
                      }
                  });
        }
    }

    public void scan(){
        startActivity(new Intent(mContext, ScanActivity.class));
    }

    @OnClick(R.id.tv_city)
    public void onTvCityClicked() {
        selectCity();
    }

    @OnClick(R.id.iv_city)
    public void onIvCityClicked() {
        selectCity();
    }

    @OnClick(R.id.tvMore)
    public void onMoreClicked() {
        // Passes the current region code together with whatever text the city label shows.
        HomeActivityListActivity.Companion.action(mContext, mAdministrativeCode, tvCity.getText().toString());
    }

    private void selectCity() {
        // The chosen city comes back through the EventBus to cityEvent, not through an activity
        // result.
        startActivity(new Intent(mContext, SelectCityActivity.class));
    }

    /**
     * 订单
     */
    @OnClick(R.id.rlOrder)
    public void orderClicked() {
        // The page opens only through the success callback of isLogin.
        isLogin(new ILoginCallback() {
            @Override
            public void success() {
                WebActivity.noTitleAction(mContext, getString(R.string.OrderList, ClientConstants.NetUrl));
            }
        });
    }

    /**
     * 拼团
     */
    @OnClick(R.id.rlGroup)
    public void groupCliked() {
        // Opens the fixed group page URL without the login gate used by the neighbouring entries.
        WebActivity.noTitleAction(mContext, ClientConstants.Group);
    }

    /**
     * 聚了
     */
    @OnClick(R.id.rlJule)
    public void juleClick() {
        isLogin(new ILoginCallback() {
            @Override
            public void success() {
                // The apply-state request is sent only after the login check succeeds.
                checkHomeCreditApplyState();
            }
        });
    }

    /**
     * Maps the returned state to a destination: success opens the pay record page, noApply the
     * activity home page, noVerify a toast plus the ID card verify screen, and reject a toast of
     * the server message; any other state does nothing.
     */
    private void checkHomeCreditApplyState() {
        requestFactory.checkHomeCreditApplyState(new SimpleProgressSubscriber<JuLeStateBean>(new OnSimpleResponseListener<JuLeStateBean>() {
            @Override
            public void onSuccess(JuLeStateBean response) {
                if (response.success()) {
                    WebActivity.noTitleAction(mContext, getString(R.string.payRecord, ClientConstants.NetUrl));
                } else if (response.noApply()) {
                    WebActivity.noTitleAction(mContext, getString(R.string.activityhome, ClientConstants.NetUrl));
                } else if (response.noVerify()) {
                    toast("请先实名认证");
                    startActivity(new Intent(mContext, IDCardVerifyActivity.class));
                } else if (response.reject()) {
                    toast(response.getMsg());
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors only show the message; no page is opened.
                toast(msg);
            }
        }, mContext, true));
    }

    /**
     * 申请进度
     */
    @OnClick(R.id.rlProgress)
    public void onProgressViewClicked() {
        isLogin(new ILoginCallback() {
            @Override
            public void success() {
                // Opens the apply list screen only after the login check succeeds.
                MyApplyListActivity.action(mContext);
            }
        });
    }

    @OnClick(R.id.fl_class)
    public void onClass() {
        // Opens the category screen directly, with no login check.
        startActivity(new Intent(getContext(), ClassActivity.class));
    }

}
