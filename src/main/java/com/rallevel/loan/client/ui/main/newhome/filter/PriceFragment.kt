/*
 * Shows a price filter as two four-column tag grids, one for total price and one for unit price,
 * drawn straight from the sel flags on the FilterBean's lists. A tap toggles sel, and any tap in
 * one grid first clears the other grid, so selections never span both price kinds. The confirm
 * button copies sel into each item's confirm flag and hands min/max request objects plus their
 * desc texts to the listener. Hiding the fragment rolls sel back to the confirmed state, which
 * discards taps made without confirming. The bean comes from the arguments set by newInstance and
 * can later be swapped by a FilterEvent while the view exists.
 */
package com.rallevel.loan.client.ui.main.newhome.filter

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.newhome.event.FilterEvent
import com.rallevel.loan.client.bean.newhome.filter.FilterBean
import com.rallevel.loan.client.bean.newhome.filter.SinglePrice
import com.rallevel.loan.client.bean.newhome.filter.TotalPrice
import com.rallevel.loan.client.bean.newhome.req_home.SinglePriceReq
import com.rallevel.loan.client.bean.newhome.req_home.TotalPriceReq
import com.rallevel.loan.client.ui.base.BaseFragment

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_newhome_filter_price.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 新房筛选
class PriceFragment : BaseFragment() {

    private lateinit var filterBean: FilterBean
    var listener: FilterPriceListener? = null
    private var selTotalList: MutableList<TotalPriceReq> = ArrayList()
    private var selSingleList: MutableList<SinglePriceReq> = ArrayList()
    private var descTotalList: MutableList<String> = ArrayList()
    private var descSingleList: MutableList<String> = ArrayList()
    private var defaultPos = 0

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_newhome_filter_price, container, false)
    }

    /**
     * setListener can run before filterBean is assigned because the handlers read filterBean only
     * when clicked. If the arguments lack BEAN, the cast to the non-null FilterBean throws, so the
     * fragment must be built through newInstance.
     */
    override fun init(view: View?, savedInstanceState: Bundle?) {
        setListener()
        rvTotalPrice.layoutManager = GridLayoutManager(mContext, 4)
        rvSinglePrice.layoutManager = GridLayoutManager(mContext, 4)
        filterBean = arguments?.getSerializable(BEAN) as FilterBean
        refreshData()
    }

    /**
     * Both adapters are built with the fragment and are later fed the bean's own lists, so
     * changing sel on an item and calling notifyDataSetChanged redraws its tag. An item with sel 1
     * gets the selected background; sel 0 or a null item gets the plain one.
     */
    private val totalPriceAdapter =
        object : BaseQuickAdapter<TotalPrice, BaseViewHolder>(R.layout.item_newhome_filter_price) {
            override fun convert(helper: BaseViewHolder, item: TotalPrice?) {
                helper.setText(R.id.tvPriceTag, item?.desc)
                if (item != null && item.sel == 1) {
                    helper.setBackgroundRes(R.id.tvPriceTag, R.drawable.newhome_filter_tag_sel)
                } else {
                    helper.setBackgroundRes(R.id.tvPriceTag, R.drawable.newhome_filter_tag)
                }
            }
        }

    private val singlePriceAdapter =
        object : BaseQuickAdapter<SinglePrice, BaseViewHolder>(R.layout.item_newhome_filter_price) {
            override fun convert(helper: BaseViewHolder, item: SinglePrice?) {
                helper.setText(R.id.tvPriceTag, item?.desc)

                if (item != null && item.sel == 1) {
                    helper.setBackgroundRes(R.id.tvPriceTag, R.drawable.newhome_filter_tag_sel)
                } else {
                    helper.setBackgroundRes(R.id.tvPriceTag, R.drawable.newhome_filter_tag)
                }
            }
        }

    private fun setListener() {
        // A tag list such as [不限, 0-100, 100-200] works like this. Tapping 不限 clears the list,
        // selects only index 0 and stores defaultPos = 0. Tapping index 2 then clears index 0 and
        // selects 2. Tapping index 1 adds it, so 1 and 2 are both selected. Tapping a selected tag
        // deselects it.
        totalPriceAdapter.setOnItemClickListener { adapter, _, position ->
            val list = filterBean.totalPrice
            if (list != null) {
                // 总价
                resetSingle()
                if (list[position].sel == 0) {
                    if (list[position].desc == "不限") {
                        defaultPos = position
                        resetTotal()
                        list[position].sel = 1
                    } else {
                        if (list.getOrNull(defaultPos)?.desc == "不限") {
                            // Only clears the remembered "不限" slot if it still holds "不限", so a
                            // stale index left by the other list's click or an older bean does not
                            // clear an unrelated item or read past the end of this list.
                            list[defaultPos].sel = 0
                        }
                        list[position].sel = 1
                    }
                } else {
                    list[position].sel = 0
                }
                adapter.notifyDataSetChanged()
            }
        }
        // Mirrors the total-price handler on the unit-price list, with the roles of resetTotal and
        // resetSingle swapped.
        singlePriceAdapter.setOnItemClickListener { adapter, _, position ->
            val list = filterBean.singlePrice
            if (list != null) {
                // 单价
                resetTotal()
                if (list[position].sel == 0) {
                    if (list[position].desc == "不限") {
                        defaultPos = position
                        resetSingle()
                        list[position].sel = 1
                    } else {
                        // defaultPos is shared with the total-price list, so this check keeps a
                        // position recorded there from clearing an unrelated unit-price item or
                        // reading past the end of this list.
                        if (list.getOrNull(defaultPos)?.desc == "不限") {
                            list[defaultPos].sel = 0
                        }
                        list[position].sel = 1
                    }
                } else {
                    list[position].sel = 0
                }
                adapter.notifyDataSetChanged()
            }
        }
        // 重置按钮
        tvReset.setOnClickListener {
            // Only sel is cleared and confirm is left alone, so hiding the fragment without
            // confirming brings back the last confirmed choice.
            resetTotal()
            resetSingle()
        }

        // 确定按钮
        tvConfirm.setOnClickListener {
            // The same four list objects are emptied and refilled on every confirm. A listener
            // that keeps them will see them rewritten on the next confirm.
            selTotalList.clear()
            selSingleList.clear()
            descTotalList.clear()
            descSingleList.clear()
            // 总价
            val totalList = filterBean.totalPrice
            if (totalList != null) {
                for (i in 0 until totalList.size) {
                    if (totalList[i].sel == 1) {
                        val req = TotalPriceReq()
                        req.max = totalList[i].maxValue
                        req.min = totalList[i].minValue
                        selTotalList.add(req)
                        // A selected item must have a non-null desc, or the !! throws here before
                        // the listener is called.
                        descTotalList.add(totalList[i].desc!!)
                        // confirm records the committed state that onHiddenChanged restores sel
                        // from.
                        totalList[i].confirm = true
                    } else {
                        totalList[i].confirm = false
                    }
                }
            }
            // 单价
            val singleList = filterBean.singlePrice
            if (singleList != null) {
                for (i in 0 until singleList.size) {
                    if (singleList[i].sel == 1) {
                        val req = SinglePriceReq()
                        req.max = singleList[i].maxValue
                        req.min = singleList[i].minValue
                        selSingleList.add(req)
                        descSingleList.add(singleList[i].desc!!)
                        singleList[i].confirm = true
                    } else {
                        singleList[i].confirm = false
                    }
                }
            }
            // The two request lists run parallel to their desc lists, in list order. With no
            // listener set, the confirm flags are still updated but nobody is told.
            listener?.confirm(selTotalList, selSingleList, descTotalList, descSingleList)
        }
    }

    /**
     * Does nothing when the list is null. Otherwise it unselects every item and redraws the
     * total-price grid.
     */
    private fun resetTotal() {
        val list = filterBean.totalPrice
        if (list != null) {
            for (i in 0 until list.size) {
                list[i].sel = 0
            }
            totalPriceAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing when the list is null. Otherwise it unselects every item and redraws the
     * unit-price grid.
     */
    private fun resetSingle() {
        val list = filterBean.singlePrice
        if (list != null) {
            for (i in 0 until list.size) {
                list[i].sel = 0
            }
            singlePriceAdapter.notifyDataSetChanged()
        }
    }

    /**
     * This runs only when the fragment is hidden or shown through a fragment transaction. On hide,
     * sel is set equal to confirm, item by item, and the grids are rebound.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // 总价
            val totalList = filterBean.totalPrice
            if (totalList != null) {
                for (i in 0 until totalList.size) {
                    if (totalList[i].confirm) {
                        totalList[i].sel = 1
                    } else {
                        totalList[i].sel = 0
                    }
                }
            }
            // 单价
            val singleList = filterBean.singlePrice
            if (singleList != null) {
                for (i in 0 until singleList.size) {
                    if (singleList[i].confirm) {
                        singleList[i].sel = 1
                    } else {
                        singleList[i].sel = 0
                    }
                }
            }
            refreshData()
        }
    }

    // 刷新数据
    private fun refreshData() {
        // 总价
        if (filterBean.totalPrice != null && filterBean.totalPrice!!.isNotEmpty()) {
            // A null or empty list hides its whole section. Otherwise the adapter is given the
            // bean's list itself, so the click handlers' changes to sel show up directly.
            llTotalPrice.visibility = View.VISIBLE
            totalPriceAdapter.setNewData(filterBean.totalPrice)
            // The adapter is set again on each refresh. This is also what first attaches it,
            // during init.
            rvTotalPrice.adapter = totalPriceAdapter
        } else {
            llTotalPrice.visibility = View.GONE
        }
        // 单价
        if (filterBean.singlePrice != null && filterBean.singlePrice!!.isNotEmpty()) {
            llSinglePrice.visibility = View.VISIBLE
            singlePriceAdapter.setNewData(filterBean.singlePrice)
            rvSinglePrice.adapter = singlePriceAdapter
        } else {
            llSinglePrice.visibility = View.GONE
        }
    }

    /**
     * Delivered on the main thread, and only while the fragment is registered between
     * onViewCreated and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun filterEvent(event: FilterEvent) {
        // Replaces the whole filter state; sel and confirm flags then come from the new bean, and
        // defaultPos may point past its lists, which the click handlers allow for.
        filterBean = event.filterBean
        refreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with each view and unregistered in onDestroyView; the check avoids a
        // double-register error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, filter events are not received until onViewCreated runs again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Has the same effect as assigning the public listener property directly.
     */
    fun setFilterPriceListener(listener: FilterPriceListener) {
        this.listener = listener
    }

    interface FilterPriceListener {
        /**
         * Index i of selTList matches index i of descTotalList, and index i of selSList matches
         * index i of descSingleList. Since taps in one grid clear the other, at most one of the
         * two request lists is non-empty, unless the bean already had both selected.
         */
        fun confirm(selTList: MutableList<TotalPriceReq>, selSList: MutableList<SinglePriceReq>, descTotalList: MutableList<String>, descSingleList: MutableList<String>)
    }

    companion object {
        const val BEAN = "BEAN"
        /**
         * Stores the bean under BEAN as a Serializable, which init reads back when the view is set
         * up.
         */
        fun newInstance(bean: FilterBean): PriceFragment {
            val fragment = PriceFragment()
            val args = Bundle()
            args.putSerializable(BEAN, bean)
            fragment.arguments = args
            return fragment
        }
    }

}
