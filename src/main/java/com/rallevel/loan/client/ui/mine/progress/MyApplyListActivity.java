/*
 * Shows a paged list of the user's loan applications using the shared recycler-view base activity.
 * The base class calls getAdapter to render each ApplyLoanBean and fetchData with a page number.
 * preFetchData sets the title and a click handler. fetchData requests 10 items per page and passes
 * the result or an error back to the base class through handleListData or handleError. Tapping a
 * row opens one of two detail screens, depending on the application's product code.
 */
package com.rallevel.loan.client.ui.mine.progress;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.AllLoanRequest;
import com.rallevel.loan.client.bean.AllLoanResponseBean;
import com.rallevel.loan.client.bean.ApplyLoanBean;
import com.rallevel.loan.client.bean.cenum.EProductCode;
import com.rallevel.loan.client.ui.base.BaseRecycleViewActivity;
import com.rallevel.loan.client.ui.mine.loandetail.jmd.LoanDetailActivity;
import com.rallevel.loan.client.util.ClientUtil;
import com.rallevel.loan.net.OnResponseListener;
import com.rallevel.loan.net.ProgressSubscriber;
import com.rallevel.smallloan.ui.apply.loandetail.FinancialBenchmarkDetailActivity;

import java.util.HashMap;

//申请列表页面
public class MyApplyListActivity extends BaseRecycleViewActivity<ApplyLoanBean> {
    /**
     * Always empty here, but sent as the filter with every page request.
     */
    HashMap<String, String> filterMap = new HashMap<>();

    /**
     * Entry point that opens the list with no extras.
     */
    public static void action(Context context) {
        Intent intent = new Intent(context, MyApplyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void preFetchData() {

        slToolbar.setTvTitle("我的申请列表");
        // Registered in preFetchData, which relies on the adapter already existing at that point.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the JuLe and AZ product codes open the benchmark detail screen, and any
                // other code, including null, opens LoanDetailActivity. Both screens receive only
                // the application id.
                if (EProductCode.JuLe.getCode().equals(((ApplyLoanBean) adapter.getItem(position)).getProductCode())
                || EProductCode.AZ.getCode().equals(((ApplyLoanBean) adapter.getItem(position)).getProductCode())) {
                    FinancialBenchmarkDetailActivity.Companion.action(mContext, ((ApplyLoanBean) adapter.getItem(position)).getApplicationId());
                } else {
                    LoanDetailActivity.action(mContext, ((ApplyLoanBean) adapter.getItem(position)).getApplicationId());
                }
            }
        });
    }

    @Override
    protected BaseQuickAdapter<ApplyLoanBean, BaseViewHolder> getAdapter() {
        return new BaseQuickAdapter<ApplyLoanBean, BaseViewHolder>(R.layout.layout_apply_list_item) {
            @Override
            protected void convert(BaseViewHolder helper, ApplyLoanBean item) {
                String produceType = "";
                if (!TextUtils.isEmpty(item.applyChannel())) {
                    produceType = "  " + item.applyChannel();
                }
                // The amount view is hidden when ClientUtil.hideMoney returns true for this state
                // and product code. Its text is still set either way.
                helper.setText(R.id.tv_number, item.getApplicationId())
                        .setText(R.id.tv_time, item.getInitialTime())
                        .setText(R.id.tv_loan_name, item.getProductType())
                        .setVisible(R.id.tv_money, !ClientUtil.hideMoney(item.getState(), item.getProductCode()))
                        .setText(R.id.tv_money, "￥" + item.getClaimedAmount())
                        .setText(R.id.ast_state, item.getApplyPhaseName());
            }
        };
    }

    @Override
    protected void fetchData(final int currentPage, boolean showLoading) {

        // Page size is fixed at 10. The final ProgressSubscriber argument false is passed
        // alongside mContext, and the showLoading flag is not forwarded.
        requestFactory.loanAll(new AllLoanRequest(10, currentPage, filterMap), new ProgressSubscriber<>(new OnResponseListener<AllLoanResponseBean>() {
            @Override
            public void onSuccess(AllLoanResponseBean response) {
                // The base class receives both the data and the requested page number, so it can
                // tell a first page from a later one.
                handleListData(response.getData(), currentPage);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // The base list is told about the failure before the server message is toasted.
                handleError();
                toast(msg);
            }

            @Override
            public void onCancel() {
            }
        }, mContext, false));
    }

}
