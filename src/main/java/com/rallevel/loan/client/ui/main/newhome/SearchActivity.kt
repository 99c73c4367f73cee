/*
 * Runs a search screen for new-home listings. When the input is empty it shows the locally stored
 * history; while the user types it schedules one keyword search 800 ms after the last keystroke,
 * using a shared Handler and Runnable. The IME search action trims the text, stores it at the head
 * of the history if new, and searches at once. onSuccess of getSearchList stores the response in
 * keyList, so a tapped result row can build its detail URL from the item at the same position.
 */
package com.rallevel.loan.client.ui.main.newhome

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.loan.client.Constants.ClientConstants
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.newhome.req_search.KeyWordSearchReq
import com.rallevel.loan.client.bean.newhome.search.KeyWordSearchBean
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.ui.base.WebActivity
import com.rallevel.loan.client.util.UserSpUtils
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.activity_newhome_search.*

/**
 *
 * 描述：新房搜索页面
 */
class SearchActivity : BaseActivity() {
    // Key passed to UserSpUtils both when loading history in init and when saving it after a new
    // search.
    private val key = "history"
    // Null only until init runs; after that the listeners dereference it with !! and add or clear
    // entries in place.
    private var historyList: MutableList<String>? = null
    // Last non-null search response. It is set in the same step as searchAdapter's data, so a
    // row's position indexes the item it shows.
    private var keyList: MutableList<KeyWordSearchBean>? = null

    override fun init(savedInstanceState: Bundle?) {

        setListener()
        //本地历史记录的初始化
        historyList = UserSpUtils.getHistoryData(mContext, key)
        // With no stored history an empty list is used, so later add(0, ...) and clear() have a
        // target.
        if (historyList == null) {
            historyList = mutableListOf()
        }

        rvSearchHistory.layoutManager = LinearLayoutManager(mContext)
        //设置历史记录数据
        historyAdapter.setNewData(historyList)
        rvSearchHistory.adapter = historyAdapter

        // The result list gets its adapter only on the first successful search, in onSuccess.
        rvSearchBuilding.layoutManager = LinearLayoutManager(mContext)

        //调用加载动画
        searchAdapter.openLoadAnimation()
    }

    /**
     * 历史记录的适配器
     */
    private var historyAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_newhome_search_history) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            helper.setText(R.id.tvHistoryName, item)
        }
    }
    /**
     * 楼盘的适配器
     */
    private var searchAdapter = object : BaseQuickAdapter<KeyWordSearchBean, BaseViewHolder>(R.layout.item_newhome_search_building) {
        override fun convert(helper: BaseViewHolder, item: KeyWordSearchBean?) {
            helper.setText(R.id.tvBuildingName, item?.projectName)
                    .setText(R.id.tvAddress, "" + item?.estateDistrictDesc + "" + item?.estateDetailAddr)
            // A null or blank price passes false to setGone for both the unit and price views;
            // otherwise both get true and the price text is set.
            if (item?.singlePrice.isNullOrBlank()) {
                helper.setGone(R.id.tvUnit, false)
                helper.setGone(R.id.tvBuildingPrice, false)
            } else {
                helper.setGone(R.id.tvUnit, true)
                helper.setGone(R.id.tvBuildingPrice, true)
                helper.setText(R.id.tvBuildingPrice, item?.singlePrice)
            }

            // A null tag list binds an empty one, so a recycled row drops the tags it showed.
            (item?.tagsDescs ?: listOf()).let {
                //最多显示两个标签
                val tagFlowLayout: TagFlowLayout = helper.getView(R.id.tagFlowLayout)
                var tempList = it

                // Caps the shown tags at two: a list of five tags becomes subList(0, 2), its first
                // two.
                if (it.size > 2) {
                    tempList = it.subList(0, 2)
                }
                // A new TagAdapter is set on every bind, replacing whatever tags a recycled row
                // held.
                tagFlowLayout.adapter = object : TagAdapter<String>(tempList) {
                    override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                        // Inflates with the flow layout as parent for layout params but without
                        // attaching; the returned view is handed back to TagAdapter.
                        val view = layoutInflater.inflate(R.layout.item_newhome_search_tag, helper.getView<ViewGroup>(R.id.tagFlowLayout), false) as TextView
                        view.text = t
                        return view
                    }
                }

            }

        }
    }

    private fun setListener() {
        //搜索历史记录的点击item事件
        historyAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            // Runs the tapped history entry straight away. It neither changes the edit text nor
            // reorders the history.
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                rlHistory.visibility = View.GONE
                rvSearchHistory.visibility = View.GONE
                tvSearchTips.visibility = View.VISIBLE
                tvSearchTips.text = "搜索“${historyList!![position]}”"
                hideSoftKeyboard(this@SearchActivity)
                searchNewHome(historyList!![position])

            }
        })

        //楼盘的搜索结果的点击item事件
        searchAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Appends the tapped item's id, as a string, to ClientConstants.NewHomeDetail and
                // opens that page with WebActivity.noTitleAction.
                WebActivity.noTitleAction(mContext, ClientConstants.NewHomeDetail + "${keyList?.get(position)?.id}")
            }
        })

        //提示搜索，无点击功能
        tvSearchTips.setOnClickListener {
        }

        //编辑框内容的监听
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty input cancels any pending delayed search and swaps the results view back
                // to history.
                if (s?.length == 0) {
                    //当内容为空的时候的处理
                    //1. 如果有待执行的搜索，移除
                    if (delayRun != null) {
                        handler.removeCallbacks(delayRun)
                    }
                    //2. 显示历史记录相关的view
                    tvSearchTips.visibility = View.GONE
                    rvSearchBuilding.visibility = View.GONE
                    rlHistory.visibility = View.VISIBLE
                    rvSearchHistory.visibility = View.VISIBLE
                    //最后重新设置历史记录的数据
                    historyAdapter.setNewData(historyList)
                } else {
                    //有内容的时候的处理
                    //1.移除待执行的搜索，延迟后重新搜索
                    if (delayRun != null) {
                        handler.removeCallbacks(delayRun)
                    }
                    // Debounces typing. Keys typed less than 800 ms apart keep rescheduling, so
                    // typing "abc" quickly sends one search, for "abc", 800 ms after the last key.
                    handler.postDelayed(delayRun, 800)
                    //2.隐藏历史记录，显示搜索提示
                    rlHistory.visibility = View.GONE
                    rvSearchHistory.visibility = View.GONE
                    tvSearchTips.visibility = View.VISIBLE
                    // The tip echoes the untrimmed text as typed.
                    tvSearchTips.text = "搜索“${s}”"
                }
            }

        })

        //搜索点击
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Reacts only to the search action. It returns false in every case, so the action
                // is never reported as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //获取输入框里面的内容，存入本地后搜索
                    val content = etSearch.text.toString().trim()
                    // Input that is empty or only whitespace after trim neither searches nor
                    // enters history.
                    if (TextUtils.isEmpty(content)) {
                        return false
                    }
                    // A repeated keyword keeps its old position. A new one goes to index 0, and
                    // the whole list is then written back.
                    if (!historyList!!.contains(content)) {
                        historyList!!.add(0, content)
                        UserSpUtils.putHistoryData(mContext, key, historyList)
                    }
                    //加载搜索楼盘的数据
                    searchNewHome(content)
                    hideSoftKeyboard(this@SearchActivity)
                }
                return false
            }

        })

        //删除历史记录
        ivHistoryDelete.setOnClickListener {
            // Clears stored data through UserSpUtils.clearInfo, then empties the in-memory list
            // and gives the adapter null.
            UserSpUtils.clearInfo(mContext)
            historyList!!.clear()
            historyAdapter.setNewData(null)
        }

        //取消
        tvCancel.setOnClickListener {
            finish()
        }
    }

    /**
     * 延迟搜索
     */
    private val delayRun = Runnable {
        // Reads the edit text when it runs, not when it was posted, so it searches the latest
        // trimmed input.
        searchNewHome(etSearch.text.toString().trim())
    }
    // A no-argument Handler binds to the Looper of the thread that builds the activity, so
    // delayRun runs on that thread.
    private val handler = Handler()

    /**
     * 搜索新盘
     */
    private fun searchNewHome(content: String) {
        //网络请求参数设置

        val searchReq = KeyWordSearchReq()
        searchReq.params?.keyword = content

        //通过接口查询相关的楼盘数据
        requestFactory.getSearchList(searchReq, SimpleProgressSubscriber(object : OnSimpleResponseListener<MutableList<KeyWordSearchBean>> {
            // Errors are ignored, and the screen keeps whatever it showed before.
            override fun onError(code: Int, message: String?) {}

            override fun onSuccess(response: MutableList<KeyWordSearchBean>?) {
                // A null response leaves the previous results on screen; results that arrive after
                // the field was emptied stay behind the history view.
                if (rlHistory.visibility == View.VISIBLE) return
                response?.let {
                    keyList = it
                    searchAdapter.setNewData(it)
                    // Attaching the adapter here is what first connects the result list, since
                    // init only sets its layout manager.
                    rvSearchBuilding.adapter = searchAdapter
                    rvSearchBuilding.visibility = View.VISIBLE
                }
            }
        }, mContext, false))


    }

    /**
     * 隐藏Activity中的软键盘
     */
    private fun hideSoftKeyboard(activity: Activity) {
        // When no view has focus there is no window token to hide the keyboard from, so nothing is
        // done.
        val view = activity.currentFocus
        if (null != view) {
            val imm = activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun bindLayout() {
        // The synthetic view references used in init and setListener resolve against this layout,
        // so it must be set before they are touched.
        setContentView(R.layout.activity_newhome_search)
    }

    companion object {
        /**
         * 静态启动该界面
         */
        fun action(context: Context) {
            // Starts the screen with no extras; all state is loaded in init.
            val intent = Intent(context, SearchActivity::class.java)
            context.startActivity(intent)
        }
    }
}
