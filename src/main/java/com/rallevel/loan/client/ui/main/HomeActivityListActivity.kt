/*
 * Shows a paged list of local activities for one administrative area and opens each item's detail
 * page in a web screen. action passes the area code and name as extras, and preFetchData reads
 * them into the fields before setting up the toolbar and the item click handler. fetchData asks
 * requestFactory for a page of five items filtered by the area code and passes the result to
 * handleListData. Tapping the toolbar's right text opens SelectCityActivity. A CityBean posted on
 * EventBus then replaces the shown name and code, caches the code under "CityCode" and reloads the
 * list.
 */
package com.rallevel.loan.client.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import cn.ifmvo.imageloader.ILFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.loan.client.Constants.ClientConstants
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.CityBean
import com.rallevel.loan.client.bean.LocationActivityBean
import com.rallevel.loan.client.ui.base.BaseRecycleViewActivity
import com.rallevel.loan.client.ui.base.WebActivity
import com.rallevel.loan.client.util.ACache
import com.rallevel.loan.client.util.DensityUtil
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class HomeActivityListActivity : BaseRecycleViewActivity<LocationActivityBean>() {
    /**
     * Sent as the "territory" filter in every page request. It is replaced by the intent extra and
     * later by any city chosen through cityEvent.
     */
    internal var mAdministrativeCode = "440300"
    internal var mAdministrativeName = "深圳市"
    override fun preFetchData() {
        mAdministrativeCode = intent.getStringExtra(AdministrativeCode)
        mAdministrativeName = intent.getStringExtra(AdminstrativeName)
        // initTop shows mAdministrativeName, so the extras must be read before it runs.
        initTop()
        // The detail URL comes from the activity_detail string resource, filled with the server
        // base URL and the tapped item's id.
        adapter.setOnItemClickListener { adapter, view, position -> WebActivity.noTitleAction(mContext, getString(R.string.activity_detail, ClientConstants.NetUrl, (adapter.getItem(position) as LocationActivityBean).id)) }
    }

    private fun initTop() {
        setTitle("本地活动")
        slToolbar.setTvRightClickListener {
            startActivity(Intent(mContext, SelectCityActivity::class.java))
        }
        val image = ContextCompat.getDrawable(mContext, R.mipmap.location_icon)
        // A drawable used as a compound drawable needs bounds. Here they are set to its own
        // minimum width and height.
        image!!.setBounds(0, 0, image.minimumWidth, image.minimumHeight)
        slToolbar.setTvRightCompoundDrawables(image, null, null, null, DensityUtil.dip2px(mContext, 4))
        slToolbar.setTvRightText(mAdministrativeName)
    }

    override fun getAdapter(): BaseQuickAdapter<LocationActivityBean, BaseViewHolder> {
        return object : BaseQuickAdapter<LocationActivityBean, BaseViewHolder>(R.layout.layout_activity_list_item) {
            override fun convert(helper: BaseViewHolder, item: LocationActivityBean) {
                ILFactory.getLoader().load(mContext, helper.getView(R.id.ivImage), item.activityImage)
                helper.setText(R.id.tvTitle, item.activityName)
            }
        }
    }

    override fun fetchData(currentPage: Int, showLoading: Boolean) {
        val hashMap: MutableMap<String, Any> = HashMap<String, Any>()
        hashMap["pageNo"] = currentPage
        // Five items per page, filtered by the current area code.
        hashMap["pageSize"] = 5
        hashMap["territory"] = mAdministrativeCode
        requestFactory.locationActivity(hashMap, SimpleProgressSubscriber(object : OnSimpleResponseListener<List<LocationActivityBean>> {
            override fun onSuccess(response: List<LocationActivityBean>) {
                handleListData(response, currentPage)
            }

            // On failure the list's error state is handled and the server's message is shown as a
            // toast.
            override fun onError(code: Int, message: String) {
                handleError()
                toast(message)
            }
        }, mContext, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity stays registered from onCreate to onDestroy, so a city picked in
        // SelectCityActivity reaches it while it waits in the back stack.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it updates the toolbar. It stores the new code in ACache,
     * then refresh reloads the list with the new territory.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cityEvent(cityBean: CityBean) {
        slToolbar.setTvRightText(cityBean.name)
        mAdministrativeName = cityBean.name
        mAdministrativeCode = cityBean.code
        ACache.get(mContext).put("CityCode", mAdministrativeCode)
        refresh()
    }

    companion object {
        /**
         * These extra keys are shared by action, which writes them, and preFetchData, which reads
         * them.
         */
        private var AdministrativeCode = "AdministrativeCode"
        private var AdminstrativeName = "name"

        fun action(context: Context, administrativeCode: String, adminstrativeName: String) {
            val intent = Intent(context, HomeActivityListActivity::class.java)
            intent.putExtra(AdministrativeCode, administrativeCode)
            intent.putExtra(AdminstrativeName, adminstrativeName)
            context.startActivity(intent)
        }
    }
}
