package com.rallevel.loan.client.ui.mine.cool_coin

import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.CoolCoinBean
import com.rallevel.loan.client.ui.base.BaseRecycleViewFragment
import com.rallevel.loan.client.util.ClientUtil
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

/**
 * Pages through the cool-coin detail list, five entries per request starting at page 1, and
 * renders each entry's name, time, amount and status. The base list fragment drives paging through
 * fetchData, getStartPage and getAdapter. Results return to it through handleEmpty, handleListData
 * or handleError, while a null later page ends loading on the adapter directly.
 */
class CoolCoinDetailFragment :BaseRecycleViewFragment<CoolCoinBean>(){

    var mAdapter: BaseQuickAdapter<CoolCoinBean, BaseViewHolder> = object : BaseQuickAdapter<CoolCoinBean, BaseViewHolder>(R.layout.layout_coolcoin_detail_item) {
        // A null item leaves the row's views unchanged.
        override fun convert(helper: BaseViewHolder, item: CoolCoinBean?) {
            item?.let {
                helper.setText(R.id.tvName, it.remark)
                        .setText(R.id.tvTime, it.createdAt)
                        .setText(R.id.tvNum, "+￥${ClientUtil.finaclFormat(it.totalAmount)}")
                        .setText(R.id.tvTerm,it.status)
                // Any status other than "已激活" shows the raw status text in gray. The matching
                // status replaces that text with an expiry line built from the first 10 characters
                // of expiredTime. A null expiredTime prints "null" in the template, and a non-null
                // value shorter than 10 characters makes substring throw.
                if(it.status != "已激活"){
                    helper.getView<TextView>(R.id.tvTerm).setTextColor(ContextCompat.getColor(mContext,R.color.gray7E))
                }else{
                    helper.setText(R.id.tvTerm,"有效期至${it.expiredTime?.substring(0, 10)}")
                    helper.getView<TextView>(R.id.tvTerm).setTextColor(ContextCompat.getColor(mContext,R.color.black33))
                }

            }
        }
    }

    override fun fetchData(currentPage: Int, showLoading: Boolean) {
        // The page number is sent as a string, and the page size is fixed at "5".
        requestFactory.getCoolCoinDetail(currentPage.toString(), "5",
                SimpleProgressSubscriber(object : OnSimpleResponseListener<MutableList<CoolCoinBean>> {
                    override fun onSuccess(response: MutableList<CoolCoinBean>?) {
                        // A null body on page 1 shows the empty state, and on a later page it ends
                        // load-more. A non-null list, even an empty one, always goes to
                        // handleListData.
                        if (response == null && currentPage == 1) {
                            handleEmpty("暂无数据")
                        } else if (response == null && currentPage != 1) {
                            mAdapter.loadMoreEnd()
                        } else {
                            handleListData(response, currentPage)
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        handleError()
                    }

                },
                        mContext, false))
    }

    override fun getAdapter(): BaseQuickAdapter<CoolCoinBean, BaseViewHolder> {
        return mAdapter
    }

    /**
     * This must stay in step with the currentPage == 1 checks in fetchData.
     */
    override fun getStartPage(): Int {
        return 1
    }
    override fun showToolbar(): Boolean {
        return false
    }
}
