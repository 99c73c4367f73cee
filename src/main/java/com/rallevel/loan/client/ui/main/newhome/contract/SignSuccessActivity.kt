/*
 * Confirms a completed signing and offers two ways out. Back to contract only closes this screen,
 * which leaves ContractActivity open. Enter order list calls isLogin, which opens the order list
 * web page if its callback succeeds. It then closes this screen and posts SignEvent(true) so that
 * ContractActivity closes as well.
 */
package com.rallevel.loan.client.ui.main.newhome.contract

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.rallevel.loan.client.Constants.ClientConstants
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.newhome.event.SignEvent
import com.rallevel.loan.client.interf.ILoginCallback
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.ui.base.WebActivity
import kotlinx.android.synthetic.main.activity_newhome_contract_sign_success.*
import org.greenrobot.eventbus.EventBus

/**
 * @Description: 签署合同成功页面
 */
class SignSuccessActivity : BaseActivity() {

    /**********************************配置******************************************/
    /** 配置界面UI，配置当前activity的一些初始化操作，初始化布局， */
    override fun bindLayout() = setContentView(R.layout.activity_newhome_contract_sign_success)

    /** 初始化操作，可以说是重点，在这里处理一些初始化信息，比如初始化UI，提前获取intent信息等 */
    override fun init(savedInstanceState: Bundle?) {
        tvBackContract.setOnClickListener { finish() }

        tvEnterOrderList.setOnClickListener {
            isLogin(object : ILoginCallback {
                override fun success() {
                    // Formats the OrderListIndex string with ClientConstants.NetUrl and 0 to build
                    // the page address.
                    WebActivity.noTitleAction(mContext, getString(R.string.OrderListIndex, ClientConstants.NetUrl, 0))
                }
            })
            // finish and the event post run right after isLogin returns, whether or not its
            // success callback has fired.
            finish()
            // ContractActivity's signEvent handler finishes that screen when success is true.
            EventBus.getDefault().post(SignEvent(true))
        }
    }

    /**********************************静态域*********************************/
    companion object {
        fun action(context: Context) {
            context.startActivity(Intent(context, SignSuccessActivity::class.java))
        }
    }

}
