/*
 * Security settings hub that opens the password change, phone change and deal password screens. On
 * start it asks the server whether a transaction code is set and shows the deal password entry
 * only if one is. It stays registered on the EventBus from onCreate to onDestroy, so a
 * ModifySuccessEvent posted after a password change closes it.
 */
package com.rallevel.loan.client.ui.mine.safe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.allen.library.SuperTextView
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.BooleanBean
import com.rallevel.loan.client.bean.ModifySuccessEvent
import com.rallevel.loan.client.bean.response.UserInfoBean
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.ui.mine.DealPswActivity
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SafeCenterActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun bindLayout() {
        setContentView(R.layout.activity_safe_center)
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<SuperTextView>(R.id.stvModifyPsw).setOnClickListener { startActivity(Intent(mContext, ModifyPswActivity::class.java)) }
        findViewById<SuperTextView>(R.id.stvModifyPhone).setOnClickListener { modifyPhone() }
        findViewById<SuperTextView>(R.id.stvDealPsw).setOnClickListener { startActivity(Intent(mContext, DealPswActivity::class.java)) }
        isTransCodeSet()
    }

    private fun isTransCodeSet() {
        // Passes false as the last subscriber argument, unlike the click-driven requests in these
        // screens, which pass true.
        requestFactory.isTransCodeSet(SimpleProgressSubscriber(object : OnSimpleResponseListener<BooleanBean> {
            override fun onSuccess(booleanBean: BooleanBean) {
                findViewById<SuperTextView>(R.id.stvDealPsw).visibility = if (booleanBean.result) View.VISIBLE else View.GONE
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, false))
    }

    //修改手机号
    private fun modifyPhone() {
        // Fetches the current user's info first so the old number can be handed to
        // VerifyOldPhoneActivity. When mobile is empty or null, nothing opens and no message is
        // shown.
        requestFactory.userEntities(loginUserId, SimpleProgressSubscriber(object : OnSimpleResponseListener<UserInfoBean> {
            override fun onSuccess(userInfoBean: UserInfoBean) {
                if (!TextUtils.isEmpty(userInfoBean.mobile)) {
                    VerifyOldPhoneActivity.action(mContext, userInfoBean.mobile)
                }
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))
    }

    /**
     * Runs on the main thread, so finish is called there whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun agressEvent(modifySuccessEvent: ModifySuccessEvent) {
        finish()
    }

    companion object {
        /**
         * Starts this screen from any Context.
         */
        fun action(context: Context) {
            context.startActivity(Intent(context, SafeCenterActivity::class.java))
        }
    }
}
