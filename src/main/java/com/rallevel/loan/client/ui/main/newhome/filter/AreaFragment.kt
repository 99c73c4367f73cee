/*
 * Shows the district options of a FilterBean as a checklist and reports the confirmed districts to
 * a NewHomeFilterListener. Each EstateDistrictCode in the bean carries two flags: sel is the
 * pending tick the user toggles, and confirm is the last choice that was applied. Confirm copies
 * sel into confirm and passes codes and names to the listener. Hiding the fragment copies confirm
 * back into sel, which drops any ticks that were never confirmed. The bean comes from the
 * arguments at init and is swapped whenever a FilterEvent arrives on the EventBus.
 */
package com.rallevel.loan.client.ui.main.newhome.filter

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.newhome.event.FilterEvent
import com.rallevel.loan.client.bean.newhome.filter.EstateDistrictCode
import com.rallevel.loan.client.bean.newhome.filter.FilterBean
import com.rallevel.loan.client.ui.base.BaseFragment
import com.rallevel.loan.client.util.NewHomeFilterListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.rallevel.loan.client.util.requireView

/**
 *
 * @ClassName:      AreaFragment
 * @PackageName:    com.rallevel.loan.client.ui.main.newhome.filter
 */
class AreaFragment : BaseFragment() {

    /**
     * 区 选中集合
     */
    private var selAreaList: MutableList<String> = ArrayList()
    /**
     * Holds the display names of the selected districts, in the same order as the codes in
     * selAreaList.
     */
    private var descList: MutableList<String> = ArrayList()
    /**
     * Set in init and replaced by filterEvent; the click handlers read it only after init has run.
     */
    private lateinit var filterBean: FilterBean

    companion object {
        const val BEAN: String = "BEAN"
        /**
         * init reads the bean back under BEAN and casts it without a fallback, so the fragment
         * should be created through this method.
         */
        fun newInstance(bean: FilterBean): AreaFragment {
            val fragment = AreaFragment()
            val bundle = Bundle()
            bundle.putSerializable(BEAN, bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun init(view: View?, savedInstanceState: Bundle?) {
        setListener()
        requireView().findViewById<RecyclerView>(R.id.rvAreaFirstLevel).layoutManager = LinearLayoutManager(mContext)
        // The layout manager is already set here, so the adapter attached in refreshData can lay
        // out rows immediately.
        filterBean = arguments?.getSerializable(BEAN) as FilterBean
        refreshData()
    }

    private fun setListener() {
        // position indexes the same list that refreshData passed to setNewData, so a tap toggles
        // sel on the matching bean item: 0 becomes 1, and any other value becomes 0.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            filterBean.estateDistrictCode?.let {
                if (it[position].sel == 0) {
                    it[position].sel = 1
                } else {
                    it[position].sel = 0
                }
                // 刷新本层
                adapter.notifyDataSetChanged()
            }
        }
        // Reset clears only the pending ticks. The confirm flags stay as they were, so hiding the
        // fragment afterwards brings the last confirmed choice back.
        requireView().findViewById<TextView>(R.id.tvReset).setOnClickListener {
            filterBean.estateDistrictCode?.let {
                for (i in 0 until it.size) {
                    it[i].sel = 0
                }
                mAdapter.notifyDataSetChanged()
            }
        }
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // Both lists are cleared first, so each confirm reports only the current ticks.
            // Example: with A unticked and B ticked, the listener receives B's code and B's name,
            // B.confirm becomes true and A.confirm becomes false.
            selAreaList.clear()
            descList.clear()
            filterBean.estateDistrictCode?.let {
                for (i in 0 until it.size) {
                    if (it[i].sel == 1) {
                        selAreaList.add(it[i].code!!)
                        descList.add(it[i].name!!)
                        it[i].confirm = true
                    } else {
                        it[i].confirm = false
                    }
                }
            }
            // If no listener is set, the confirm flags are still updated, but nothing else learns
            // of the choice.
            listener?.confirm(selAreaList, descList)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Example: A was confirmed and B was ticked without confirming. After hiding, A.sel is 1
        // and B.sel is 0, so the list reopens showing only the applied choice.
        if (hidden) {
            filterBean.estateDistrictCode?.let {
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
     * Created as a property at construction, so setListener can attach the click handler in init
     * before any data is loaded.
     */
    private var mAdapter = object : BaseQuickAdapter<EstateDistrictCode, BaseViewHolder>(
        R.layout.item_newhome_filter_area) {
        override fun convert(helper: BaseViewHolder, item: EstateDistrictCode?) {
            helper.setText(R.id.tvAreaFirst, item?.name)
            if (item?.sel == 1) {
                helper.setImageResource(R.id.ivChoice, R.mipmap.ic_newhome_choice_sel)
            } else {
                helper.setImageResource(R.id.ivChoice, R.mipmap.ic_newhome_choice_sel_not_white)
            }
        }
    }

    private fun refreshData() {
        // Hands the bean's own list to the adapter, so toggles made in the handlers change the
        // bean directly.
        mAdapter.setNewData(filterBean.estateDistrictCode)
        requireView().findViewById<RecyclerView>(R.id.rvAreaFirstLevel).adapter = mAdapter
    }

    /**
     * Runs on the main thread because it touches views. It replaces the whole bean, so its sel and
     * confirm flags replace the old ones.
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
     * Unregistering here pairs with registering in onViewCreated, so a recreated view receives
     * events again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_newhome_filter_area, container, false)
    }

    /**
     * Receives the codes and names on confirm; set from outside through setNewHomeFilterListener.
     */
    var listener: NewHomeFilterListener? = null

    fun setNewHomeFilterListener(listener: NewHomeFilterListener) {
        this.listener = listener
    }

}
