/*
 * Opens from a launch intent carrying an application id under "bean", requests the loan
 * application detail and, on success, builds a tabbed pager from the response. The titles and
 * fragmentList lists are filled in step so that index i of one matches index i of the other. Tabs
 * are added in this order: progress (when procedures exist), bank credit (for the
 * EProductCode.JiaYin product), application info, images, co-borrower info and co-borrower images.
 * The RxJava chains in initData use just, filter, map and subscribe with no scheduler, so they run
 * synchronously and that order holds. On error only a toast appears and no tabs are built.
 */
package com.rallevel.loan.client.ui.mine.loandetail.jmd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gxz.library.StickyNavLayout;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.cenum.EProductCode;
import com.rallevel.loan.client.bean.response.applydetail.ApplyDetailResponseBean;
import com.rallevel.loan.client.bean.response.applydetail.FormalDetail;
import com.rallevel.loan.client.ui.base.BaseActivity;
import com.rallevel.loan.client.ui.mine.loandetail.FrPagerAdapter;
import com.rallevel.loan.client.widget.CustomPSTabStrip.MyPagerSlidingTabStrip;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;
import com.rallevel.smallloan.bean.response.applydetail.BankCreditInfo;
import com.rallevel.smallloan.bean.response.applydetail.BriefBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 申请详情
 */
public class LoanDetailActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.snl_container)
    StickyNavLayout snlContainer;
    @BindView(R.id.tabs)
    MyPagerSlidingTabStrip pagerSlidingTabStrip;
    @BindView(R.id.vp_news)
    ViewPager vpNews;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_loan_name)
    TextView tvLoanName;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    /**
     * Kept parallel to fragmentList; the pager adapter pairs them by index, so every append must
     * add to both.
     */
    List<String> titles = new ArrayList<>();
    /**
     * initData only appends and never clears, so a second successful response in the same activity
     * would add duplicate tabs.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Stays empty when the intent has no "bean" extra, and in that case no request is sent.
     */
    String mApplicationId = "";

    /**
     * The id travels as a plain string extra under "bean", the key init reads back.
     */
    public static void action(Context context, String applicationId) {
        Intent intent = new Intent(context, LoanDetailActivity.class);
        intent.putExtra("bean", applicationId);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_loan_detail);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Without the extra nothing is requested, so initData never runs and the tabs are never
        // built.
        if (getIntent().hasExtra("bean")) {
            mApplicationId = getIntent().getStringExtra("bean");
            //请求网络
            jmdDetail(mApplicationId);
        }
    }

    private void jmdDetail(String id) {
        requestFactory.jmdDetail(id, new SimpleProgressSubscriber<ApplyDetailResponseBean>(new OnSimpleResponseListener<ApplyDetailResponseBean>() {
            @Override
            public void onSuccess(ApplyDetailResponseBean response) {
                // All views are built here, only after the request succeeds.
                initData(response);
            }

            @Override
            public void onError(int code, String errorMsg) {
                // The error message from the request is shown as a toast; the pager and tabs stay
                // unbuilt.
                toast(errorMsg);
            }
        }, mContext, true));

    }

    private void initData(@NonNull final ApplyDetailResponseBean response) {
        // The sticky container is made visible only once data has arrived.
        snlContainer.setVisibility(View.VISIBLE);
        if (response.getBrief() != null) {
            initBrief(response.getBrief());
        }

        if (response.getProcedures() != null && response.getProcedures().size() > 0) {
            //申请进度
            titles.add("申请进度");
            fragmentList.add(LoanDetailProgressFragment.newInstance(response.getProcedures()));
        }
        //JiaYin产品展示银行信用贷款信息
        Observable.just(response)
                .filter(new Func1<ApplyDetailResponseBean, Boolean>() {
                    @Override
                    public Boolean call(ApplyDetailResponseBean applyDetailResponseBean) {
                        // Tests the captured response rather than the parameter; both are the same
                        // object here. The tab appears only when bank credit info and a brief both
                        // exist and the brief's product code equals the EProductCode.JiaYin code.
                        return response.getBankCreditInfo() != null &&
                                response.getBrief() != null &&
                                response.getBrief().getProductCode().equals(EProductCode.JiaYin.getCode());
                    }
                })
                .map(new Func1<ApplyDetailResponseBean, BankCreditInfo>() {
                    @Override
                    public BankCreditInfo call(ApplyDetailResponseBean applyDetailResponseBean) {
                        // Passes only the BankCreditInfo on, which BankCreditFragment.newInstance
                        // needs.
                        return applyDetailResponseBean.getBankCreditInfo();
                    }
                })
                .subscribe(new Action1<BankCreditInfo>() {
                    @Override
                    public void call(BankCreditInfo bankCreditInfo) {
                        // Runs at once during subscribe, so when present this tab sits between the
                        // progress tab and the application info tab.
                        titles.add("银行信用贷款信息");
                        fragmentList.add(BankCreditFragment.newInstance(bankCreditInfo));
                    }
                });
        // The application info and images tabs are always added, whatever the response holds.
        titles.add("申请资料");
        fragmentList.add(LoanDetailMainInfoFragment.newInstance(response));

        titles.add("影像件");
        fragmentList.add(LoanDetailMainImagesFragment.newInstance(response));

        //共借人资料
        Observable.just(response)
                .filter(new Func1<ApplyDetailResponseBean, Boolean>() {
                    @Override
                    public Boolean call(ApplyDetailResponseBean applyDetailResponseBean) {
                        // Without formal detail both co-borrower tabs are skipped.
                        return response.getFormalDetail() != null;
                    }
                })
                .map(new Func1<ApplyDetailResponseBean, FormalDetail>() {
                    @Override
                    public FormalDetail call(ApplyDetailResponseBean applyDetailResponseBean) {
                        return applyDetailResponseBean.getFormalDetail();
                    }
                })
                .filter(new Func1<FormalDetail, Boolean>() {
                    @Override
                    public Boolean call(FormalDetail formalDetail) {
                        // The info tab needs any one of the job, person or home parts. With only
                        // job info, for example, the info tab appears but the images tab below
                        // does not.
                        return formalDetail.getAssociatedJobInfo() != null ||
                                formalDetail.getAssociatedPersonInfo() != null ||
                                formalDetail.getAssociatedHomeInfo() != null;
                    }
                })
                .subscribe(new Action1<FormalDetail>() {
                    @Override
                    public void call(FormalDetail formalDetail) {
                        titles.add("共借人资料");
                        // Receives the whole response rather than the filtered FormalDetail.
                        fragmentList.add(LoanDetailCoBorrowInfoFragment.newInstance(response));
                    }
                });

        //共借人影像件
        Observable.just(response)
                .filter(new Func1<ApplyDetailResponseBean, Boolean>() {
                    @Override
                    public Boolean call(ApplyDetailResponseBean applyDetailResponseBean) {
                        return response.getFormalDetail() != null;
                    }
                })
                .map(new Func1<ApplyDetailResponseBean, FormalDetail>() {
                    @Override
                    public FormalDetail call(ApplyDetailResponseBean applyDetailResponseBean) {
                        return applyDetailResponseBean.getFormalDetail();
                    }
                })
                .filter(new Func1<FormalDetail, Boolean>() {
                    @Override
                    public Boolean call(FormalDetail formalDetail) {
                        // Only the associated person info feeds the co-borrower images tab.
                        return formalDetail.getAssociatedPersonInfo() != null;
                    }
                })
                .subscribe(new Action1<FormalDetail>() {
                    @Override
                    public void call(FormalDetail formalDetail) {
                        titles.add("共借人影像");
                        fragmentList.add(LoanDetailCoBorrowImagesFragment.newInstance(formalDetail.getAssociatedPersonInfo()));
                    }
                });

        // The offscreen limit equals the tab count, so every tab fragment stays alive once built;
        // with 5 tabs the limit is 5.
        vpNews.setOffscreenPageLimit(titles.size());
        vpNews.setAdapter(new FrPagerAdapter(getSupportFragmentManager(),
                titles, fragmentList));
        pagerSlidingTabStrip.setViewPager(vpNews);
        setTabsValue();
        // Must come after setTabsValue, which forces expand to true. With 3 or fewer tabs they
        // fill the width; with 4 or more they keep their natural width.
        pagerSlidingTabStrip.setShouldExpand(titles.size() > 3 ? false : true);
    }

    private void setTabsValue() {
        // 设置Tab的分割线是透明的
        pagerSlidingTabStrip.setDividerColor(ContextCompat.getColor(mContext, R.color.transparent));
        // 设置Tab底部线的颜色
        pagerSlidingTabStrip.setUnderlineColor(ContextCompat.getColor(mContext, R.color.sl_gray));
        // 设置Tab Indicator的高度
        pagerSlidingTabStrip.setIndicatorHeight(2);
        // 设置Tab Indicator的颜色
        pagerSlidingTabStrip.setIndicatorColor(ContextCompat.getColor(mContext, R.color.indicatorColor));
        // 设置Tab标题文字的大小
        pagerSlidingTabStrip.setTextSize(14);
        // 设置选中Tab文字的颜色
        pagerSlidingTabStrip.setSelectedTextColor(ContextCompat.getColor(mContext, R.color.black48));
        // 设置Tab标题文字的颜色
        pagerSlidingTabStrip.setTextColor(ContextCompat.getColor(mContext, R.color.gray66));
        // 开启切换时的渐变效果
        pagerSlidingTabStrip.setFadeEnabled(true);
        // Sets the zoom of the selected tab's text to 0.1, a value whose unit the tab strip
        // defines.
        pagerSlidingTabStrip.setZoomMax(0.1f);
        // 设置Tab是自动填充满屏幕的
        pagerSlidingTabStrip.setShouldExpand(true);
    }

    private void initBrief(@NonNull BriefBean brief) {
        tvTime.setText(brief.getInitialTime());
        // The id and operator are joined by one space, such as "A123 Li" for id "A123" and
        // operator "Li".
        tvName.setText(brief.getApplicationId() + " " + brief.getOperator());
        tvProductName.setText(brief.getProductType());
        tvLoanName.setText(brief.getApplicant());
    }
}
