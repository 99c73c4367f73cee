/*
 * Shows the deposit-failure screen and sends the user on to the order list after five seconds or
 * on any way out. A TimeCount counts down 5000 ms in 1000 ms steps; each tick rewrites the button
 * label and the finish calls toOrder. The toolbar back, the button and the system back key also
 * call toOrder. toOrder opens the order list page, closes this screen and posts a PaySuccessEvent.
 */
package com.rallevel.loan.client.ui.main.newhome.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.rallevel.loan.client.Constants.ClientConstants
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.PaySuccessEvent
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.ui.base.WebActivity
import com.rallevel.loan.client.util.TimeCount
import com.rallevel.loan.client.widget.NewToolBar

import org.greenrobot.eventbus.EventBus

class PayDepositFailActivity : BaseActivity() {
    companion object {
        fun action(context: Context) {
            context.startActivity(Intent(context, PayDepositFailActivity::class.java))
        }
    }

    internal var timeCount = TimeCount(5 * 1000.toLong(), 1000)

    override fun bindLayout() {
        setContentView(R.layout.activity_pay_deposit_fail)
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<NewToolBar>(R.id.ntb).setBackClickListener { toOrder() }

        timeCount.start()

        timeCount.timeCallBack = (object : TimeCount.TimeCallBack {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.btnOrder).text =
                        "进入订单列表（" + (millisUntilFinished / 1000).toInt() + "S）"
            }

            override fun onFinish() {
                toOrder()
            }
        })

        findViewById<TextView>(R.id.btnOrder).setOnClickListener { toOrder() }
    }

    /**
     * The system back key also leads to the order list instead of simply closing the screen.
     */
    override fun onBackPressed() {
        toOrder()
    }

    private fun toOrder() {
        WebActivity.noTitleAction(mContext,
                getString(R.string.OrderListIndex, ClientConstants.NetUrl, 0))
        finish()
        EventBus.getDefault().post(PaySuccessEvent())
    }

    override fun onDestroy() {
        super.onDestroy()
        timeCount.removeCallback()
    }
}
