/*
 * Shows the sort options of a FilterBean as a list with one highlighted row and reports the chosen
 * option's value to a FilterSortListener. The bean comes from the arguments written by newInstance
 * and can be replaced by a FilterEvent, which arrives only while the fragment is registered with
 * EventBus between onViewCreated and onDestroyView. Taps, reset and confirm move two pieces of
 * shared state: selPos, which drives the highlight, and selSort, the value reported. Confirm
 * writes the confirm flags onto the options, and hiding the fragment rolls an unconfirmed pick
 * back to the confirmed row.
 */
package com.rallevel.loan.client.ui.main.newhome.filter

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.newhome.event.FilterEvent
import com.rallevel.loan.client.bean.newhome.filter.FilterBean
import com.rallevel.loan.client.bean.newhome.filter.OrderType
import com.rallevel.loan.client.ui.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_newhome_filter_sort.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SortFragment : BaseFragment() {
    private lateinit var filterBean: FilterBean
    /**
     * Stays null until a row is tapped or reset is pressed, so confirming the preselected first
     * row reports null.
     */
    private var selSort: String? = null//选择的排序条件
    /**
     * Index of the highlighted row; every handler changes it together with selSort, and it starts
     * at 0 so the first row is ticked.
     */
    private var selPos: Int = 0
    var listener:FilterSortListener?=null//确认排序后的回调

    /**
     * The tick shows only on the row whose layoutPosition equals selPos, so changing selPos and
     * calling notifyDataSetChanged moves the highlight.
     */
    private var mAdapter = object : BaseQuickAdapter<OrderType, BaseViewHolder>(R.layout.item_newhome_filter_sort) {
        override fun convert(helper: BaseViewHolder, item: OrderType?) {
            helper.setText(R.id.tvSort, item?.desc)
            if (selPos == helper.layoutPosition) {
                helper.setVisible(R.id.ivSel, true)
            } else {
                helper.setVisible(R.id.ivSel, false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check keeps a second onViewCreated from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_newhome_filter_sort, container, false)
    }

    override fun init(view: View?, savedInstanceState: Bundle?) {
        setListener()
        rvSort.layoutManager = LinearLayoutManager(mContext)
        // The non-null cast requires the BEAN argument set by newInstance; flagging the first
        // option confirmed lets hiding before any confirm roll back to row 0.
        filterBean = arguments?.getSerializable(BEAN) as FilterBean
        filterBean.orderType?.firstOrNull()?.confirm = true
        refreshData()
    }

    private fun setListener() {
        //排序条件切换
        mAdapter.setOnItemClickListener { adapter, _, position ->
            if (filterBean.orderType == null) return@setOnItemClickListener
            // The position is always in range because the adapter's data is this same list, passed
            // in by refreshData.
            selSort = filterBean.orderType!![position].value
            selPos = position
            adapter.notifyDataSetChanged()
        }

        //重置
        tvReset.setOnClickListener {
            if (filterBean.orderType == null) return@setOnClickListener
            selSort = filterBean.orderType!![0].value
            selPos = 0
            mAdapter.notifyDataSetChanged()
        }

        //确认
        tvConfirm.setOnClickListener {
            // Exactly one option ends up confirmed, the one at selPos: with three options and
            // selPos 2 the flags become false, false, true.
            if (filterBean.orderType != null) {
                for (index in filterBean.orderType!!.indices) {
                    filterBean.orderType!![index].confirm = index == selPos
                }
            }
            listener?.confirm(selSort)
        }
    }

    //隐藏时恢复为已确认的排序条件
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // If several options were flagged confirm, the last one wins. An unconfirmed pick is
            // dropped, so selSort takes the confirmed row's value again with its position.
            filterBean.orderType?.forEachIndexed { index, orderType ->
                if (orderType.confirm) {
                    if (selPos != index) selSort = orderType.value
                    selPos = index
                }
            }
            refreshData()

        }
    }

    private fun refreshData() {
        // An empty or missing list only hides the RecyclerView and does not clear the adapter's
        // earlier data.
        if (filterBean.orderType != null && !filterBean.orderType!!.isEmpty()) {
            rvSort.visibility = View.VISIBLE
            mAdapter.setNewData(filterBean.orderType!!)
            rvSort.adapter = mAdapter
        } else {
            rvSort.visibility = View.GONE
        }
    }

    //排序条件刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun filterEvent(event: FilterEvent) {
        filterBean = event.filterBean
        // A new bean starts as init does: the first row highlighted and confirmed, no sort chosen.
        filterBean.orderType?.firstOrNull()?.confirm = true
        selSort = null
        selPos = 0
        refreshData()
    }

    fun setFilterSortListener(listener: FilterSortListener) {
        this.listener = listener
    }

    companion object {
        /**
         * Key under which newInstance stores the bean and init reads it back.
         */
        const val BEAN = "BEAN"

        fun newInstance(bean: FilterBean): SortFragment {
            val fragment = SortFragment()
            val bundle = Bundle()
            bundle.putSerializable(BEAN, bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Receives the value of the confirmed option, or null when no row was tapped or reset.
     */
    interface FilterSortListener {
        fun confirm(selS:String?)
    }
}
