/*
 * Binds each TogetherLongAdBean row of R.layout.layout_ad: one top banner image and up to three
 * bottom ad cards, each with an image, a title, an optional price and an optional periods label.
 * Every tappable area opens WebActivity without a title bar. It prefers a goods page built from
 * the ad's spuId and falls back to the ad's own url. The list passed to the constructor is used
 * only to spot the final row.
 */
package com.rallevel.loan.client.ui.main.introduce;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.ifmvo.imageloader.ILFactory;
import cn.ifmvo.imageloader.progress.LoaderOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.LongAdBean;
import com.rallevel.loan.client.bean.TogetherLongAdBean;
import com.rallevel.loan.client.ui.base.WebActivity;

import java.util.List;

public class AdAdapter extends BaseQuickAdapter<TogetherLongAdBean, BaseViewHolder> {
    /**
     * Used for string formatting; the click handlers launch screens with the inherited mContext
     * instead.
     */
    Context context;
    /**
     * Kept only to compare the row position against its size in convert; the rows themselves come
     * from BaseQuickAdapter's data.
     */
    List<TogetherLongAdBean> list;

    public AdAdapter(Context context, List<TogetherLongAdBean> list) {
        // Only the layout goes to the base class here; no data is handed over.
        super(R.layout.layout_ad);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TogetherLongAdBean item) {
        // The top ad is read without a null check, so every item must carry one; the placeholder
        // drawable covers both the loading state and a failed load.
        ILFactory.getLoader().load(mContext, helper.getView(R.id.ivTop), item.getTopAd().getAdvertisingImage(), new LoaderOptions().error(R.mipmap.long_placeholder).placeHolder(R.mipmap.long_placeholder));
        helper.getView(R.id.ivTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // spuId wins over url: with spuId "A1" the goods string resource is formatted with
                // NetUrl and "A1". If both are empty the tap does nothing.
                if (!TextUtils.isEmpty(item.getTopAd().getSpuId())) {
                    WebActivity.noTitleAction(mContext, context.getString(R.string.goods, ClientConstants.NetUrl, item.getTopAd().getSpuId()));
                } else if (!TextUtils.isEmpty(item.getTopAd().getUrl())) {
                    WebActivity.noTitleAction(mContext, item.getTopAd().getUrl());
                }
            }
        });
        // Reused for each bottom slot in turn; because it is reassigned it can't be captured by
        // the click listeners, which re-read the slot from item instead.
        LongAdBean longAdBean;
        // A null slot hides its card and skips its block, so a recycled row shows no earlier ad.
        helper.setVisible(R.id.llOne, item.getBottomOneAd() != null);
        if (item.getBottomOneAd() != null) {
            longAdBean = item.getBottomOneAd();
            // Unlike the top banner, bottom images load with no placeholder or error image.
            ILFactory.getLoader().load(mContext, helper.getView(R.id.ivBottomOne), longAdBean.getAdvertisingImage());
            // The money label shows when either monthCharge or price is present and displays
            // monthCharge if set, else price: monthCharge "" and price "99" gives the price string
            // formatted with "99". setVisible hides the label but keeps its space, while setGone
            // removes the periods label entirely when periods is empty.
            helper.setText(R.id.tvContent, longAdBean.getTitle())
                    .setVisible(R.id.tvOneMoney, !TextUtils.isEmpty(longAdBean.getMonthCharge()) || !TextUtils.isEmpty(longAdBean.getPrice()))
                    .setGone(R.id.tvOnePeriods, !TextUtils.isEmpty(longAdBean.getPeriods()))
                    .setText(R.id.tvOnePeriods, context.getString(R.string.periods, longAdBean.getPeriods()))
                    .setText(R.id.tvOneMoney, context.getString(R.string.price, TextUtils.isEmpty(longAdBean.getMonthCharge()) ? longAdBean.getPrice() : longAdBean.getMonthCharge()));
            // The click goes on the whole card container, not just the image, and follows the same
            // spuId-then-url rule as the top ad.
            helper.getView(R.id.llOne).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getBottomOneAd().getSpuId())) {
                        WebActivity.noTitleAction(mContext, context.getString(R.string.goods, ClientConstants.NetUrl, item.getBottomOneAd().getSpuId()));
                    } else if (!TextUtils.isEmpty(item.getBottomOneAd().getUrl())) {
                        WebActivity.noTitleAction(mContext, item.getBottomOneAd().getUrl());
                    }
                }
            });
        }
        // The second card mirrors the first, using the Two views and getBottomTwoAd.
        helper.setVisible(R.id.llTwo, item.getBottomTwoAd() != null);
        if (item.getBottomTwoAd() != null) {
            longAdBean = item.getBottomTwoAd();
            ILFactory.getLoader().load(mContext, helper.getView(R.id.ivBottomTwo), longAdBean.getAdvertisingImage());
            helper.setText(R.id.tvTwoContent, longAdBean.getTitle())
                    .setVisible(R.id.tvTwoMoney, !TextUtils.isEmpty(longAdBean.getMonthCharge()) || !TextUtils.isEmpty(longAdBean.getPrice()))
                    .setGone(R.id.tvTwoPeriods, !TextUtils.isEmpty(longAdBean.getPeriods()))
                    .setText(R.id.tvTwoPeriods, context.getString(R.string.periods, longAdBean.getPeriods()))
                    .setText(R.id.tvTwoMoney, context.getString(R.string.price, TextUtils.isEmpty(longAdBean.getMonthCharge()) ? longAdBean.getPrice() : longAdBean.getMonthCharge()));
            helper.getView(R.id.llTwo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getBottomTwoAd().getSpuId())) {
                        WebActivity.noTitleAction(mContext, context.getString(R.string.goods, ClientConstants.NetUrl, item.getBottomTwoAd().getSpuId()));
                    } else if (!TextUtils.isEmpty(item.getBottomTwoAd().getUrl())) {
                        WebActivity.noTitleAction(mContext, item.getBottomTwoAd().getUrl());
                    }
                }
            });
        }
        // The third card follows the same rules, bound to the Three views.
        helper.setVisible(R.id.llThree, item.getBottomThreeAd() != null);
        if (item.getBottomThreeAd() != null) {
            longAdBean = item.getBottomThreeAd();
            ILFactory.getLoader().load(mContext, helper.getView(R.id.ivBottomThree), longAdBean.getAdvertisingImage());
            helper.setText(R.id.tvThreeContent, longAdBean.getTitle())
                    .setVisible(R.id.tvThreeMoney, !TextUtils.isEmpty(longAdBean.getMonthCharge()) || !TextUtils.isEmpty(longAdBean.getPrice()))
                    .setGone(R.id.tvThreePeriods, !TextUtils.isEmpty(longAdBean.getPeriods()))
                    .setText(R.id.tvThreePeriods, context.getString(R.string.periods, longAdBean.getPeriods()))
                    .setText(R.id.tvThreeMoney, context.getString(R.string.price, TextUtils.isEmpty(longAdBean.getMonthCharge()) ? longAdBean.getPrice() : longAdBean.getMonthCharge()));
            helper.getView(R.id.llThree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getBottomThreeAd().getSpuId())) {
                        WebActivity.noTitleAction(mContext, context.getString(R.string.goods, ClientConstants.NetUrl, item.getBottomThreeAd().getSpuId()));
                    } else if (!TextUtils.isEmpty(item.getBottomThreeAd().getUrl())) {
                        WebActivity.noTitleAction(mContext, item.getBottomThreeAd().getUrl());
                    }
                }
            });
        }

        // Shows R.id.view only on the final row, counted against the constructor's list; with 3
        // items only position 2 matches. Other rows hide it again.
        if (helper.getAdapterPosition() == list.size() - 1) {
            helper.setVisible(R.id.view, true);
        } else {
            helper.setGone(R.id.view, false);
        }

    }


}
