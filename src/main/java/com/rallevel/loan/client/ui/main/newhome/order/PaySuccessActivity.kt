/*
 * Shows a post-payment screen that counts down and then sends the user to the order list. A
 * TimeCount started in init updates the button label through onTick and calls toOrder from
 * onFinish. The title bar back, the button and the system back key also call toOrder. toOrder
 * posts a PaySuccessEvent on the default EventBus, opens the order list web page and finishes, and
 * onDestroy calls removeCallback on the timer.
 */
package com.rallevel.loan.client.ui.main.newhome.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.rallevel.loan.client.Constants.ClientConstants
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.PaySuccessEvent
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.ui.base.WebActivity
import com.rallevel.loan.client.util.TimeCount

import kotlinx.android.synthetic.main.activity_pay_success.*

import org.greenrobot.eventbus.EventBus

class PaySuccessActivity : BaseActivity() {
    /**
     * Built with 5 * 1000L and 1000L; onTick receives millisUntilFinished, and a value of 3999 ms
     * divides to 3 in the button label.
     */
    internal var timeCount: TimeCount = TimeCount(5 * 1000L, 1000L)

    override fun bindLayout() {
        setContentView(R.layout.activity_pay_success)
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

    companion object {

        fun action(context: Context) {
            val intent = Intent(context, PaySuccessActivity::class.java)
            context.startActivity(intent)
        }
    }
}
