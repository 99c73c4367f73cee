/*
 * Backs a SuperTextView's centre text with a bank picker whose entries come from the supported
 * bank card list, fetched on the first tap and cached for later taps.
 */
package com.rallevel.loan.client.util.stvwrap;

import android.widget.TextView;
import android.widget.Toast;

import com.allen.library.SuperTextView;
import com.rallevel.loan.client.bean.MapBean;
import com.rallevel.loan.client.bean.response.BankListResponseBean;
import com.rallevel.loan.client.net.RequestFactory;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装一些比较常用的方法
 *  可参考这个文件 BuildingMapWrapSuperTextView做项目上楼栋的选择 的封装
 */
@SuppressWarnings("ALL")
public class MapWrapBank extends MapWrapSuperTextView<SuperTextView> {

    public MapWrapBank(SuperTextView superTextView) {
        super(superTextView);
    }

    @Override
    protected void getListAction() {
        //实现网络获取
        RequestFactory.getInstance().getSupportBankcardInfo(new SimpleProgressSubscriber<>(new OnSimpleResponseListener<List<BankListResponseBean>>() {
            @Override
            public void onSuccess(List<BankListResponseBean> bankListResponseBeans) {
                //获取银行列表
                mList = new ArrayList<>();
                for (BankListResponseBean bankListResponseBean : bankListResponseBeans) {
                    mList.add(new MapBean(bankListResponseBean.getBankCode(), bankListResponseBean.getBankName()));
                }
                actionSelect();
            }

            @Override
            public void onError(int code, String msg) {
                // mList stays null on failure, so the next tap fetches again; after a success the
                // cached list is reused for every later tap.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        }, mContext, true));
    }

    @Override
    protected TextView getTextView() {
        // The picked bank name is shown in the centre text.
        return mView.getCenterTextView();
    }
}
