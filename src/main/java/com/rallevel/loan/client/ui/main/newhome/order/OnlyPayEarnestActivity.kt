/*
 * Lets the user pay only the deposit on an order. It reads the order number and amount from the
 * launching intent, loads the deposit payment methods into a single-choice list, and on commit
 * asks the server to create a payment for the selected method. The chosen method decides the
 * route: the WeChat SDK, the Alipay SDK on a worker thread, or straight to the success screen.
 * Both SDK results come back on the main thread, WeChat through an EventBus event and Alipay
 * through mHandler. Each result first asks the server to sync the payment by mOrderPayNo, which a
 * successful pay() reply must already have set.
 */
package com.rallevel.loan.client.ui.main.newhome.order

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import cn.ifmvo.imageloader.ILFactory

import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.PayResult
import com.rallevel.loan.client.bean.WePayResultEvent
import com.rallevel.loan.client.bean.cenum.MoneyType
import com.rallevel.loan.client.bean.cenum.PaymentConfigType
import com.rallevel.loan.client.bean.cenum.PaymentType
import com.rallevel.loan.client.bean.pay.PayReqParam
import com.rallevel.loan.client.bean.pay.PayResp
import com.rallevel.loan.client.bean.pay.PaymentConfig
import com.rallevel.loan.client.bean.pay.WxPayAppResult
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//只提定金
class OnlyPayEarnestActivity : BaseActivity() {


    companion object {
        const val OrderNo: String = "OrderNo"
        const val Money: String = "Money"
        /**
         * Starts the screen; init reads both extras back under these keys, so callers must always
         * supply them.
         */
        fun action(context: Context, orderNo: String, money: String) {
            context.startActivity(Intent(context, OnlyPayEarnestActivity::class.java).apply {
                putExtra(OrderNo, orderNo)
                putExtra(Money, money)
            })
        }

    }

    /**
     * Holds the methods shown by mAdapter; getPayment replaces it with the server list, and pay()
     * indexes it with mSelectedPosition, so it is empty until a list loads.
     */
    var mList: ArrayList<PaymentConfig> = ArrayList()
    /**
     * Starts at 0 because getPayment pre-checks the first entry of a loaded list.
     */
    var mSelectedPosition = 0
    /**
     * Assigned only in a successful pay() reply; syncOrderPayment reads it, and reading a lateinit
     * property before assignment throws.
     */
    lateinit var mOrderPayNo: String
    val mAdapter = object : BaseQuickAdapter<PaymentConfig, BaseViewHolder>(R.layout.layout_payment_item) {
        override fun convert(helper: BaseViewHolder, item: PaymentConfig) {
            helper.setText(R.id.tvPaymentDesc, item.paymentDesc)
                    .setText(R.id.tvPaymentName, item.paymentName)

            val ivIcon = helper.getView<ImageView>(R.id.ivIcon)
            ILFactory.getLoader().load(ivIcon.context, ivIcon, item.iconKey)

            val ivCheck = helper.getView<ImageView>(R.id.ivChecked)
            // The check mark mirrors the item's checked flag, which the click listener keeps true
            // for exactly one entry.
            ivCheck.setImageResource(if (item.checked) R.drawable.soft_selected else R.drawable.soft_no_selected)
        }
    }

    var mMoney = ""
    var mOrderNo = ""
    override fun bindLayout() {
        setContentView(R.layout.activity_only_pay_earnest)
    }

    override fun init(savedInstanceState: Bundle?) {
        mOrderNo = intent.getStringExtra(OrderNo)
        mMoney = intent.getStringExtra(Money)

        findViewById<TextView>(R.id.tvMoney).text = mMoney

        initRv()

        getPayment()

        // getPayment enables this button only once a non-empty method list arrives.
        findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            pay()
        }

    }

    private fun pay() {
        val payReq = PayReqParam()
        payReq.orderNo = mOrderNo
        // Marks the request as a deposit payment, while recepitWay carries the selected method's
        // code that also drives the routing in onSuccess.
        payReq.paymentType = MoneyType.Deposit.code

        payReq.recepitWay = mList[mSelectedPosition].paymentCode

        requestFactory.pay(payReq,
                SimpleProgressSubscriber(object : OnSimpleResponseListener<PayResp> {
                    override fun onSuccess(response: PayResp?) {
                        if (response != null) {
                            mOrderPayNo = response.orderPayNo
                            // Routing compares the code that was sent, not a field of the reply.
                            // If the chosen paymentCode equals the WeChat app code, wxPayAppResult
                            // goes to the WeChat SDK. A code matching neither app code needs no
                            // client step and goes straight to success.
                            if (PaymentType.WXPAY_APP.getCode() == payReq.recepitWay) {
                                actionWxPay(response.wxPayAppResult)
                            } else if (PaymentType.ALIPAY_APP.getCode() == payReq.recepitWay) {
                                aliPay(response.aliPayResult.payParams)
                            } else {
                                toSuccess()
                            }
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        toast(message)
                    }
                }, mContext, true))
    }

    private val SDK_PAY_FLAG = 3451

    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Runs for every message before the result check, so the server is asked to sync even
            // after a failed payment.
            syncOrderPayment()
            if (msg.what == SDK_PAY_FLAG) {
                val payResult = PayResult(msg.obj as Map<String, String>)
                val resultStatus = payResult.resultStatus
                // Only resultStatus "9000" counts as success; any other status shows the failure
                // toast and leaves the screen open.
                if (TextUtils.equals(resultStatus, "9000")) {
                    toSuccess()
                } else {
                    toast("支付失败")
                }
            }
        }
    }

    fun aliPay(info: String) {
        // PayTask.payV2 blocks, so it runs on a worker thread and reports back via mHandler
        val payRunnable = Runnable {
            val alipay = PayTask(this@OnlyPayEarnestActivity)
            val result = alipay.payV2(info, true)
            Log.i("msp", result.toString())

            // SDK_PAY_FLAG tags the message so handleMessage can recognise the Alipay result.
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    private fun actionWxPay(response: WxPayAppResult) {
        val api = WXAPIFactory.createWXAPI(mContext, null)
        // Without WeChat installed, or with a WeChat that cannot pay, only a toast is shown and no
        // request is sent.
        if (!api.isWXAppInstalled) {
            toast("请先安装微信APP")
            return
        } else if (!api.isWXAppSupportAPI) {
            toast("当前微信不支持微信支付，请升级微信APP")
            return
        }
        // Copies the signed fields from the server reply; the outcome arrives later as a
        // WePayResultEvent handled by wePayResult.
        val request = PayReq()
        request.appId = response.appId
        request.partnerId = response.partnerId
        request.prepayId = response.prepayId
        request.packageValue = response.packageValue
        request.nonceStr = response.nonceStr
        request.timeStamp = response.timeStamp
        request.sign = response.sign
        api.sendReq(request)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, so the WeChat result event reaches
        // wePayResult while this screen exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wePayResult(result: WePayResultEvent) {
        syncOrderPayment()
        // "0" is the only resultCode treated as success; any other value shows the failure toast.
        if (result.resultCode == "0") {
            toSuccess()
        } else {
            toast("支付失败")
        }
    }

    /**
     * Finishing removes this screen, so back from the success page does not return to payment.
     */
    private fun toSuccess() {
        PaySuccessActivity.action(mContext)
        finish()
    }

    private fun initRv() {
        findViewById<RecyclerView>(R.id.rvPayment).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvPayment).adapter = mAdapter
        // Single-choice selection: it clears every flag, checks the tapped row, redraws all rows
        // and records the index that pay() will use.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            for (paymentConfig in mList) {
                paymentConfig.checked = false
            }

            mList[position].checked = true

            mAdapter.notifyDataSetChanged()

            mSelectedPosition = position
        }
    }

    private fun getPayment() {
        // On a null or empty reply nothing changes, so mList stays empty and this callback leaves
        // the commit button as it was.
        requestFactory.getHousecoolPaymentConfig(PaymentConfigType.Deposit.code, "",
                SimpleProgressSubscriber(object : OnSimpleResponseListener<List<PaymentConfig>> {
                    override fun onSuccess(response: List<PaymentConfig>?) {
                        if (response != null && response.isNotEmpty()) {
                            findViewById<TextView>(R.id.tvCommit).isEnabled = true
                            response[0].checked = true
                            // mList and the adapter share one list object, so the flags the click
                            // listener sets are what convert draws.
                            mList = response as ArrayList<PaymentConfig>
                            mAdapter.setNewData(response)
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        toast(message)
                    }
                }, mContext, true))
    }

    private fun syncOrderPayment() {
        // Success is ignored and errors are only logged; it passes false to
        // SimpleProgressSubscriber where the other requests pass true.
        requestFactory.syncOrderPayment(mOrderPayNo,
                SimpleProgressSubscriber(object : OnSimpleResponseListener<Any> {
                    override fun onSuccess(response: Any?) {

                    }

                    override fun onError(code: Int, message: String?) {
                        Log.e("------", message)
                    }
                }, mContext, false))
    }

}
