/*
 * Shows the screen that ApplyDecorationSignActivity opens after a committed signature, and routes
 * every exit to the order list. It uses the same countdown flow as PaySuccessActivity. A TimeCount
 * built with 5 * 1000L and 1000L updates the button label on each tick and calls toOrder when it
 * finishes. The title bar back, the button and the system back key also call toOrder.
 */
package com.rallevel.loan.client.ui.main.newhome.order.loan

import android.os.Bundle
import android.view.View

import com.rallevel.loan.client.Constants.ClientConstants
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.PaySuccessEvent
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.ui.base.WebActivity
import com.rallevel.loan.client.util.TimeCount

import kotlinx.android.synthetic.main.activity_apply_success.*

import org.greenrobot.eventbus.EventBus

class ApplySuccessActivity : BaseActivity() {
    internal var timeCount: TimeCount = TimeCount(5 * 1000L, 1000L)

    override fun bindLayout() {
        setContentView(R.layout.activity_apply_success)
    }

    override fun init(savedInstanceState: Bundle?) {
        ntb.setBackClickListener(View.OnClickListener { toOrder() })
        timeCount.start()
        timeCount.timeCallBack = (object : TimeCount.TimeCallBack {
            override fun onTick(millisUntilFinished: Long) {
                btnOrder.text = "进入订单列表（" + (millisUntilFinished / 1000).toInt() + "S）"

            }

            override fun onFinish() {
                toOrder()
            }
        })
        btnOrder.setOnClickListener(View.OnClickListener { toOrder() })
    }

    override fun onBackPressed() {
        toOrder()
    }

    /**
     * Posts the same PaySuccessEvent as the payment screen, formats OrderListIndex with NetUrl and
     * 0 to open the web page, and finishes this screen.
     */
    private fun toOrder() {
        EventBus.getDefault().post(PaySuccessEvent())
        WebActivity.noTitleAction(mContext, getString(R.string.OrderListIndex,
                ClientConstants.NetUrl, 0))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        timeCount.removeCallback()
    }
}
