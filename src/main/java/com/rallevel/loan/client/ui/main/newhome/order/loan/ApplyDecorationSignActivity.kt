/*
 * Hosts SignFragment in landscape and submits the string it returns for one order. action puts the
 * order id into the "bean" extra, and init reads it back and adds the fragment to flSign. The
 * fragment calls back through OnFragmentSignListener.onSign, which sends the order id and that
 * string through commitSignImage. On success it opens ApplySuccessActivity and finishes; on error
 * it toasts the message.
 */
package com.rallevel.loan.client.ui.main.newhome.order.loan

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle

import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.decoration.CommitSignImageBean
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

class ApplyDecorationSignActivity : BaseActivity(), SignFragment.OnFragmentSignListener {
    /**
     * Set in init from the "bean" extra, so onSign depends on the screen having been started
     * through action.
     */
    lateinit var mOrderId: String
    override fun getOrientation(): Int
        = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

    override fun bindLayout() {
        setContentView(R.layout.activity_decoration_sign)
    }

    override fun init(savedInstanceState: Bundle?) {
        mOrderId = intent.getStringExtra("bean")

        // SignFragment throws from onAttach unless its host implements OnFragmentSignListener,
        // which this activity does.
        supportFragmentManager.beginTransaction().add(R.id.flSign, SignFragment())
                .commit()
    }

    override fun onSign(sign: String) {
        val commitSignImageBean = CommitSignImageBean()
        commitSignImageBean.setApplicationId(mOrderId)
        commitSignImageBean.setSignInLetter(sign)
        requestFactory.commitSignImage(commitSignImageBean, SimpleProgressSubscriber(object : OnSimpleResponseListener<Any> {
            override fun onSuccess(response: Any?) {
                startActivity(Intent(mContext, ApplySuccessActivity::class.java))
                finish()
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))
    }

    companion object {
        fun action(context: Context, orderID: String) {
            val intent = Intent(context, ApplyDecorationSignActivity::class.java)
            intent.putExtra("bean", orderID)
            context.startActivity(intent)
        }
    }
}
