/*
 * Shows the contracts for one loan application and polls the server until they exist. While none
 * have arrived, a 60-second circular countdown runs and restarts when it ends. Every eighth second
 * it calls getContracts unless a request is still open. The first non-empty reply stops the timer,
 * swaps the countdown panel for the PDF list, and each row opens its file in ViewPdfActivity.
 * tvSure moves on to signing, and a PaySuccessEvent closes the screen.
 */
package com.rallevel.loan.client.ui.main.newhome.order.loan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qfxl.view.RoundProgressBar;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.PaySuccessEvent;
import com.rallevel.loan.client.bean.decoration.PdfBean;
import com.rallevel.loan.client.interf.IApplicationId;
import com.rallevel.loan.client.ui.base.BaseActivity;
import com.rallevel.loan.client.ui.mine.ViewPdfActivity;
import com.rallevel.loan.client.util.TimeCount;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyDecorationProtocolActivity extends BaseActivity implements IApplicationId{

    @BindView(R.id.rvPdfList)
    RecyclerView rvPdfList;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.llData)
    LinearLayout llData;
    @BindView(R.id.rpbCountDown)
    RoundProgressBar rpbCountDown;
    @BindView(R.id.llCountDown)
    LinearLayout llCountDown;

    /**
     * Counts down 60 seconds in 1-second ticks; the callbacks set in initCountDown drive both the
     * display and the polling.
     */
    TimeCount timeCount = new TimeCount(60*1000,1000);

    /**
     * The application id travels under the "bean" extra, which init reads back.
     */
    public static void action(Context mContext, String applicationId) {
        Intent intent = new Intent(mContext,ApplyDecorationProtocolActivity.class);
        intent.putExtra("bean",applicationId);
        mContext.startActivity(intent);
    }

    String mApplicationId;
    BaseQuickAdapter<PdfBean,BaseViewHolder> mAdapter;
    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_apply_decoration_protocol);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {

        mApplicationId = getIntent().getStringExtra("bean");

        // Order matters: the adapter must exist before fetchData, because its success handler
        // feeds the adapter new data.
        initAdapter();
        initCountDown();
        // One request goes out at once rather than waiting for the first multiple-of-8 tick.
        fetchData();


    }

    private void initCountDown() {
        rpbCountDown.start();
        timeCount.setTimeCallBack(new TimeCount.TimeCallBack() {
            @Override
            public void onFinish() {
                // Restarts the bar, rebinds this callback and starts the timer again, so polling
                // continues until a non-empty reply or onDestroy calls removeCallback.
                initCountDown();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 47999 ms gives 47, shown as "47s", while 48000 ms
                // gives 48, which is divisible by 8 and fires a fetch.
                int time = (int) (millisUntilFinished / 1000);
                rpbCountDown.setCenterText(time+"s");
                // poll for the contracts every 8 seconds while none is fetching
                if(time%8==0&&!mFetching){
                    fetchData();
                }
            }
        });
        timeCount.start();
    }

    /**
     * Set before each request and cleared in both callbacks, so the tick handler never stacks
     * overlapping requests.
     */
    boolean mFetching  = false;

    private void fetchData() {
        mFetching  = true;
        requestFactory.getContracts(mApplicationId, new SimpleProgressSubscriber<List<PdfBean>>(new OnSimpleResponseListener<List<PdfBean>>() {
            @Override public void onSuccess(List<PdfBean> response) {
                mFetching  = false;
                // A null or empty list counts as not ready yet: the countdown keeps running and
                // later ticks retry.
                if(response!=null&&response.size()>0){
                    // The timer stops first so no further tick refetches once the data is shown.
                    timeCount.removeCallback();
                    rpbCountDown.stop();
                    llCountDown.setVisibility(View.GONE);
                    llData.setVisibility(View.VISIBLE);
                    mAdapter.setNewData(response);
                }
            }

            @Override public void onError(int code, String message) {
                mFetching  = false;
                // Errors only raise a toast; the next qualifying tick tries again.
                toast(message);
            }
        },mContext,false));
    }

    private void initAdapter() {
        mAdapter =  new BaseQuickAdapter<PdfBean, BaseViewHolder>(R.layout.layout_pdf_item) {
            @Override protected void convert(BaseViewHolder helper, PdfBean item) {
                LinearLayout llProtocol = helper.getView(R.id.llProtocol);
                TextView tvProtocolTitle = helper.getView(R.id.tvProtocolTitle);
                tvProtocolTitle.setText(item.getFileName());
                llProtocol.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // The file path is appended to ClientConstants.PreFile to form the address
                        // that is opened.
                        ViewPdfActivity.Companion.action(mContext, ClientConstants.PreFile + item.getFileUrl());
                    }
                });
            }
        };
        rvPdfList.setLayoutManager(new LinearLayoutManager(mContext));
        rvPdfList.setAdapter(mAdapter);
    }


    @OnClick(R.id.tvSure)
    public void onViewClicked() {
        ApplyDecorationSignActivity.Companion.action(mContext,mApplicationId);
    }

    public void enableClick(){
        tvSure.setEnabled(true);
    }

    /**
     * Serves IApplicationId with the id taken from the launching intent.
     */
    @Override public String getApplicationId() {
        return mApplicationId;
    }

    /**
     * Delivered on the main thread, so finish() runs there; registration in onCreate is what lets
     * this method receive events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(PaySuccessEvent paySuccessEvent){
        finish();
    }


    @Override protected void onDestroy() {
        super.onDestroy();
        // Detaches the timer callback so ticks after destruction can't touch views or fire
        // requests; unregistering pairs with the register call in onCreate.
        timeCount.removeCallback();
        EventBus.getDefault().unregister(this);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate; onDestroy unregisters, keeping the pair balanced.
        EventBus.getDefault().register(this);
    }
}
