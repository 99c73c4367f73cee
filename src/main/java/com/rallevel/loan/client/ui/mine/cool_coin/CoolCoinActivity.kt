/*
 * Shows the user's cool-coin balance card above two tabbed list pages, and opens a rules page in a
 * web view. init wires the back and rules buttons, builds the tabs from parallel title and
 * fragment lists, then calls getCoolDetail. A successful balance response flows into initData,
 * which fills the card or switches it to its invalid look. Each tab fragment loads its own list,
 * separately from the balance request.
 */
package com.rallevel.loan.client.ui.mine.cool_coin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View

import com.rallevel.loan.client.Constants.ClientConstants
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.CoolCurrencyBean
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.ui.base.WebActivity
import com.rallevel.loan.client.ui.mine.loandetail.FrPagerAdapter
import com.rallevel.loan.client.util.ClientUtil
import com.rallevel.loan.client.widget.StatusbarColorUtils
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

import kotlinx.android.synthetic.main.activity_cool_coin.*

/**
 * description：酷币
 */

class CoolCoinActivity : BaseActivity() {
    companion object {
        /**
         * Callers pass no extras, since the screen loads all of its data itself.
         */
        fun action(context: Context) {
            context.startActivity(Intent(context, CoolCoinActivity::class.java))
        }
    }

    override fun bindLayout() {
        setContentView(R.layout.activity_cool_coin)
    }

    override fun init(savedInstanceState: Bundle?) {
        StatusbarColorUtils.setStatusBarDarkIcon(this, true)
        ivBack.setOnClickListener { finish() }
        tvRule.setOnClickListener {
            WebActivity.noTitleAction(this, ClientConstants.CoolCoinRules)
        }

        // mTitle and fragmentList are parallel lists: title 0 pairs with the record fragment and
        // title 1 with the detail fragment, so reordering one list means reordering the other.
        val mTitle = mutableListOf("消费记录", "酷币明细")
        val fragmentList = mutableListOf<Fragment>(CoolCoinRecordFragment(),
                CoolCoinDetailFragment())
        // Setting the limit to the page count (2) keeps every page retained instead of recreated
        // when the user switches tabs.
        viewPager.offscreenPageLimit=mTitle.size
        viewPager.adapter = FrPagerAdapter(supportFragmentManager, mTitle, fragmentList)
        // setupWithViewPager takes the tab titles from the adapter, so it must run after the
        // adapter is set.
        tabLayout.setupWithViewPager(viewPager)
        // The request runs last, once the views and listeners are wired.
        getCoolDetail()
    }

    // Fetches the balance once; a null response leaves the balance unpopulated, and on error only
    // the server message is shown.
    fun getCoolDetail() {
        requestFactory.getCoolCurrency(SimpleProgressSubscriber(object :OnSimpleResponseListener<CoolCurrencyBean>{
            override fun onSuccess(response: CoolCurrencyBean?) {
                response?.let {
                    initData(it)
                }
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }

        },mContext, true))

    }

    // Only the balance card is filled here; the tabs and click listeners are set up in init, so
    // they exist whatever the response.
    private fun initData(bean: CoolCurrencyBean) {
        tvCoolCoin.text = ClientUtil.finaclFormat(bean.balanceAmount)
        // Only status "0" changes the layout; it hides the balance views and shows the invalid
        // title, tips and background. The formatted balance text is still set above, just not
        // visible. Any other status keeps the default card.
        if(bean.status == "0"){
            //失效
            tvTitle.visibility = View.GONE
            tvCoolCoin.visibility = View.GONE
            llCoolCoin.background = ContextCompat.getDrawable(this,R.mipmap.cool_coin_invalid_bg)
            tvInvalidTitle.visibility = View.VISIBLE
            tvInvalidTips.visibility = View.VISIBLE
        }
    }
}
