/*
 * Lets the user pick house-type tags from a FilterBean's houseNumList in a four-column grid and
 * reports the picks through FilterHouseTypeListener. Each HouseNum carries two flags: sel holds
 * the pending choice that taps toggle, and confirm holds the choice last accepted with the confirm
 * button. Confirming copies sel into confirm and sends min/max requests plus descriptions. Hiding
 * the fragment copies confirm back into sel, so taps that were never confirmed are dropped. A
 * FilterEvent posted on EventBus replaces the bean and redraws the grid while a view exists.
 */
package com.rallevel.loan.client.ui.main.newhome.filter

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.newhome.event.FilterEvent
import com.rallevel.loan.client.bean.newhome.filter.FilterBean
import com.rallevel.loan.client.bean.newhome.filter.HouseNum
import com.rallevel.loan.client.bean.newhome.req_home.HouseNumReq
import com.rallevel.loan.client.ui.base.BaseFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.rallevel.loan.client.util.requireView

class HouseTypeFragment : BaseFragment() {
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_newhome_filter_housetype, container, false)
    }

    companion object {
        const val BEAN = "BEAN"
        /**
         * init reads the bean back under the same BEAN key, so a fragment built any other way
         * fails the cast there.
         */
        fun newInstance(bean: FilterBean): HouseTypeFragment {
            val fragment = HouseTypeFragment()
            val args = Bundle()
            args.putSerializable(BEAN, bean)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var filterBean: FilterBean
    var listener: FilterHouseTypeListener? = null
    /**
     * These lists are emptied and refilled on every confirm, and the listener is given these same
     * list objects rather than copies.
     */
    private var selHNList: MutableList<HouseNumReq> = mutableListOf()

    private var descList: MutableList<String> = mutableListOf()

    override fun init(view: View?, savedInstanceState: Bundle?) {
        // The click handlers attached here read filterBean only when a tap happens, which is after
        // init has assigned it.
        setListener()
        val rvHouseType = requireView().findViewById<RecyclerView>(R.id.rvHouseType)
        rvHouseType.layoutManager = GridLayoutManager(mContext, 4)
        filterBean = arguments?.getSerializable(BEAN) as FilterBean
        refreshData()
    }

    /**
     * A tag gets the selected background only when sel is exactly 1; any other value, or a null
     * item, draws as unselected.
     */
    private val mAdapter = object : BaseQuickAdapter<HouseNum, BaseViewHolder>(R.layout.item_newhome_filter_price) {
        override fun convert(helper: BaseViewHolder, item: HouseNum?) {
            helper.setText(R.id.tvPriceTag, item?.desc)
            if (null != item && item.sel == 1) helper.setBackgroundRes(R.id.tvPriceTag, R.drawable.newhome_filter_tag_sel)
            else helper.setBackgroundRes(R.id.tvPriceTag, R.drawable.newhome_filter_tag)
        }

    }

    /**
     * Remembers where "不限" was last tapped, so selecting another item can deselect it without
     * searching the list.
     */
    private var defaultPos: Int = 0

    private fun setListener() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val houseTypeList = filterBean.houseNumList
            if (null != houseTypeList) {
                // Example: with [不限, 1室, 2室] and 不限 selected at defaultPos 0, tapping 2室 clears
                // index 0 and sets index 2, giving sel [0, 0, 1]. Tapping 不限 afterwards resets
                // everything and leaves only index 0 set.
                if (houseTypeList[position].sel == 0) {

                    // "不限" clears every other selection; picking another item deselects "不限"
                    if (houseTypeList[position].desc == "不限") {

                        resetHouseType()

                        defaultPos = position

                        houseTypeList[position].sel = 1

                    } else {

                        // defaultPos starts at 0 and only changes when "不限" is tapped. An item is
                        // deselected here only if the entry at that index really is "不限"; an
                        // index from an older, longer bean reads nothing.
                        if (houseTypeList.getOrNull(defaultPos)?.desc == "不限") {
                            houseTypeList[defaultPos].sel = 0
                        }

                        houseTypeList[position].sel = 1

                    }

                } else {

                    // Tapping a selected item just clears it, so nothing may be selected, and
                    // confirm then sends two empty lists.
                    houseTypeList[position].sel = 0

                }
                adapter.notifyDataSetChanged()
            }

        }

        //重置
        requireView().findViewById<TextView>(R.id.tvReset).setOnClickListener {
            // Only the pending sel flags are cleared here; the confirm flags stay, so closing
            // without confirming brings back the earlier choice.
            resetHouseType()
        }

        //确定
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // The lists are rebuilt from every entry whose sel is 1, keeping list order, and each
            // entry's confirm flag is rewritten to match.
            selHNList.clear()
            descList.clear()
            val houseTypeList = filterBean.houseNumList
            if (null != houseTypeList) {
                for (i in 0 until houseTypeList.size) {
                    if (houseTypeList[i].sel == 1) {
                        val req = HouseNumReq()
                        req.max = houseTypeList[i].maxValue
                        req.min = houseTypeList[i].minValue
                        selHNList.add(req)
                        // The !! throws if a selected entry has a null desc.
                        descList.add(houseTypeList[i].desc!!)
                        houseTypeList[i].confirm = true
                    } else {
                        houseTypeList[i].confirm = false
                    }
                }
            }

            listener?.confirm(selHNList, descList)
        }
    }

    private fun resetHouseType(){
        val houseTypeList = filterBean.houseNumList
        if (null != houseTypeList) {
            for (i in 0 until houseTypeList.size) {
                houseTypeList[i].sel = 0
            }

            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            val houseNumList = filterBean.houseNumList
            if (null != houseNumList) {
                for (i in 0 until houseNumList.size) {
                    // Discards unconfirmed taps: sel is reset to the last confirmed state, so a
                    // reopened panel shows what was last applied.
                    if (houseNumList[i].confirm) houseNumList[i].sel = 1
                    else houseNumList[i].sel = 0
                }
            }

            refreshData()
        }
    }

    private fun refreshData() {
        // With a missing or empty list, the title and grid are hidden and the adapter is not
        // attached.
        if (filterBean.houseNumList == null || filterBean.houseNumList!!.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tvHouseType).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvHouseType).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvHouseType).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvHouseType).visibility = View.VISIBLE
            mAdapter.setNewData(filterBean.houseNumList)
            requireView().findViewById<RecyclerView>(R.id.rvHouseType).adapter = mAdapter
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun filterEvent(event: FilterEvent) {
        // The new bean's sel flags are shown as they arrive; defaultPos is kept, which is why the
        // click handler checks the entry at that index before clearing it.
        filterBean = event.filterBean
        refreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration follows the view's lifetime, so refreshData's requireView calls run only
        // while a view exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    fun setFilterHouseTypeListener(listener: FilterHouseTypeListener) {
        this.listener = listener
    }

    interface FilterHouseTypeListener {
        fun confirm(selHNList: MutableList<HouseNumReq>, descList: MutableList<String>)
    }
}
