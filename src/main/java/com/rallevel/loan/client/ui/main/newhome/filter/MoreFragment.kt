/*
 * Shows a panel of four tag grids (area ranges, property types, commercial use types and sale
 * states), all backed by lists inside one FilterBean that arrives through arguments or a
 * FilterEvent. Each item carries two flags: sel, which tapping flips and Reset clears, and
 * confirm, which the Confirm button copies from sel. Confirm also gathers the selected values and
 * labels and passes them to FilterMoreListener. When the fragment is hidden, sel is rebuilt from
 * confirm, so taps that were never confirmed are dropped. The adapters show the same item objects
 * the handlers edit, so each flag change appears after notifyDataSetChanged.
 */
package com.rallevel.loan.client.ui.main.newhome.filter

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.newhome.event.FilterEvent
import com.rallevel.loan.client.bean.newhome.filter.FilterBean
import com.rallevel.loan.client.bean.newhome.req_home.AreaReq
import com.rallevel.loan.client.ui.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_newhome_filter_more.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MoreFragment : BaseFragment() {

    companion object {
        /**
         * Argument key under which newInstance stores the FilterBean and init reads it back.
         */
        const val BEAN = "BEAN"

        fun newInstance(bean: FilterBean): MoreFragment {
            val fragment = MoreFragment()
            val bundle = Bundle()
            // FilterBean travels as a Serializable, so whatever it holds must be serializable too.
            bundle.putSerializable(MoreFragment.BEAN, bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var filterBean: FilterBean

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_newhome_filter_more, container, false)
    }

    override fun init(view: View?, savedInstanceState: Bundle?) {
        // The listeners go on adapter instances built at construction, so they are in place before
        // refreshData attaches those adapters to the grids.
        setListener()
        // Every grid lays its tags out four to a row.
        rvAcreage.layoutManager = GridLayoutManager(mContext, 4)
        rvPropertyType.layoutManager = GridLayoutManager(mContext, 4)
        rvBusinessCategory.layoutManager = GridLayoutManager(mContext, 4)
        rvSalesStatus.layoutManager = GridLayoutManager(mContext, 4)

        // Must run before refreshData and before any tap. If the argument is missing, the cast to
        // the non-null FilterBean throws.
        filterBean = arguments?.getSerializable(MoreFragment.BEAN) as FilterBean
        refreshData()
    }

    /**
     * Output buffers for Confirm. The sel lists hold request values and the desc lists hold the
     * matching labels, both in list order. They are cleared and refilled on each Confirm, and
     * these same list objects go to the listener, so a reference it keeps changes on the next
     * Confirm.
     */
    private var selAcreageList: MutableList<AreaReq> = mutableListOf()
    private var selProTypeList: MutableList<String> = mutableListOf()
    private var selBusinessCList: MutableList<String> = mutableListOf()
    private var selSalesStatusList: MutableList<String> = mutableListOf()
    private var descAcreageList: MutableList<String> = mutableListOf()
    private var descProTypeList: MutableList<String> = mutableListOf()
    private var descBusinessCList: MutableList<String> = mutableListOf()
    private var descSalesStatusList: MutableList<String> = mutableListOf()
    /**
     * All four adapters share the item_newhome_filter_price layout and its tvPriceTag view.
     */
    private var acreageAdapter: AcreageAdapter = AcreageAdapter(R.layout.item_newhome_filter_price)
    private var proTypeAdapter: ProTypeAdapter = ProTypeAdapter(R.layout.item_newhome_filter_price)
    private var businessCAdapter: BusinessCAdapter = BusinessCAdapter(R.layout.item_newhome_filter_price)
    private var salesStatusAdapter: SalesStatusAdapter = SalesStatusAdapter(R.layout.item_newhome_filter_price)

    private fun setListener() {
        // A tap flips sel between 0 and 1, and any value other than 0 becomes 0. The position
        // indexes filterBean.areaList directly, which matches the adapter only because refreshData
        // gave the adapter that same list.
        acreageAdapter.setOnItemClickListener { adapter, _, position ->
            val areaList = filterBean.areaList
            if (areaList != null) {
                if (areaList[position].sel == 0) {
                    areaList[position].sel = 1
                } else {
                    areaList[position].sel = 0
                }
                // Rebinding every cell lets convert pick up the new background for the flipped
                // item.
                adapter.notifyDataSetChanged()
            }
        }
        // Same toggle for property types, indexed into filterBean.propertyType.
        proTypeAdapter.setOnItemClickListener { adapter, _, position ->
            val propertyType = filterBean.propertyType
            if (propertyType != null) {
                if (propertyType[position].sel == 0) {
                    propertyType[position].sel = 1
                } else {
                    propertyType[position].sel = 0
                }
                adapter.notifyDataSetChanged()
            }
        }
        // Same toggle for commercial use types, indexed into filterBean.commercialUseType.
        businessCAdapter.setOnItemClickListener { adapter, _, position ->
            val commercialUseType = filterBean.commercialUseType
            if (commercialUseType != null) {
                if (commercialUseType[position].sel == 0) {
                    commercialUseType[position].sel = 1
                } else {
                    commercialUseType[position].sel = 0
                }
                adapter.notifyDataSetChanged()
            }
        }
        // Same toggle for sale states, indexed into filterBean.estateSaleState.
        salesStatusAdapter.setOnItemClickListener { adapter, _, position ->
            val estateSaleState = filterBean.estateSaleState
            if (estateSaleState != null) {
                if (estateSaleState[position].sel == 0) {
                    estateSaleState[position].sel = 1
                } else {
                    estateSaleState[position].sel = 0
                }
                adapter.notifyDataSetChanged()
            }
        }
        // Reset clears only sel and leaves confirm untouched. If the panel is then hidden without
        // Confirm, onHiddenChanged brings the earlier confirmed choices back.
        tvReset.setOnClickListener {
            val areaList = filterBean.areaList
            if (areaList != null) {
                for (i in 0 until areaList.size) {
                    areaList[i].sel = 0
                }
                acreageAdapter.notifyDataSetChanged()
            }
            val propertyType = filterBean.propertyType
            if (propertyType != null) {
                for (i in 0 until propertyType.size) {
                    propertyType[i].sel = 0
                }
                proTypeAdapter.notifyDataSetChanged()
            }
            val commercialUseType = filterBean.commercialUseType
            if (commercialUseType != null) {
                for (i in 0 until commercialUseType.size) {
                    commercialUseType[i].sel = 0
                }
                businessCAdapter.notifyDataSetChanged()
            }
            val estateSaleState = filterBean.estateSaleState
            if (estateSaleState != null) {
                for (i in 0 until estateSaleState.size) {
                    estateSaleState[i].sel = 0
                }
                salesStatusAdapter.notifyDataSetChanged()
            }
        }
        // Rebuilds all eight output lists from scratch and sets each item's confirm to match sel,
        // which is the state onHiddenChanged restores later. For example, area items with sel 1,
        // 0, 1 give two AreaReq entries and two labels, and their confirm flags become true,
        // false, true.
        tvConfirm.setOnClickListener {
            selAcreageList.clear()
            selProTypeList.clear()
            selBusinessCList.clear()
            selSalesStatusList.clear()
            descAcreageList.clear()
            descProTypeList.clear()
            descBusinessCList.clear()
            descSalesStatusList.clear()
            val areaList = filterBean.areaList
            if (areaList != null) {
                for (i in 0 until areaList.size) {
                    if (areaList[i].sel == 1) {
                        // Each selected area range becomes an AreaReq that carries its minValue
                        // and maxValue.
                        val area = AreaReq()
                        area.max = areaList[i].maxValue
                        area.min = areaList[i].minValue
                        // A selected item whose desc is null throws here, so the listener is not
                        // reached for that Confirm.
                        descAcreageList.add(areaList[i].desc!!)
                        selAcreageList.add(area)
                        areaList[i].confirm = true
                    } else {
                        areaList[i].confirm = false
                    }
                }
            }
            val propertyType = filterBean.propertyType
            if (propertyType != null) {
                for (i in 0 until propertyType.size) {
                    if (propertyType[i].sel == 1) {
                        // value and desc are both force-unwrapped, so a selected property type
                        // that lacks either one throws.
                        selProTypeList.add(propertyType[i].value!!)
                        descProTypeList.add(propertyType[i].desc!!)
                        propertyType[i].confirm = true
                    } else {
                        propertyType[i].confirm = false
                    }
                }
            }
            val commercialUseType = filterBean.commercialUseType
            if (commercialUseType != null) {
                for (i in 0 until commercialUseType.size) {
                    if (commercialUseType[i].sel == 1) {
                        // The same force-unwrap rule applies to commercial use types.
                        selBusinessCList.add(commercialUseType[i].value!!)
                        descBusinessCList.add(commercialUseType[i].desc!!)
                        commercialUseType[i].confirm = true
                    } else {
                        commercialUseType[i].confirm = false
                    }

                }
            }
            val estateSaleState = filterBean.estateSaleState
            if (estateSaleState != null) {
                for (i in 0 until estateSaleState.size) {
                    if (estateSaleState[i].sel == 1) {
                        // The same force-unwrap rule applies to sale states.
                        selSalesStatusList.add(estateSaleState[i].value!!)
                        descSalesStatusList.add(estateSaleState[i].desc!!)
                        estateSaleState[i].confirm = true
                    } else {
                        estateSaleState[i].confirm = false
                    }
                }
            }
            // With no listener set, the confirm flags are still updated but nothing is reported.
            listener?.confirm(selAcreageList,selProTypeList, selBusinessCList, selSalesStatusList, descAcreageList, descProTypeList, descBusinessCList, descSalesStatusList)
        }
    }


    /**
     * Reacts to show and hide transactions, handling only the hide case; showing the panel again
     * displays whatever was restored here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Unconfirmed selections are discarded: restore each item to its last confirmed state
            val areaList = filterBean.areaList
            if (areaList != null) {
                for (i in 0 until areaList.size) {
                    if (areaList[i].confirm) {
                        areaList[i].sel = 1
                    } else {
                        areaList[i].sel = 0
                    }
                }
            }
            val propertyType = filterBean.propertyType
            if (propertyType != null) {
                for (i in 0 until propertyType.size) {
                    if (propertyType[i].confirm) {
                        propertyType[i].sel = 1
                    } else {
                        propertyType[i].sel = 0
                    }
                }
            }
            val commercialUseType = filterBean.commercialUseType
            if (commercialUseType != null) {
                for (i in 0 until commercialUseType.size) {
                    if (commercialUseType[i].confirm) {
                        commercialUseType[i].sel = 1
                    } else {
                        commercialUseType[i].sel = 0
                    }

                }
            }
            val estateSaleState = filterBean.estateSaleState
            if (estateSaleState != null) {
                for (i in 0 until estateSaleState.size) {
                    if (estateSaleState[i].confirm) {
                        estateSaleState[i].sel = 1
                    } else {
                        estateSaleState[i].sel = 0
                    }
                }
            }
            // Rebinds the grids so the restored flags are already drawn the next time the panel is
            // shown.
            refreshData()
        }
    }

    /**
     * A section is shown only when its list is non-null and non-empty. Otherwise its whole block
     * is set to GONE and its adapter keeps its previous data. Calling setNewData and reassigning
     * the adapter redraws every cell from the current flags.
     */
    private fun refreshData() {
        if (filterBean.areaList != null && !filterBean.areaList!!.isEmpty()) {
            llAcreage.visibility = View.VISIBLE
            acreageAdapter.setNewData(filterBean.areaList)
            rvAcreage.adapter = acreageAdapter
        } else {
            llAcreage.visibility = View.GONE
        }
        if (filterBean.propertyType != null && !filterBean.propertyType!!.isEmpty()) {
            llProType.visibility = View.VISIBLE
            proTypeAdapter.setNewData(filterBean.propertyType)
            rvPropertyType.adapter = proTypeAdapter
        } else {
            llProType.visibility = View.GONE
        }
        if (filterBean.commercialUseType != null && !filterBean.commercialUseType!!.isEmpty()) {
            llBusinessC.visibility = View.VISIBLE
            businessCAdapter.setNewData(filterBean.commercialUseType)
            rvBusinessCategory.adapter = businessCAdapter
        } else {
            llBusinessC.visibility = View.GONE
        }
        if (filterBean.estateSaleState != null && !filterBean.estateSaleState!!.isEmpty()) {
            llSalesStatus.visibility = View.VISIBLE
            salesStatusAdapter.setNewData(filterBean.estateSaleState)
            rvSalesStatus.adapter = salesStatusAdapter
        } else {
            llSalesStatus.visibility = View.GONE
        }
    }

    /**
     * Swaps in the whole posted bean and redraws on the main thread, since refreshData touches
     * views. Flags from the old bean are not carried over; the new bean's own sel and confirm
     * values are shown. Events arrive only while the view exists, between onViewCreated and
     * onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun filterEvent(event: FilterEvent) {
        filterBean = event.filterBean
        refreshData()
    }

    /**
     * Registering in onViewCreated and unregistering in onDestroyView means a view that comes back
     * after being destroyed gets events again. The isRegistered checks stop a duplicate register
     * from throwing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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

    /**
     * Receives the Confirm results; it can be set through setFilterMoreListener or assigned
     * directly.
     */
    var listener: FilterMoreListener? = null
    fun setFilterMoreListener(listener: FilterMoreListener) {
        this.listener = listener
    }
    /**
     * confirm receives the four value lists first and then the four label lists, in the order
     * area, property type, commercial use, sale state. Each label sits at the same index as its
     * value.
     */
    interface FilterMoreListener {
        fun confirm(selAList: MutableList<AreaReq>, selPTList: MutableList<String>, selBCList: MutableList<String>, selSSList: MutableList<String>,
                    descAcreageList: MutableList<String>, descProTypeList: MutableList<String>, descBusinessCList: MutableList<String>, descSalesStatusList: MutableList<String>)
    }
}
