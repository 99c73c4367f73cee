/*
 * Pages through the cool-coin spending record, five entries per request starting at page 1, and
 * shows each entry's number, time and signed amount. The base list fragment drives paging through
 * fetchData, getStartPage and getAdapter. Responses return through its handlers, except a null
 * later page, which ends load-more on the adapter.
 */
package com.rallevel.loan.client.ui.mine.cool_coin

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.CoolCoinBean
import com.rallevel.loan.client.ui.base.BaseRecycleViewFragment
import com.rallevel.loan.client.util.ClientUtil
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

class CoolCoinRecordFragment : BaseRecycleViewFragment<CoolCoinBean>() {
    var mAdapter: BaseQuickAdapter<CoolCoinBean, BaseViewHolder> = object : BaseQuickAdapter<CoolCoinBean, BaseViewHolder>(R.layout.layout_coolcoin_record_item) {
        override fun convert(helper: BaseViewHolder, item: CoolCoinBean?) {
            item?.let {
                helper.setText(R.id.tvNum, "酷币编号：${it.accountNo}")
                        .setText(R.id.tvTime, it.createdAt)
                // Only a type equal to "income" gets a plus sign. Any other value, including null,
                // is shown as a minus amount of the same formatted figure.
                if (it.type=="income") {
                    helper.setText(R.id.tvSpend, "+￥${ClientUtil.finaclFormat(it.amount)}")
                } else {
                    helper.setText(R.id.tvSpend, "-￥${ClientUtil.finaclFormat(it.amount)}")

                }
            }
        }
    }

    override fun fetchData(currentPage: Int, showLoading: Boolean) {
        // The page number is sent as a string, with a fixed page size of "5".
        requestFactory.getCoolCoinRecord(currentPage.toString(), "5",
                SimpleProgressSubscriber(object : OnSimpleResponseListener<MutableList<CoolCoinBean>> {
                    override fun onSuccess(response: MutableList<CoolCoinBean>?) {
                        // A null body means empty on the first page and the end of the list on
                        // later pages. A non-null list is always passed on with its page number.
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

    override fun getStartPage(): Int {
        return 1
    }
    override fun showToolbar(): Boolean {
        return false
    }
}
