/*
 * Shows the detail of one financing application. The business number passed in the launching
 * Intent is sent to the request factory, and a successful response fills the header views and
 * builds tabbed pages. Each section appends a title and its fragment to two parallel lists in the
 * same order, so entry i of titles labels entry i of fragmentList. The pager adapter and tab strip
 * are built from these lists only after every section has been added. A failed request only shows
 * its message as a toast.
 */
package com.rallevel.smallloan.ui.apply.loandetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView

import com.gxz.library.StickyNavLayout
import com.rallevel.loan.client.R
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.ui.mine.loandetail.FrPagerAdapter
import com.rallevel.loan.client.widget.CustomPSTabStrip.MyPagerSlidingTabStrip
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber
import com.rallevel.smallloan.bean.financialbenchmark.FinancialApplyInfoBean
import com.rallevel.smallloan.bean.financialbenchmark.FinancialApplyProgressBean
import com.rallevel.smallloan.bean.financialbenchmark.FinancialDetailBean

import java.util.ArrayList

/**
 * 融资标杆详情
 */
class FinancialBenchmarkDetailActivity : BaseActivity() {
    /**
     * Assigned only when a non-null response arrives, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFinancialDetailBean: FinancialDetailBean
    /** 通过传递过来数值  */
    var mBusinessNo: String = ""
    /**
     * Tab labels, kept index-aligned with fragmentList; nothing ever clears either list.
     */
    internal var titles: MutableList<String>
    internal var fragmentList: MutableList<Fragment>

    init {
        titles = ArrayList<String>()
        fragmentList = ArrayList<Fragment>()
    }

    override fun bindLayout() {
        setContentView(R.layout.activity_financial_benchmark)
    }

    override fun init(savedInstanceState: Bundle?) {
        // Reads the id that action() stores under the "bean" key, then starts the request.
        mBusinessNo = intent.getStringExtra("bean")
        financialBenchmarkDetail()
    }

    private fun financialBenchmarkDetail() {
        // The subscriber is given mContext and true. onSuccess ignores a null body, so in that
        // case no view is filled and no tab is built.
        requestFactory.financialBenchmarkDetail(mBusinessNo, SimpleProgressSubscriber(object : OnSimpleResponseListener<FinancialDetailBean> {
            override fun onSuccess(response: FinancialDetailBean?) {
                if (response != null) {
                    initData(response)
                }
            }

            override fun onError(code: Int, message: String?) {
                // On failure only the message is toasted, and the container is not made visible.
                toast(message)
            }
        }, mContext, true))
    }

    private fun initData(response: FinancialDetailBean) {
        // The sticky container is shown only once data has arrived.
        val snlContainer = findViewById(R.id.snlContainer) as StickyNavLayout
        snlContainer.visibility = View.VISIBLE
        mFinancialDetailBean = response
        // Sections are added in a fixed order: progress, then main info, then images. That order
        // is the tab order, so changing the calls below reorders the tabs.
        if (response.applyInfo != null) {
            /** 加载头部基本信息  */
            initTopInfo(response.applyInfo as FinancialApplyInfoBean)
        }
        // When applyProgress is null, the progress tab is skipped and the main info tab becomes
        // the first tab.
        if (response.applyProgress != null) {
            /** 加载进度信息  */
            initProgress(response.applyProgress as List<FinancialApplyProgressBean>)
        }
        /** 加载正常数据  */
        initMainInfo(response)
        /** 加载图片影像  */
        initImage(response)
        /** 显示页面剩余内容块  */
        (findViewById(R.id.id_stickynavlayout_viewpager) as ViewPager).offscreenPageLimit = titles.size
        (findViewById(R.id.id_stickynavlayout_viewpager) as ViewPager).adapter = FrPagerAdapter(supportFragmentManager, titles, fragmentList)
        (findViewById(R.id.id_stickynavlayout_indicator) as MyPagerSlidingTabStrip).setViewPager(findViewById(R.id.id_stickynavlayout_viewpager) as ViewPager)
        // This runs after setViewPager. It forces setShouldExpand(true), and the next line then
        // sets it again from titles.size. Earlier, offscreenPageLimit was set to titles.size, so
        // every tab's fragment stays loaded; for example, three tabs keep all three pages alive.
        setTabsValue()
        (findViewById(R.id.id_stickynavlayout_indicator) as MyPagerSlidingTabStrip).setShouldExpand(titles.size <= 3)
    }

    /**
     * Styles the tab strip: transparent dividers, gray underline, an indicator of height 2 in its
     * own color, text size 14, separate selected and normal text colors, fading, and zoomMax 0.1f.
     */
    private fun setTabsValue() {
        // 设置Tab的分割线是透明的
        (findViewById(R.id.id_stickynavlayout_indicator) as MyPagerSlidingTabStrip).dividerColor = ContextCompat.getColor(mContext, R.color.transparent)
        // 设置Tab底部线的颜色
        (findViewById(R.id.id_stickynavlayout_indicator) as MyPagerSlidingTabStrip).underlineColor = ContextCompat.getColor(mContext, R.color.sl_gray)
        (findViewById(R.id.id_stickynavlayout_indicator) as MyPagerSlidingTabStrip).indicatorHeight = 2
        /** 滑动条颜色  */
        (findViewById(R.id.id_stickynavlayout_indicator) as MyPagerSlidingTabStrip).indicatorColor = ContextCompat.getColor(mContext, R.color.indicatorColor)
        /** 字体大小  */
        (findViewById(R.id.id_stickynavlayout_indicator) as MyPagerSlidingTabStrip).textSize = 14
        /** 选中的字体色  */
        (findViewById(R.id.id_stickynavlayout_indicator) as MyPagerSlidingTabStrip).setSelectedTextColor(ContextCompat.getColor(mContext, R.color.black48))
        (findViewById(R.id.id_stickynavlayout_indicator) as MyPagerSlidingTabStrip).textColor = ContextCompat.getColor(mContext, R.color.gray66)
        (findViewById(R.id.id_stickynavlayout_indicator) as MyPagerSlidingTabStrip).setFadeEnabled(true)
        (findViewById(R.id.id_stickynavlayout_indicator) as MyPagerSlidingTabStrip).zoomMax = 0.1f
        (findViewById(R.id.id_stickynavlayout_indicator) as MyPagerSlidingTabStrip).setShouldExpand(true)
    }

    /** 加载头部基本信息  */
    private fun initTopInfo(applyInfo: FinancialApplyInfoBean) {
        /** 审批编号  */
        (findViewById(R.id.tvApplyNo) as TextView).text = applyInfo.businessNo
        /** 状态  */
        (findViewById(R.id.tvState) as TextView).text = applyInfo.aliasApplyPhaseName
        /** 融资申请人  */
        (findViewById(R.id.tvLoanName) as TextView).text = applyInfo.customerName
        /** 产品名称  */
        (findViewById(R.id.tvProductName) as TextView).text = applyInfo.productName
        /** 申请时间  */
        (findViewById(R.id.tvTime) as TextView).text = applyInfo.applyTime
    }

    /** 审批进度信息  */
    private fun initProgress(progressList: List<FinancialApplyProgressBean>) {
        // The cast requires the list to actually be an ArrayList at runtime; otherwise it throws
        // ClassCastException.
        titles.add("申请进度")
        fragmentList.add(FinancialBenchmarkDetailProgressFragment.newInstance(progressList as ArrayList<FinancialApplyProgressBean>))
    }


    /** 融资申请信息  */
    private fun initMainInfo(financialDetailBean: FinancialDetailBean) {
        // This tab is added for every response, so the pager always has at least one page.
        titles.add("申请资料")
        fragmentList.add(FinancialBenchmarkMainInfoFragment.newInstance(financialDetailBean))
    }

    /**  融资影像信息  */
    private fun initImage(financialDetailBean: FinancialDetailBean) {
        // The images tab appears only when imagesData is neither null nor empty.
        if (financialDetailBean.imagesData != null && !financialDetailBean.imagesData!!.isEmpty()) {
            titles.add("影像件")
            fragmentList.add(FinancialBenchmarkMainImagesFragment.newInstance(financialDetailBean.imagesData!!))
        }
    }

    companion object {

        /**
         * activity跳转
         */
        fun action(context: Context, applicationId: String) {
            // The applicationId is stored under "bean", the same key init() reads back into
            // mBusinessNo.
            val intent = Intent(context, FinancialBenchmarkDetailActivity::class.java)
            intent.putExtra("bean", applicationId)
            context.startActivity(intent)
        }
    }
}
