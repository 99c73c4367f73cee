/*
 * Shows the delivery or decoration types of a FilterBean as a four-column grid of tags and reports
 * the confirmed ones to a NewHomeFilterListener. Each HouseDeliveryType carries a pending sel
 * flag, which taps toggle, and a confirm flag holding the last applied choice. Confirm copies sel
 * into confirm and sends each tag's value and desc to the listener. Hiding the fragment restores
 * sel from confirm. The bean is read from the arguments at init, and each FilterEvent on the
 * EventBus replaces it and redraws the grid.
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
import com.rallevel.loan.client.bean.newhome.filter.HouseDeliveryType
import com.rallevel.loan.client.ui.base.BaseFragment
import com.rallevel.loan.client.util.NewHomeFilterListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.rallevel.loan.client.util.requireView

/**
 *
 * @ClassName:      DecorationFragment
 * @PackageName:    com.rallevel.loan.client.ui.main.newhome.filter
 */
class DecorationFragment : BaseFragment() {

    /**
     * 装修 选中集合
     */
    private var selDecorList: MutableList<String> = ArrayList()
    /**
     * Holds the display texts of the selected tags, in the same order as the values in
     * selDecorList.
     */
    private var descList: MutableList<String> = ArrayList()
    /**
     * Assigned in init and reassigned by filterEvent; the handlers use it only after init.
     */
    private lateinit var filterBean: FilterBean

    companion object {
        const val BEAN: String = "BEAN"
        /**
         * The bean travels as a Serializable under BEAN, and init casts it back with no fallback.
         */
        fun newInstance(bean: FilterBean): DecorationFragment {
            val fragment = DecorationFragment()
            val bundle = Bundle()
            bundle.putSerializable(BEAN, bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun init(view: View?, savedInstanceState: Bundle?) {
        setListener()
        // Four tags per row.
        requireView().findViewById<RecyclerView>(R.id.rvDecoration).layoutManager = GridLayoutManager(mContext, 4)
        filterBean = arguments?.getSerializable(BEAN) as FilterBean
        refreshData()
    }

    private fun setListener() {
        // A tap toggles sel on the item at position, which is the same list the adapter shows: 0
        // becomes 1, and any other value becomes 0.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            filterBean.houseDeliveryType?.let {
                if (it[position].sel == 0) {
                    it[position].sel = 1
                } else {
                    it[position].sel = 0
                }
                // 刷新本层
                adapter.notifyDataSetChanged()
            }
        }
        // Clears only the pending ticks and leaves the confirm flags alone, so hiding without
        // confirming restores the earlier applied tags.
        requireView().findViewById<TextView>(R.id.tvReset).setOnClickListener {
            filterBean.houseDeliveryType?.let {
                for (i in 0 until it.size) {
                    it[i].sel = 0
                }
                mAdapter.notifyDataSetChanged()
            }
        }
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // Cleared on each confirm, so the lists hold only what is ticked now. Example: with
            // three tags of which the second is ticked, the listener gets one value and one desc,
            // and only the second tag keeps confirm true.
            selDecorList.clear()
            descList.clear()
            filterBean.houseDeliveryType?.let {
                for (i in 0 until it.size) {
                    if (it[i].sel == 1) {
                        selDecorList.add(it[i].value!!)
                        descList.add(it[i].desc!!)
                        it[i].confirm = true
                    } else {
                        it[i].confirm = false
                    }
                }
            }
            // With no listener set, the confirm flags still change but no one is told.
            listener?.confirm(selDecorList, descList)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On hide, sel is rebuilt from confirm. Example: a tag ticked but not confirmed goes back
        // to sel 0, and a confirmed tag stays at 1.
        if (hidden) {
            filterBean.houseDeliveryType?.let {
                for (i in 0 until it.size) {
                    if (it[i].confirm) {
                        it[i].sel = 1
                    } else {
                        it[i].sel = 0
                    }
                }
            }
            refreshData()
        }
    }

    /**
     * Reuses the price item layout and its tvPriceTag view; the tag's background marks whether it
     * is selected.
     */
    private var mAdapter = object : BaseQuickAdapter<HouseDeliveryType, BaseViewHolder>(
        R.layout.item_newhome_filter_price) {
        override fun convert(helper: BaseViewHolder, item: HouseDeliveryType?) {
            helper.setText(R.id.tvPriceTag, item?.desc)
            if (item?.sel == 1) {
                helper.setBackgroundRes(R.id.tvPriceTag, R.drawable.newhome_filter_tag_sel)
            } else {
                helper.setBackgroundRes(R.id.tvPriceTag, R.drawable.newhome_filter_tag)
            }
        }
    }

    private fun refreshData() {
        // When the bean has no delivery types, the title and grid are hidden and the adapter keeps
        // whatever data it had before. Otherwise both are shown and the list is rebound.
        if (filterBean.houseDeliveryType == null || filterBean.houseDeliveryType?.isEmpty()!!) {
            requireView().findViewById<TextView>(R.id.tvDecoration).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvDecoration).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvDecoration).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvDecoration).visibility = View.VISIBLE
            mAdapter.setNewData(filterBean.houseDeliveryType)
            requireView().findViewById<RecyclerView>(R.id.rvDecoration).adapter = mAdapter
        }
    }

    /**
     * Delivered on the main thread, since refreshData changes view visibility. The new bean's own
     * flags decide what is ticked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun filterEvent(event: FilterEvent) {
        filterBean = event.filterBean
        refreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Registration lives from onViewCreated to onDestroyView; the isRegistered checks avoid double
     * register or unregister.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_newhome_filter_decoration, container, false)
    }

    /**
     * Set through setNewHomeFilterListener; called only from the confirm button.
     */
    var listener: NewHomeFilterListener? = null

    fun setNewHomeFilterListener(listener: NewHomeFilterListener) {
        this.listener = listener
    }

}
