/*
 * Runs the home screen. Setup builds a banner, a horizontal list of local activities and a
 * vertical list of ads in groups of four, then loads all three from the server and starts a
 * location lookup. The located city name is matched against the server's city list to pick an
 * administrative code. That code is cached and used as the filter for the activity request. A city
 * chosen elsewhere arrives as a CityBean event and takes the same path. Pull-to-refresh reloads
 * the three lists, scrolling fades the top bar in over the banner's height, and a version check
 * can show an update dialog that cannot be dismissed.
 */
package com.rallevel.loan.client.ui.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.ifmvo.imageloader.ILFactory;

import com.allen.library.SuperTextView;
import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.BannerBean;
import com.rallevel.loan.client.bean.CityBean;
import com.rallevel.loan.client.bean.LocationActivityBean;
import com.rallevel.loan.client.bean.LongAdBean;
import com.rallevel.loan.client.bean.TogetherLongAdBean;
import com.rallevel.loan.client.bean.UpdateBean;
import com.rallevel.loan.client.bean.WxPayParamsBean;
import com.rallevel.loan.client.bean.WxPayRequestBean;
import com.rallevel.loan.client.bean.response.JuLeStateBean;
import com.rallevel.loan.client.interf.ILoginCallback;
import com.rallevel.loan.client.ui.base.BaseFragment;
import com.rallevel.loan.client.ui.base.WebActivity;
import com.rallevel.loan.client.ui.main.introduce.AdAdapter;
import com.rallevel.loan.client.ui.mine.progress.MyApplyListActivity;
import com.rallevel.loan.client.ui.mine.verify.IDCardVerifyActivity;
import com.rallevel.loan.client.util.ACache;
import com.rallevel.loan.client.util.AMapLocationManager;
import com.rallevel.loan.client.util.DensityUtil;
import com.rallevel.loan.client.widget.ObservableScrollView;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Holds the current administrative code, which the location, event and activity request paths
 * share. Each network callback writes into a view or adapter created in init, so those must exist
 * before any request returns.
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.iv_city)
    ImageView ivCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.stvSearch)
    SuperTextView stvSearch;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_activity)
    RecyclerView rvActivity;
    @BindView(R.id.scHome)
    ObservableScrollView scHome;
    @BindView(R.id.rv_sale)
    RecyclerView rvSale;
    @BindView(R.id.llLocationActivity)
    LinearLayout llLocationActivity;
    /**
     * Starting filter for the activity request, sent as the territory parameter. A location match
     * or a CityBean event replaces it.
     */
    String mAdministrativeCode = "440300";
    /**
     * Scroll distance in pixels over which the top bar fades in. init overwrites the 500 before
     * the scroll listener exists.
     */
    int mBannerHeight = 500;

    /**
     * Created in initActivity; locationActivity replaces its data on each non-empty result.
     */
    protected BaseQuickAdapter<LocationActivityBean, BaseViewHolder> activityAdapter;
    /**
     * Receives the ads that longList regroups in fours.
     */
    AdAdapter mAdAdapter;

    /**
     * Server city list searched by selectLocation, cleared and refilled on each allCity response.
     */
    List<CityBean> allCityIdList =new ArrayList<>();
    AMapLocationManager mAMapLocationManager = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so cityEvent receives events between the two
        // callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches tvCity. It follows the same steps as a successful
     * selectLocation match without the regex lookup: it sets the label, the code and the cached
     * CityCode entry, then reloads activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cityEvent(final CityBean cityBean) {
        tvCity.setText(cityBean.getAdminstrativeName());
        mAdministrativeCode = cityBean.getAdministrativeCode();
        ACache.get(mContext).put("CityCode",mAdministrativeCode);
        locationActivity();
    }


    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        // 16 + 192 + 16 + 10 = 234 dp, converted to pixels; scrolling past this many pixels makes
        // the top bar fully opaque.
        mBannerHeight = DensityUtil.dip2px(mContext, 16 + 192 + 16 + 10);

        // These run before fetchData because its callbacks write straight into activityAdapter,
        // mAdAdapter and banner. In the other order the adapter fields would still be null when a
        // response arrived.
        initActivity();
        initAd();
        initBanner();
        initRefresh();

        // fetchData loads activities with the starting code; a later location match may change the
        // code and load them a second time.
        fetchData();
        initLocation();

        update();
    }

    private void update() {
        // Only a needUpdate value of exactly "1" shows the dialog. Null or any other value does
        // nothing, and a failed check is ignored silently.
        requestFactory.checkAppLastsVersion("1.0.3", new SimpleProgressSubscriber<>(new OnSimpleResponseListener<UpdateBean>() {
            @Override
            public void onSuccess(final UpdateBean response) {
                Observable.just(response.getNeedUpdate())
                        .filter(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String  s) {
                                return s != null && s.equals("1");
                            }
                        })
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String  s) {
                                update(response.getUpdateMsg());
                            }
                        });

            }

            @Override
            public void onError(int code, String message) {

            }
        }, mContext, false));
    }

    private void update(String hint) {
        // Back and outside touches cannot close this dialog. Its single button opens the download
        // page through ACTION_VIEW.
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(hint)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("http://download.example/open.html");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                })
                .create()
                .show();
    }

    private void initLocation() {
        // Success writes the city name into tvCity before calling allCity, because selectLocation
        // later reads the name back from that view.
        mAMapLocationManager = new AMapLocationManager(getActivity());
        mAMapLocationManager.setLocationListener(new AMapLocationManager.LocationListener() {
            @Override
            public void success(AMapLocation aMapLocation) {
                tvCity.setText(aMapLocation.getCity());
                allCity();
            }

            @Override
            public void fail(String errorInfo) {
                // On failure no city lookup follows, so mAdministrativeCode keeps its previous
                // value while the label shows the failure text.
                toast(errorInfo);
                tvCity.setText("定位失败");
            }
        });
        mAMapLocationManager.start();
    }

    private void allCity() {
        requestFactory.allCity(new SimpleProgressSubscriber<>(new OnSimpleResponseListener<List<CityBean>>() {
            @Override
            public void onSuccess(List<CityBean> response) {
                // Cleared first so that repeated location successes do not pile up duplicate
                // cities.
                allCityIdList.clear();
                allCityIdList.addAll(response);
                selectLocation();
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }
        },mContext,false));
    }

    private void selectLocation() {
        // The visible label is the search key, so the match depends on whatever the location
        // callback or cityEvent last wrote there.
        if(!TextUtils.isEmpty(tvCity.getText().toString())){
            String locationCity = tvCity.getText().toString();
            // The label is compiled as a regular expression and searched inside each
            // administrative name, so "Foo" matches an entry "Foo City". The first matching entry
            // wins and the loop stops. With no match, the code, the cache and the activity list
            // stay unchanged.
            Pattern pattern = Pattern.compile(locationCity);
            for (CityBean cityBean :allCityIdList){
                Matcher matcher = pattern.matcher(cityBean.getAdminstrativeName());
                if(matcher.find()){
                    mAdministrativeCode = cityBean.getAdministrativeCode();
                    ACache.get(mContext).put("CityCode",mAdministrativeCode);
                    locationActivity();
                    break;
                }
            }
        }
    }

    private void initRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads all three sections. Each request's callback calls finishRefresh, except
                // an empty activity result.
                fetchData();
            }
        });

        scHome.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Below the banner height the white bar fades in with alpha = 255 * y /
                // mBannerHeight. With a 468 px height and y = 234, that is (int) 127.5 = 127, half
                // transparent. From the banner height on, the bar is solid white and the icons
                // switch to their dark variants.
                if (y < mBannerHeight) {
                    tvCity.setTextColor(Color.WHITE);
                    ivCity.setImageResource(R.mipmap.home_arrow_white);
                    ivScan.setImageResource(R.mipmap.home_scan_white);
                    llTop.setBackgroundColor(argb(
                            (int) (0xff * ((float) y / mBannerHeight)),
                            0xff, 0xff, 0xff));
                    stvSearch.setShapeSelectorNormalColor(getResources().getColor(R.color.white)).useShape();
                } else {
                    tvCity.setTextColor(Color.parseColor("#ff333333"));
                    ivCity.setImageResource(R.mipmap.home_arrow);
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

    private void initActivity() {
        rvActivity.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager
                .HORIZONTAL, false));
        // Each item loads its image and name. A click opens a detail page built from the
        // activity_detail string format, the base URL and the clicked item's id.
        activityAdapter = new BaseQuickAdapter<LocationActivityBean, BaseViewHolder>
                (R.layout.layout_activity_item) {
            @Override
            protected void convert(BaseViewHolder helper, LocationActivityBean item) {
                ILFactory.getLoader().load(mContext, helper.getView(R.id.iv_photo), item
                        .getActivityImage());

                helper.setText(R.id.tv_name, item.getActivityName());
            }
        };
        activityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WebActivity.noTitleAction(mContext, getString(R.string.activity_detail,
                        ClientConstants.NetUrl
                        , ((LocationActivityBean) adapter.getItem(position)).getId()));
            }
        });
        rvActivity.setAdapter(activityAdapter);
    }

    private void initAd() {
        // 正在热售
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayout.VERTICAL, false);
        rvSale.setLayoutManager(layoutManager);
        mAdAdapter = new AdAdapter(mContext);
        rvSale.setAdapter(mAdAdapter);
    }

    private void search() {
        // The search page URL is a string resource formatted with the base URL.
        String url = getString(R.string.GoodsSearch, ClientConstants.NetUrl);
        WebActivity.noTitleAction(mContext, url);
    }

    private int argb(@IntRange(from = 0, to = 255) int alpha,
                     @IntRange(from = 0, to = 255) int red,
                     @IntRange(from = 0, to = 255) int green,
                     @IntRange(from = 0, to = 255) int blue) {
        // Packs four channels into one color int: argb(127, 255, 255, 255) gives 0x7FFFFFFF. A
        // value outside 0 to 255 would spill into the neighbouring channel, which the range
        // annotations guard against.
        return alpha << 24 | red << 16 | green << 8 | blue;
    }

    /**
     * Three independent requests with no required order between them. Any one of them finishing
     * can end the refresh animation.
     */
    private void fetchData() {
        locationActivity();
        fetchBanner();
        longList();
    }

    private void longList() {
        requestFactory.longListInApp(new SimpleProgressSubscriber<>(new OnSimpleResponseListener<List<LongAdBean>>() {
            @Override
            public void onSuccess(List<LongAdBean> response) {
                smartRefreshLayout.finishRefresh();
                // Every group is created before the fill loop below, so list.get(group) always
                // finds an entry. An empty response gives an empty list, and the adapter is
                // cleared.
                List<TogetherLongAdBean> list = new ArrayList<>();
                // Ceiling of size / 4. For 10 ads, 10 / 4 = 2, and the remainder of 2 adds one
                // more, giving 3 groups.
                int groupNumber = response.size() / 4 + (response.size() % 4 > 0 ? 1 : 0);
                for (int i = 0; i < groupNumber; i++) {
                    list.add(new TogetherLongAdBean());
                }

                // Ad i goes to group i / 4 at slot i % 4, so ad 9 lands in group 2 as the first
                // bottom ad. The last group can be partial: with 10 ads, slots 2 and 3 of group 2
                // stay unset.
                for (int i = 0; i < response.size(); i++) {
                    int slot = i % 4;
                    int group = i / 4;
                    switch (slot) {
                        case 0:
                            list.get(group).setTopAd(response.get(i));
                            break;
                        case 1:
                            list.get(group).setBottomOneAd(response.get(i));
                            break;
                        case 2:
                            list.get(group).setBottomTwoAd(response.get(i));
                            break;
                        case 3:
                            list.get(group).setBottomThreeAd(response.get(i));
                            break;
                        default:
                            break;
                    }
                }
                mAdAdapter.setNewData(list);
            }
            @Override
            public void onError(int code, String message) {
                smartRefreshLayout.finishRefresh();
                toast(message);
            }
        }, mContext, false));
    }


    private void initBanner() {
        // Each banner page loads its BannerBean image into the page's ImageView.
        banner.setAdapter(new BGABanner.Adapter<ImageView, BannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerBean model, int
                    position) {
                ILFactory.getLoader().load(itemView.getContext(), itemView, model.getBannerImage());
            }
        });
        banner.setDelegate(new BGABanner.Delegate<ImageView, BannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable
                    BannerBean model, int position) {
                // A product id takes priority and builds a goods page URL. Otherwise a non-empty
                // url is opened as is. With neither, the click does nothing.
                if (!TextUtils.isEmpty(model.getSpuId())) {
                    WebActivity.noTitleAction(mContext, getString(R.string.goods, ClientConstants
                            .NetUrl, model.getSpuId()));
                } else if (!TextUtils.isEmpty(model.getUrl())) {
                    WebActivity.noTitleAction(mContext, model.getUrl());
                }
            }
        });
        DisplayMetrics dm = getResources().getDisplayMetrics();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner
                .getLayoutParams(); //取控件当前的布局参数
        // Height is 10/16 of the screen width, so a 1080 px wide screen gives a 675 px banner.
        linearParams.height = (int) (dm.widthPixels * 10 / 16f);// 16:10
        banner.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
    }

    private void fetchBanner() {
        requestFactory.listInApp(new SimpleProgressSubscriber<>(new OnSimpleResponseListener<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> response) {
                smartRefreshLayout.finishRefresh();
                banner.setData(response, null);
            }

            @Override
            public void onError(int code, String message) {
                smartRefreshLayout.finishRefresh();
                toast(message);
            }
        }, mContext, false));
    }

    private void locationActivity() {

        HashMap<String, Object> hashMap = new HashMap<>();
        // Requests page 1 with up to 5 entries, filtered by the current administrative code.
        hashMap.put("pageNo", 1);
        hashMap.put("pageSize", 5);
        hashMap.put("territory", mAdministrativeCode);

        requestFactory.locationActivity(hashMap, new SimpleProgressSubscriber<>(new OnSimpleResponseListener<List<LocationActivityBean>>() {
            @Override
            public void onSuccess(List<LocationActivityBean> response) {
                // A null or empty list hides the whole activity section. That branch does not call
                // finishRefresh, which leaves it to the banner and ad requests during a
                // pull-to-refresh.
                if(response!= null && response.size() >0){
                    llLocationActivity.setVisibility(View.VISIBLE);
                    smartRefreshLayout.finishRefresh();
                    activityAdapter.setNewData(response);
                }else {
                    llLocationActivity.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String message) {
                smartRefreshLayout.finishRefresh();
                toast(message);
            }
        },mContext,false));

    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }


    @OnClick(R.id.iv_scan)
    public void onViewClicked() {
        // Scanning always goes through the permission check in clickScan first.
        clickScan();
    }

    private void getParams() {
        // Uses the current time in milliseconds as the first field. The returned parameters go to
        // testWxPay, and true is passed where the background loads pass false.
        WxPayRequestBean wxPayRequestBean = new WxPayRequestBean(System.currentTimeMillis() + "", "1", "10.10.10.10");
        requestFactory.submitWeiXinPay(wxPayRequestBean, new SimpleProgressSubscriber<>(new OnSimpleResponseListener<WxPayParamsBean>() {
            @Override
            public void onSuccess(WxPayParamsBean response) {
                testWxPay(response);
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }
        }, mContext, true));
    }

    private void testWxPay(WxPayParamsBean response) {
        // The API object is created without an app id, which is set on the request instead. Every
        // other request field is copied unchanged from the server response.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        PayReq req = new PayReq();
        req.appId = ClientConstants.WX_ID;
        req.partnerId = response.getPartnerid();
        req.prepayId = response.getPrepayid();
        req.packageValue = response.getPackageValue();
        req.nonceStr = response.getNoncestr();
        req.timeStamp = response.getTimestamp();
        req.sign = response.getSign();
        api.sendReq(req);
    }

    private void clickScan() {
        // Scans at once if camera and storage-read access are both granted. Otherwise it asks, and
        // scans only when the request emits true; a refusal does nothing.
        if (permissionsGrant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            scan();
        } else {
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

    public void scan() {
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
        // Passes the current code and the label text. If neither location nor a city pick has
        // succeeded, that text is the location-failure message and the code is the starting one.
        HomeActivityListActivity.Companion.action(mContext, mAdministrativeCode, tvCity.getText().toString());
    }


    private void selectCity() {
        startActivity(new Intent(mContext, SelectCityActivity.class));
    }







    @OnClick(R.id.order)
    public void orderClicked() {
        // The order list opens only after isLogin reports success.
        isLogin(new ILoginCallback() {
            @Override
            public void success() {
                WebActivity.noTitleAction(mContext, getString(R.string.OrderList, ClientConstants.NetUrl));
            }
        });

    }

    @OnClick(R.id.group)
    public void groupCliked() {
        WebActivity.noTitleAction(mContext, ClientConstants.Group);
    }

    @OnClick(R.id.jule)
    public void juleClick() {
        // 健全登录
        isLogin(new ILoginCallback() {
            @Override
            public void success() {
                // 验证状态
                checkHomeCreditApplyState();
            }
        });

    }

    /**
     * Branches in this order. Success opens the payment record page, and no application opens the
     * activity home page. Missing real-name verification shows a notice and opens ID verification,
     * and a rejection shows the server's message. Any other state does nothing.
     */
    private void checkHomeCreditApplyState() {
        requestFactory.checkHomeCreditApplyState(new SimpleProgressSubscriber<>(new OnSimpleResponseListener<JuLeStateBean>() {
            @Override
            public void onSuccess(JuLeStateBean response) {
                if (response.success()) {
                    WebActivity.noTitleAction(mContext, getString(R.string.payRecord, ClientConstants.NetUrl));
                } else if (response.noApply()) {
                    WebActivity.noTitleAction(mContext, getString(R.string.activityhome, ClientConstants.NetUrl));
                } else if (response.noVerify()) {
                    // 未实名
                    toast("请先实名认证");
                    startActivity(new Intent(mContext, IDCardVerifyActivity.class));
                } else if (response.reject()) {
                    toast(response.getMsg());
                }
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }
        }, mContext, true));
    }

    @OnClick(R.id.progress)
    public void onProgressViewClicked() {
        // Same login guard as the order button, leading to the apply list.
        isLogin(new ILoginCallback() {
            @Override
            public void success() {
                MyApplyListActivity.action(mContext);
            }
        });
    }
}
