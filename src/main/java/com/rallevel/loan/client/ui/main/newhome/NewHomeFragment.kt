/*
 * Shows a paged, pull-to-refresh list of new-home buildings with a bar of six filter panels that
 * narrow the search. A location result or a city pick arrives as a CityBean event in cityEvent,
 * which clears every selection and calls autoRefresh. The refresh listener resets page to 1,
 * builds a BuildingSearchReq from the sel* lists, and fetches the filter options only when
 * filterBean is null, so once per city. Filter panels are child fragments built lazily from
 * filterBean and swapped in one transaction stored in the transaction field. Each panel's confirm
 * callback writes its choices into the sel* lists, closes the panel, relabels its tab and
 * refreshes; tab colours follow whether those lists are empty.
 */
package com.rallevel.loan.client.ui.main.newhome

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rallevel.loan.client.Constants.ClientConstants
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.CityBean
import com.rallevel.loan.client.bean.newhome.event.FilterEvent
import com.rallevel.loan.client.bean.newhome.filter.FilterBean
import com.rallevel.loan.client.bean.newhome.home.NewHomeBean
import com.rallevel.loan.client.bean.newhome.req_filter.BuildingFilterReq
import com.rallevel.loan.client.bean.newhome.req_home.AreaReq
import com.rallevel.loan.client.bean.newhome.req_home.BuildingSearchReq
import com.rallevel.loan.client.bean.newhome.req_home.HouseNumReq
import com.rallevel.loan.client.bean.newhome.req_home.SinglePriceReq
import com.rallevel.loan.client.bean.newhome.req_home.TotalPriceReq
import com.rallevel.loan.client.ui.base.BaseFragment
import com.rallevel.loan.client.ui.main.SelectCityActivity
import com.rallevel.loan.client.ui.main.newhome.filter.AreaFragment
import com.rallevel.loan.client.ui.main.newhome.filter.DecorationFragment
import com.rallevel.loan.client.ui.main.newhome.filter.HouseTypeFragment
import com.rallevel.loan.client.ui.main.newhome.filter.MoreFragment
import com.rallevel.loan.client.ui.main.newhome.filter.PriceFragment
import com.rallevel.loan.client.ui.main.newhome.filter.SortFragment
import com.rallevel.loan.client.util.AMapLocationManager
import com.rallevel.loan.client.util.NewHomeFilterListener
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

import kotlinx.android.synthetic.main.fragment_main_newhome.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 新房
 */
class NewHomeFragment : BaseFragment() {

    /**
     * Filter options from getFilterList; null until loaded and reset by cityEvent. Every branch of
     * showFilter needs it, so tapping a tab before it loads only hides any open panel.
     */
    private var filterBean: FilterBean? = null
    //列表
    private val mAdapter = NewHomeAdapter(this, R.layout.item_newhome_building)
    //加载的页码
    private var page = 1
    //记录每次加载的listReq
    private var buildingSearchReq: BuildingSearchReq? = null
    //选择的排序
    private var selSort: String? = null
    //筛选
    private var transaction: FragmentTransaction? = null
    //区域
    private var areaFragment: AreaFragment? = null
    //价格
    private var priceFragment: PriceFragment? = null
    //户型
    private var houseTypeFragment: HouseTypeFragment? = null
    //装修
    private var decorationFragment: DecorationFragment? = null
    //更多
    private var moreFragment: MoreFragment? = null
    //排序
    private var sortFragment: SortFragment? = null
    //选中的条件
    private var selAreaList: MutableList<String> = mutableListOf()
    /**
     * Each sel* list is replaced wholesale by its panel's confirm callback and cleared in
     * cityEvent. getNewHomeList puts the same list objects into the request, and an empty list
     * counts as unselected for hasFilter and for the grey tab colour.
     */
    private var selTotalList: MutableList<TotalPriceReq> = mutableListOf()
    private var selSingleList: MutableList<SinglePriceReq> = mutableListOf()
    private var selHouseNumList: MutableList<HouseNumReq> = mutableListOf()
    private var selDecorList: MutableList<String> = mutableListOf()
    private var selAcreageList: MutableList<AreaReq> = mutableListOf()
    private var selProTypeList: MutableList<String> = mutableListOf()
    private var selBusinessCList: MutableList<String> = mutableListOf()
    private var selSalesStatusList: MutableList<String> = mutableListOf()

    /**
     * setListener must run before the location request, because both of its outcomes lead to
     * smartRefreshLayout.autoRefresh, whose listener is registered there.
     */
    override fun init(view: View?, savedInstanceState: Bundle?) {
        setListener()
        rvNewHome.layoutManager = LinearLayoutManager(mContext)
        mAdapter.openLoadAnimation()
        //初始定位，搜索列表
        AMapLocationManager(activity).setLocationListener(mContext, object : AMapLocationManager.ILocationSuccess {
            override fun success(cityBean: CityBean?) {
                // Delivered through EventBus to cityEvent on the main thread, because onViewCreated
                // has already registered this fragment.
                EventBus.getDefault().post(cityBean)
            }

            override fun fail() {
                toast("定位失败")
                // Loads the list with whatever ClientConstants.CityCode already holds, so the
                // screen is not left empty when location fails.
                smartRefreshLayout.autoRefresh()
            }

        }).start()
    }

    /**
     * 新房列表
     */
    private fun getNewHomeList() {
        // pageNum comes from page, which the caller has already set: 1 for a refresh, the next
        // number for load-more.
        buildingSearchReq = BuildingSearchReq()
        buildingSearchReq?.pageNum = page
        buildingSearchReq?.params?.estateDistrictCodeList = selAreaList
        buildingSearchReq?.params?.totalPriceList = selTotalList
        buildingSearchReq?.params?.singlePriceList = selSingleList
        buildingSearchReq?.params?.houseNumList = selHouseNumList
        buildingSearchReq?.params?.houseDeliveryTypeList = selDecorList
        buildingSearchReq?.params?.areaList = selAcreageList
        buildingSearchReq?.params?.propertyTypeList = selProTypeList
        buildingSearchReq?.params?.commercialUseTypeList = selBusinessCList
        buildingSearchReq?.params?.estateSaleStateList = selSalesStatusList
        buildingSearchReq?.params?.orderType = selSort
        //是否筛选过
        buildingSearchReq?.params?.hasFilter = if (selAreaList.isEmpty() && selTotalList.isEmpty() && selSingleList.isEmpty() && selHouseNumList.isEmpty() && selDecorList.isEmpty() && selAcreageList.isEmpty() && selProTypeList.isEmpty() && selBusinessCList.isEmpty() && selSalesStatusList.isEmpty() && selSort == null) 0 else 1

        // The third SimpleProgressSubscriber argument is passed as false, as in getFilterList.
        requestFactory.getNewHomeList(buildingSearchReq, SimpleProgressSubscriber<List<NewHomeBean>>(object : OnSimpleResponseListener<List<NewHomeBean>> {
            override fun onSuccess(response: List<NewHomeBean>?) {
                smartRefreshLayout.finishRefresh()
                // Three outcomes: an empty first page shows the no-data layout as the empty view,
                // an empty later page ends load-more, and a non-empty page replaces the data on
                // page 1 or is appended otherwise. Example: page 3 returning an empty list takes
                // the middle branch.
                if (response!!.isEmpty() && page == 1) {
                    val noData = View.inflate(mContext, R.layout.layout_newhome_nodata, null)
                    mAdapter.emptyView = noData
                    mAdapter.setNewData(response)
                    rvNewHome.adapter = mAdapter
                } else if (response.isEmpty() && page != 1) {
                    // Ends load-more, so onLoadMoreRequested is no longer requested for this
                    // result set until the data is replaced.
                    mAdapter.loadMoreEnd(true)
                } else {
                    if (page == 1) {
                        mAdapter.setNewData(response)
                        // Setting the adapter here also covers the first load, since init never
                        // attaches it.
                        rvNewHome.adapter = mAdapter

                    } else {
                        // Appends after the rows already shown; loadMoreComplete lets the adapter
                        // request the next page on further scrolling.
                        mAdapter.addData(response)
                        mAdapter.loadMoreComplete()
                    }
                }
            }

            // The error layout becomes the adapter's empty view and the adapter is attached, so
            // the first load still shows something when the request fails.
            override fun onError(code: Int, message: String?) {
                smartRefreshLayout.finishRefresh()
                // A failed later page is taken back, so tapping the load-more footer asks for it
                // again.
                if (page != 1) {
                    page--
                    mAdapter.loadMoreFail()
                }
                val errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_net_error, rvNewHome, false)
                mAdapter.setEmptyView(errorView)
                rvNewHome.adapter = mAdapter
                toast(message)
            }

        }, mContext, false))
    }

    /**
     * 筛选项列表
     */
    private fun getFilterList() {
        // Sent with a default BuildingFilterReq. A null response leaves filterBean null, so the
        // next refreshData asks again.
        requestFactory.getFilterList(BuildingFilterReq(), SimpleProgressSubscriber<FilterBean>(object : OnSimpleResponseListener<FilterBean> {
            override fun onSuccess(response: FilterBean?) {
                if (response != null) {
                    filterBean = response
                    // Broadcasts the options as a FilterEvent, so other EventBus subscribers can
                    // receive them.
                    EventBus.getDefault().post(FilterEvent(response))
                }
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }

        }, mContext, false))
    }

    private fun setListener() {
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }

        })
        // page is incremented before the request, so getNewHomeList asks for the next page and its
        // callback appends rather than replaces.
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                page++
                getNewHomeList()
            }

        })
        // Swaps the search bar for topView while scrolling and back when idle at the top, and only
        // when there are at least two items. The position used is the first completely visible one:
        // when idle and it equals 0 the search bar returns; while scrolling and it is not 0 the
        // search bar hides.
        rvNewHome.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (layoutManager.itemCount > 1) { //判断是否小于2个，小于2个就没必要隐藏了
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (firstVisibleItem == 0) {
                            llSearch.visibility = View.VISIBLE
                            topView.visibility = View.GONE
                        }
                    } else {
                        if (llSearch.visibility == View.VISIBLE) {
                            if (firstVisibleItem != 0) {
                                llSearch.visibility = View.GONE
                                topView.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        })
        tvSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                SearchActivity.action(mContext)
            }
        })
        llLocation.setOnClickListener {
            startActivity(Intent(mContext, SelectCityActivity::class.java))
        }
        // Each tab passes its own panel field and index, so tapping the same tab again closes its
        // panel and tapping another switches panels.
        llArea.setOnClickListener { initFragment(areaFragment, 0) }
        llPrice.setOnClickListener { initFragment(priceFragment, 1) }
        llHouseType.setOnClickListener { initFragment(houseTypeFragment, 2) }
        llDecoration.setOnClickListener { initFragment(decorationFragment, 3) }
        llMore.setOnClickListener { initFragment(moreFragment, 4) }
        llSort.setOnClickListener { initFragment(sortFragment, 5) }
    }

    /**
     * 下拉刷新
     */
    private fun refreshData() {
        // Restores the search bar because a refresh starts again from page 1.
        llSearch.visibility = View.VISIBLE
        topView.visibility = View.GONE
        page = 1
        getNewHomeList()
        if (filterBean == null) {
            getFilterList()
        }
    }

    /**
     * 初始化筛选fragment
     */
    private fun initFragment(fragment: Fragment?, pos: Int) {
        // A visible panel is closed; otherwise showFilter opens the requested one and hides
        // whichever other panel was showing.
        if (fragment != null && fragment.isVisible) { //已经打开,则隐藏
            hideFilter()
        } else {//打开筛选
            showFilter(pos)
        }
    }

    /**
     * 隐藏筛选
     */
    private fun hideFilter() {
        // Only an exit animation is set. Committing while allowing state loss lets cityEvent close
        // panels even after instance state was saved. resetClassAttr then returns the tabs to
        // their selection-based colours and down arrows.
        transaction = getFm().beginTransaction().setCustomAnimations(0, R.anim.home_filter_exit)
        hide()
        transaction?.commitAllowingStateLoss()
        resetClassAttr()
    }

    /**
     * 显示某个筛选fragment
     */
    private fun showFilter(pos: Int) {
        // Only an enter animation is set. All panels are hidden first, then one is added or shown,
        // and everything goes out in the single commit at the end.
        transaction = getFm().beginTransaction().setCustomAnimations(R.anim.home_filter_enter, 0)
        hide()
        when (pos) {
            0 -> {
                if (filterBean != null) {
                    // setClassAttr highlights this tab; the panel is built once from the current
                    // filterBean and reused on later taps.
                    setClassAttr(tvArea, ivArea)
                    if (areaFragment == null) {
                        areaFragment = AreaFragment.newInstance(filterBean!!)
                        areaFragment!!.setNewHomeFilterListener(object : NewHomeFilterListener {
                            override fun confirm(selList: MutableList<String>, descList: MutableList<String>) {
                                selAreaList = selList
                                hideFilter()
                                // With no selection the tab goes back to its default label;
                                // otherwise the label is the joined descriptions.
                                if (selList.isNotEmpty()) {
                                    setSelText(StringBuilder(), descList, tvArea)
                                } else {
                                    tvArea.text = "区域"
                                }
                                smartRefreshLayout.autoRefresh()
                            }
                        })
                        transaction?.add(R.id.filterContainer, areaFragment!!)
                    } else {
                        transaction?.show(areaFragment!!)
                    }
                }
            }
            1 -> {
                if (filterBean != null) {
                    setClassAttr(tvPrice, ivPrice)
                    if (priceFragment == null) {
                        priceFragment = PriceFragment.newInstance(filterBean!!)
                        priceFragment!!.setFilterPriceListener(object : PriceFragment.FilterPriceListener {
                            override fun confirm(selTList: MutableList<TotalPriceReq>, selSList: MutableList<SinglePriceReq>, descTotalList: MutableList<String>, descSingleList: MutableList<String>) {
                                selTotalList = selTList
                                selSingleList = selSList
                                hideFilter()
                                // Total price takes precedence for the label: if both totals and
                                // unit prices are chosen, only the totals are shown.
                                if (selTList.isNotEmpty()) {
                                    setSelText(StringBuilder(), descTotalList, tvPrice)
                                } else if (selSList.isNotEmpty()) {
                                    setSelText(StringBuilder(), descSingleList, tvPrice)
                                } else {
                                    tvPrice.text = "价格"
                                }
                                smartRefreshLayout.autoRefresh()
                            }
                        })
                        transaction?.add(R.id.filterContainer, priceFragment!!)
                    } else {
                        transaction?.show(priceFragment!!)
                    }
                }
            }
            2 -> {
                if (filterBean != null) {
                    setClassAttr(tvHouseType, ivHouseType)
                    if (houseTypeFragment == null) {
                        houseTypeFragment = HouseTypeFragment.newInstance(filterBean!!)
                        houseTypeFragment!!.setFilterHouseTypeListener(object : HouseTypeFragment.FilterHouseTypeListener {
                            override fun confirm(selHNList: MutableList<HouseNumReq>, descList: MutableList<String>) {
                                selHouseNumList = selHNList
                                hideFilter()
                                if (selHNList.isEmpty()) {
                                    tvHouseType.text = "户型"
                                } else {
                                    setSelText(StringBuilder(), descList, tvHouseType)
                                }
                                smartRefreshLayout.autoRefresh()
                            }
                        })
                        transaction?.add(R.id.filterContainer, houseTypeFragment!!)
                    } else {
                        transaction?.show(houseTypeFragment!!)
                    }
                }
            }
            3 -> {
                if (filterBean != null) {
                    setClassAttr(tvDecoration, ivDecoration)
                    if (decorationFragment == null) {
                        decorationFragment = DecorationFragment.newInstance(filterBean!!)
                        decorationFragment!!.setNewHomeFilterListener(object : NewHomeFilterListener {
                            override fun confirm(selList: MutableList<String>, descList: MutableList<String>) {
                                selDecorList = selList
                                hideFilter()
                                if (selList.isEmpty()) {
                                    tvDecoration.text = "装修"
                                } else {
                                    setSelText(StringBuilder(), descList, tvDecoration)
                                }
                                smartRefreshLayout.autoRefresh()
                            }
                        })
                        transaction?.add(R.id.filterContainer, decorationFragment!!)
                    } else {
                        transaction?.show(decorationFragment!!)
                    }
                }
            }
            4 -> {
                if (filterBean != null) {
                    setClassAttr(tvMore, ivMore)
                    if (moreFragment == null) {
                        moreFragment = MoreFragment.newInstance(filterBean!!)
                        moreFragment!!.setFilterMoreListener(object : MoreFragment.FilterMoreListener {
                            override fun confirm(selAList: MutableList<AreaReq>, selPTList: MutableList<String>, selBCList: MutableList<String>, selSSList: MutableList<String>, descAcreageList: MutableList<String>, descProTypeList: MutableList<String>, descBusinessCList: MutableList<String>, descSalesStatusList: MutableList<String>) {
                                selAcreageList = selAList
                                selProTypeList = selPTList
                                selBusinessCList = selBCList
                                selSalesStatusList = selSSList
                                hideFilter()
                                // The label goes back to its default only when all four groups are
                                // empty. One StringBuilder is shared across the four calls, so the
                                // final text holds the descriptions of every non-empty group in
                                // order.
                                if (selAList.isEmpty() && selPTList.isEmpty() && selBCList.isEmpty() && selSSList.isEmpty()) {
                                    tvMore.text = "更多"
                                } else {
                                    val builder: StringBuilder = StringBuilder()
                                    setSelText(builder, descAcreageList, tvMore)
                                    setSelText(builder, descProTypeList, tvMore)
                                    setSelText(builder, descBusinessCList, tvMore)
                                    setSelText(builder, descSalesStatusList, tvMore)
                                }
                                smartRefreshLayout.autoRefresh()
                            }
                        })
                        transaction?.add(R.id.filterContainer, moreFragment!!)
                    } else {
                        transaction?.show(moreFragment!!)
                    }
                }
            }
            5 -> {
                if (filterBean != null) {
                    // The sort tab has no text label; every tab is reset and only the sort icon
                    // switches to its selected image.
                    resetClassAttr()
                    ivSort.setImageResource(R.mipmap.ic_home_sort_sel)
                    if (sortFragment == null) {
                        sortFragment = SortFragment.newInstance(filterBean!!)
                        sortFragment!!.setFilterSortListener(object : SortFragment.FilterSortListener {
                            override fun confirm(selS: String?) {
                                selSort = selS
                                hideFilter()
                                smartRefreshLayout.autoRefresh()
                            }
                        })
                        transaction?.add(R.id.filterContainer, sortFragment!!)
                    } else {
                        transaction?.show(sortFragment!!)
                    }
                }
            }
        }
        // Commits even when filterBean is null, so opening a tab early still hides any open panel.
        transaction?.commitAllowingStateLoss()
    }

    /**
     * An empty list leaves both the builder and the label untouched. Each item is appended after a
     * 、 when the builder already holds text, so items are joined by 、 with none at the end. The
     * label receives the builder's whole contents.
     */
    private fun setSelText(builder: StringBuilder, descList: MutableList<String>, tvSel: TextView) {
        if (descList.isNotEmpty()) {
            for (i in 0 until descList.size) {
                if (builder.isNotEmpty()) {
                    builder.append("、")
                }
                builder.append(descList[i])
            }
            tvSel.text = builder.toString()
        }
    }

    /**
     * Null panels are skipped. The transaction field must already hold an open transaction, which
     * both callers set first.
     */
    private fun hide() {
        areaFragment?.let { transaction?.hide(it) }
        priceFragment?.let { transaction?.hide(it) }
        houseTypeFragment?.let { transaction?.hide(it) }
        decorationFragment?.let { transaction?.hide(it) }
        moreFragment?.let { transaction?.hide(it) }
        sortFragment?.let { transaction?.hide(it) }
    }

    /**
     * Resets every tab first, so only the given tab shows the orange text and up arrow.
     */
    private fun setClassAttr(selTv: TextView, selIv: ImageView) {
        resetClassAttr()
        selTv.setTextColor(ContextCompat.getColor(mContext, R.color.orangeD3))
        selIv.setImageResource(R.mipmap.ic_home_up)
    }

    /**
     * A tab stays orange while it has selections even when its panel is closed; all arrows return
     * to down, and the sort icon reflects whether selSort is set.
     */
    private fun resetClassAttr() {
        tvArea.setTextColor(ContextCompat.getColor(mContext, if (selAreaList.isEmpty()) R.color.black26 else R.color.orangeD3))
        tvPrice.setTextColor(ContextCompat.getColor(mContext, if (selTotalList.isEmpty() && selSingleList.isEmpty()) R.color.black26 else R.color.orangeD3))
        tvHouseType.setTextColor(ContextCompat.getColor(mContext, if (selHouseNumList.isEmpty()) R.color.black26 else R.color.orangeD3))
        tvDecoration.setTextColor(ContextCompat.getColor(mContext, if (selDecorList.isEmpty()) R.color.black26 else R.color.orangeD3))
        tvMore.setTextColor(ContextCompat.getColor(mContext, if (selAcreageList.isEmpty() && selProTypeList.isEmpty() && selBusinessCList.isEmpty() && selSalesStatusList.isEmpty()) R.color.black26 else R.color.orangeD3))

        ivArea.setImageResource(R.mipmap.ic_home_down)
        ivPrice.setImageResource(R.mipmap.ic_home_down)
        ivHouseType.setImageResource(R.mipmap.ic_home_down)
        ivDecoration.setImageResource(R.mipmap.ic_home_down)
        ivMore.setImageResource(R.mipmap.ic_home_down)

        ivSort.setImageResource(if (selSort == null) R.mipmap.ic_home_sort else R.mipmap.ic_home_sort_sel)
    }

    /**
     * Uses the child fragment manager, so the panels placed in filterContainer belong to this
     * fragment.
     */
    private fun getFm(): FragmentManager {
        return childFragmentManager
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_main_newhome, container, false)
    }

    /**
     * Runs on the main thread for both the initial location and a city picked elsewhere.
     * ClientConstants.CityCode is a shared static that this method overwrites. filterBean is
     * cleared so refreshData fetches options again. hideFilter runs after the lists are cleared so
     * resetClassAttr paints every tab grey, and autoRefresh then loads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cityEvent(cityBean: CityBean) {
        tvLocation.text = cityBean.name
        ClientConstants.CityCode = cityBean.code
        filterBean = null
        selSort = null
        selAreaList.clear()
        selTotalList.clear()
        selSingleList.clear()
        selHouseNumList.clear()
        selDecorList.clear()
        selAcreageList.clear()
        selProTypeList.clear()
        selBusinessCList.clear()
        selSalesStatusList.clear()
        tvArea.text = "区域"
        tvPrice.text = "价格"
        tvHouseType.text = "户型"
        tvDecoration.text = "装修"
        tvMore.text = "更多"
        hideFilter()
        smartRefreshLayout.autoRefresh()
    }

    /**
     * Registers each time the view is made, since onDestroyView unregisters. The isRegistered check
     * avoids registering twice, which EventBus rejects with an exception.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregisters when the view goes away, so cityEvent no longer runs against views that are
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
