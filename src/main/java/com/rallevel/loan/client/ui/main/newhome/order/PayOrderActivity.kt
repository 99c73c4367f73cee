/*
 * Shows an order's balance payment screen and takes the user through paying it. init parses the
 * order JSON passed by action, fills two lists (the order rows and the payment methods), and asks
 * the server for the methods allowed for the project. pay sends the chosen method to the server
 * and, depending on the method, hands off to the WeChat or Alipay SDK, goes straight to the
 * success screen, or checks the user's identity first for a loan. The SDK results come back
 * through mHandler (Alipay) or an EventBus event (WeChat), and both call syncOrderPayment before
 * deciding between success and a failure toast.
 */
package com.rallevel.loan.client.ui.main.newhome.order

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.widget.ImageView

import cn.ifmvo.imageloader.ILFactory

import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.rallevel.loan.client.Constants.ClientConstants
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.BooleanBean
import com.rallevel.loan.client.bean.PayResult
import com.rallevel.loan.client.bean.PaySuccessEvent
import com.rallevel.loan.client.bean.WePayResultEvent
import com.rallevel.loan.client.bean.cenum.DecorationPageType
import com.rallevel.loan.client.bean.cenum.MoneyType
import com.rallevel.loan.client.bean.cenum.PaymentConfigType
import com.rallevel.loan.client.bean.cenum.PaymentType
import com.rallevel.loan.client.bean.order.LoanBean
import com.rallevel.loan.client.bean.order.PayOrderRvBean
import com.rallevel.loan.client.bean.pay.PayOrderParams
import com.rallevel.loan.client.bean.pay.PayReqParam
import com.rallevel.loan.client.bean.pay.PayResp
import com.rallevel.loan.client.bean.pay.PaymentConfig
import com.rallevel.loan.client.bean.pay.WxPayAppResult
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.ui.base.WebActivity
import com.rallevel.loan.client.ui.mine.verify.IDCardVerifyActivity
import com.rallevel.loan.client.util.ClientUtil
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

import kotlinx.android.synthetic.main.activity_pay_order.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayOrderActivity : BaseActivity() {

    companion object {
        /**
         * The order travels as a JSON string under the "bean" extra, and init parses it with Gson
         * into PayOrderParams, so callers must pass JSON of that shape.
         */
        fun action(context: Context, params: String) {
            val intent = Intent(context, PayOrderActivity::class.java)
            intent.putExtra("bean", params)
            context.startActivity(intent)
        }
    }

    /**
     * Set only when the server's pay response comes back for WeChat or Alipay, and read by
     * syncOrderPayment when those SDK results arrive.
     */
    lateinit var mOrderPayNo: String
    lateinit var mPayOrderParams: PayOrderParams
    /**
     * Index into mList of the chosen payment method. It starts at 0 to match getPayment, which
     * marks the first method as checked.
     */
    var mSelectedPosition = 0
    /**
     * Reads mPayOrderParams, so it must run after init has parsed the intent extra.
     */
    private fun initRv() {
        rvPackage.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean { return false }
        }
        rvPackage.adapter = mAdapter

        // Builds one row per product, showing its formatted total, then a final deposit row with a
        // minus sign. For example, two products give three rows, with the deposit last. The
        // deposit value is appended as it is, not passed through finaclFormat.
        val rvBeanList: MutableList<PayOrderRvBean> = ArrayList()
        mPayOrderParams.orderProductList?.let {
            for (item in it) {
                rvBeanList.add(PayOrderRvBean(item.productName, "￥".plus(ClientUtil.finaclFormat(item.totalMoney))))
            }
        }
        rvBeanList.add(PayOrderRvBean("定金", "-￥".plus(mPayOrderParams.orderDeposit)))

        mAdapter.setNewData(rvBeanList)


        rvPayment.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean { return false }
        }
        rvPayment.adapter = mPaymentAdapter

        // Keeps a single selection: every checked flag is cleared, the tapped one is set, the
        // whole list is redrawn so the old tick disappears, and the position is stored for pay.
        mPaymentAdapter.setOnItemClickListener { adapter, view, position ->
            for (item in mList) {
                item.checked = false
            }
            mList[position].checked = true
            mPaymentAdapter.notifyDataSetChanged()

            mSelectedPosition = position
        }
    }
    /**
     * Replaced by the server list in getPayment. The same list object is given to mPaymentAdapter,
     * so changing a checked flag here shows up on the next redraw.
     */
    var mList: ArrayList<PaymentConfig> = ArrayList()

    var mAdapter: BaseQuickAdapter<PayOrderRvBean, BaseViewHolder> = object
        : BaseQuickAdapter<PayOrderRvBean, BaseViewHolder>(R.layout.layout_pay_order_item) {
        override fun convert(helper: BaseViewHolder, item: PayOrderRvBean) {
            helper.setText(R.id.tvUnitTitle, item.title)
                    .setText(R.id.tvMoney, item.money)
        }
    }
    val mPaymentAdapter: BaseQuickAdapter<PaymentConfig, BaseViewHolder> =
        object : BaseQuickAdapter<PaymentConfig, BaseViewHolder>(R.layout.layout_payment_item) {
            // The icon is loaded from iconKey, and the tick image follows the item's checked flag
            // set by the click listener.
            override fun convert(helper: BaseViewHolder, item: PaymentConfig) {
                helper.setText(R.id.tvPaymentDesc, item.paymentDesc)
                        .setText(R.id.tvPaymentName, item.paymentName)

                val ivIcon = helper.getView<ImageView>(R.id.ivIcon)
                ILFactory.getLoader().load(ivIcon.context, ivIcon, item.iconKey)

                val ivCheck = helper.getView<ImageView>(R.id.ivChecked)
                ivCheck.setImageResource(if (item.checked) R.drawable.soft_selected else R.drawable.soft_no_selected)

                // The divider is hidden on the last item
                if (helper.layoutPosition == mList.size - 1) {
                    helper.setVisible(R.id.view, false)
                } else {
                    helper.setVisible(R.id.view, true)
                }
            }

        }

    override fun bindLayout() {
        setContentView(R.layout.activity_pay_order)
    }

    /**
     * Order matters: initRv and the header texts need mPayOrderParams, and getPayment sends its
     * projectId.
     */
    override fun init(savedInstanceState: Bundle?) {

        val params = intent.getStringExtra("bean")
        mPayOrderParams = Gson().fromJson(params, PayOrderParams::class.java)
        Log.i("PayOrderActivity", params)

        initRv()

        tvOrderId.text = "装修订单  ".plus(mPayOrderParams.orderNo)
        tvMoney.text = "￥".plus(ClientUtil.finaclFormat(mPayOrderParams.orderBalanceAmount))

        getPayment()

        // The commit button is only enabled by getPayment once a non-empty method list arrives, so
        // pay always has an item at mSelectedPosition.
        tvCommit.setOnClickListener {
            pay()
        }

    }

    /**
     * The loan method skips the server pay call and starts with the identity check. For any other
     * method, the response decides the next step: WeChat and Alipay store orderPayNo and launch
     * their SDK, and any other code counts as paid at once. A null response does nothing.
     */
    private fun pay() {
        val payReq = PayReqParam()

        payReq.apply {
            orderNo = mPayOrderParams.orderNo
            paymentType = MoneyType.BalanceAmount.code

            recepitWay = mList[mSelectedPosition].paymentCode
        }

        if (PaymentType.LOAN.code == payReq.recepitWay) {
            toLoan()
        } else {
            requestFactory.pay(payReq, SimpleProgressSubscriber(object : OnSimpleResponseListener<PayResp> {
                override fun onSuccess(response: PayResp?) {
                    response?.let {
                        if (PaymentType.WXPAY_APP.code == payReq.recepitWay) {
                            mOrderPayNo = it.orderPayNo
                            actionWxPay(it.wxPayAppResult)
                        } else if (PaymentType.ALIPAY_APP.code == payReq.recepitWay) {
                            mOrderPayNo = it.orderPayNo
                            aliPay(it.aliPayResult.payParams)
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
    }

    private fun getPayment() {

        // Asks for the methods allowed for paying the balance on this order's project. An empty or
        // null list leaves the commit button as it was and the method list unchanged.
        requestFactory.getHousecoolPaymentConfig(PaymentConfigType.BalanceAmount.code, mPayOrderParams.projectId, SimpleProgressSubscriber(object : OnSimpleResponseListener<List<PaymentConfig>> {
            override fun onSuccess(response: List<PaymentConfig>?) {
                response?.let {
                    if (!it.isEmpty()) {
                        tvCommit.isEnabled = true
                        // Pre-checks the first method so that the screen agrees with
                        // mSelectedPosition's starting value of 0.
                        it[0].checked = true
                        mList = it as ArrayList<PaymentConfig>
                        mPaymentAdapter.setNewData(it)
                    }
                }
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))
    }

    /**
     * A true result opens the loan web page. Otherwise the user is sent to ID card verification,
     * and the loan page can then be reached through the LoanBean event handled by jumpLoan.
     */
    private fun isAuthenticated() {
        requestFactory.isAuthenticated(getLoginUserId(),
                SimpleProgressSubscriber(object : OnSimpleResponseListener<BooleanBean> {
                    override fun onSuccess(response: BooleanBean) {
                        if (response.result) {
                            actionLoan()
                        } else {
                            startActivity(Intent(mContext, IDCardVerifyActivity::class.java))
                        }
                    }

                    override fun onError(code: Int, message: String) {
                        toast(message)
                    }
                }, mContext, true))
    }

    /**
     * Tags the Alipay result message so handleMessage can tell it apart from other messages.
     */
    private val SDK_PAY_FLAG: Int = 3451

    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            syncOrderPayment()

            if (msg.what == SDK_PAY_FLAG) {
                val payResult = PayResult(msg.obj as Map<String, String>)
                val resultStatus: String? = payResult.resultStatus
                // 判断resultStatus 为9000则代表支付成功
                if (resultStatus == "9000") {
                    toSuccess()
                } else {
                    toast("支付失败")
                }
            }
        }
    }

    /**
     * payV2 blocks until the Alipay flow finishes, so it runs on a new thread. The result map is
     * then posted to mHandler to get back to the UI thread.
     */
    fun aliPay(info: String) {
        val payRunnable = Runnable {
            val alipay = PayTask(this)
            val result: Map<String, String> = alipay.payV2(info, true)
            Log.i("msp", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Checks that WeChat is installed and supports the API before building the request from the
     * server's fields. The outcome comes back as a WePayResultEvent on the EventBus and is handled
     * in wePayResult.
     */
    private fun actionWxPay(response: WxPayAppResult) {
        val api: IWXAPI = WXAPIFactory.createWXAPI(mContext, null)

        if (!api.isWXAppInstalled)
            toast("请先安装微信APP")
        else if (!api.isWXAppSupportAPI)
            toast("当前微信不支持微信支付，请升级微信APP")
        else {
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
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration lasts until onDestroy, so the subscriber methods below only receive events
        // while this activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wePayResult(result: WePayResultEvent) {
        syncOrderPayment()

        if (result.resultCode == "0") {
            toSuccess()
        } else {
            toast("支付失败")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun jumpLoan(result: LoanBean) {
        actionLoan()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(paySuccessEvent: PaySuccessEvent) {
        finish()
    }

    /**
     * Joins the DecorationPre prefix with the property-information page type and opens that page
     * without a title bar, passing the order number.
     */
    private fun actionLoan() {
        val action = ClientConstants.DecorationPre.plus(DecorationPageType.PropertyInformation.type)
        WebActivity.noTitleOrderAction(mContext, action, mPayOrderParams.orderNo)
    }

    private fun toLoan() {
        isAuthenticated()
    }

    /**
     * Opens the success screen and finishes, so Back does not return to the payment form.
     */
    private fun toSuccess() {
        PaySuccessActivity.action(mContext)
        finish()
    }

    /**
     * Reports the payment number after a WeChat or Alipay result. A successful response is ignored
     * and errors are only logged. It passes false where the other requests pass true.
     */
    private fun syncOrderPayment() {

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
