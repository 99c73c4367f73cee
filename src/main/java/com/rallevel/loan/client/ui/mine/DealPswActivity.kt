/*
 * Offers two actions for the transaction password. Modifying it opens NewDealPswActivity.
 * Recovering it first fetches the user profile for getLoginUserId() and, if the profile has a mobile
 * number, opens DealVerifyPhoneActivity with that number. The request runs through
 * SimpleProgressSubscriber with a progress indicator, and errors are shown as toasts.
 */
package com.rallevel.loan.client.ui.mine

import android.content.Intent
import android.os.Bundle
import com.allen.library.SuperTextView
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.response.UserInfoBean
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

/**
 * @decide:  设置交易密码
 */
class DealPswActivity : BaseActivity() {

    override fun bindLayout() {
        setContentView(R.layout.activity_deal_psw)
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<SuperTextView>(R.id.stvModifyDealPsw).setOnClickListener {
            startActivity(Intent(mContext, NewDealPswActivity::class.java))
        }
        findViewById<SuperTextView>(R.id.stvFindDealPsw).setOnClickListener { findDealPsw() }
    }

    private fun findDealPsw() {
        requestFactory.userEntities(getLoginUserId(), SimpleProgressSubscriber(object : OnSimpleResponseListener<UserInfoBean> {
            override fun onSuccess(response: UserInfoBean) {
                // An empty or missing mobile number ends the recovery flow silently, with no
                // toast.
                if (!response.mobile.isNullOrEmpty()) {
                    DealVerifyPhoneActivity.action(mContext, response.mobile)
                }
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))
    }
}
