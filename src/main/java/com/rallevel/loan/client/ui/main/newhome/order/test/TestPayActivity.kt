/*
 * Lets a user paste payment parameters into one text field and start either an Alipay or a WeChat
 * Pay request from them, then shows the outcome as a toast. The Alipay path runs PayTask.payV2 on
 * a new background thread and posts the result map to mHandler tagged with SDK_PAY_FLAG, so the
 * status check and the toast happen on the main thread. The WeChat path parses the same text as
 * JSON into WxPayParamsBean and sends a PayReq. Its result comes back later as a WePayResultEvent
 * through EventBus, which is why the activity registers in onCreate and unregisters in onDestroy.
 */
package com.rallevel.loan.client.ui.main.newhome.order.test

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.util.Log
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.rallevel.loan.client.Constants.ClientConstants
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.PayResult
import com.rallevel.loan.client.bean.WePayResultEvent
import com.rallevel.loan.client.bean.WxPayParamsBean
import com.rallevel.loan.client.ui.base.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TestPayActivity : BaseActivity() {

    /**
     * Tag that links messages posted by aliPay to the branch in handleMessage; messages with any
     * other what value are ignored.
     */
    private val SDK_PAY_FLAG = 3451
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj is the result map that payV2 returned in aliPay.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus == "9000") {
                        toast("success")
                    } else {
                        toast("支付未成功")
                    }
                }
            }
        }
    }

    override fun bindLayout() {
        setContentView(R.layout.activity_test_pay)
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<AppCompatButton>(R.id.pay).setOnClickListener {
            // A blank field does nothing at all, with no toast.
            if (!findViewById<AppCompatEditText>(R.id.etPayInfo).text.isNullOrEmpty()) {
                aliPay(findViewById<AppCompatEditText>(R.id.etPayInfo).text.toString())

            }
        }

        findViewById<AppCompatButton>(R.id.wePay).setOnClickListener {
            // Here the field text is read as a JSON object whose keys map onto WxPayParamsBean,
            // not as an Alipay order string. A blank field or text that is no such object does
            // nothing, as a blank field does for the Alipay button.
            val response = try {
                Gson().fromJson(findViewById<AppCompatEditText>(R.id.etPayInfo).text.toString(), WxPayParamsBean::class.java)
            } catch (e: JsonParseException) {
                null
            }
            if (response != null) actionWxPay(response)
        }
    }


    private fun actionWxPay(response: WxPayParamsBean) {
        // The API is created with a null app id; the app id reaches WeChat through req.appId below
        // instead.
        val wxApi = WXAPIFactory.createWXAPI(mContext, null)
        //判断是否安装微信APP
        if (!wxApi.isWXAppInstalled) {
            toast("请先安装微信APP")
            return
        }
        //判断手机version是否支持微信支付
        if (!wxApi.isWXAppSupportAPI) {
            toast("当前微信不支持微信支付，请升级微信APP")
            return
        }
        val req = PayReq()
        req.appId = ClientConstants.WX_ID
        req.partnerId = response.partnerId
        req.prepayId = response.prepayId
        req.packageValue = response.packageValue
        req.nonceStr = response.nonceStr
        req.timeStamp = response.timeStamp
        req.sign = response.sign
        // sendReq only hands the request to the WeChat app; the payment result arrives afterwards
        // in wePayResult.
        wxApi.sendReq(req)
    }

    fun aliPay(info: String) {
        // payV2 blocks until the Alipay flow finishes, so it runs on its own thread rather than
        // the UI thread.
        val payRunnable = Runnable {
            val alipay = PayTask(this@TestPayActivity)
            val result = alipay.payV2(info, true)
            Log.i("msp", result.toString())

            // The result goes back through mHandler because toasts have to be shown on the main
            // thread.
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any WePayResultEvent is posted, or wePayResult is not called; it is
        // paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wePayResult(result: WePayResultEvent) {
        // Only the string "0" counts as success; any other code shows the failure toast.
        if (result.resultCode == "0") {
            toast("success")
        } else {
            toast("支付失败")
        }
    }

}
