/*
 * Takes the earnest (deposit) payment for a decoration order. init reads the deposit info and the
 * order request from the launching intent, shows the amount (editable only when allowed), and
 * loads the deposit payment methods into a list. On commit, createDecorationOrder sends the chosen
 * method and amount to the server, then starts Alipay on a worker thread, sends a WeChat request,
 * or goes straight to success. Both payment results first call syncOrderPayment with mOrderPayNo,
 * then open the success or failure screen and finish this one.
 */
package com.rallevel.loan.client.ui.main.newhome.order

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import cn.ifmvo.imageloader.ILFactory

import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.PayResult
import com.rallevel.loan.client.bean.WePayResultEvent
import com.rallevel.loan.client.bean.cenum.PaymentConfigType
import com.rallevel.loan.client.bean.cenum.PaymentType
import com.rallevel.loan.client.bean.deposit.SelectedMealDepositInfoDto
import com.rallevel.loan.client.bean.order.CreateDecorationOrderReqDto
import com.rallevel.loan.client.bean.order.CreateDecorationOrderResp
import com.rallevel.loan.client.bean.order.PayEarnestJsonParams
import com.rallevel.loan.client.bean.pay.PaymentConfig
import com.rallevel.loan.client.bean.pay.WxPayAppResult
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.util.ClientUtil
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

import kotlinx.android.synthetic.main.activity_pay_earnest.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayEarnestActivity : BaseActivity() {

    /**
     * Index into mList of the chosen payment method; the default of 0 matches getPayment
     * pre-checking the first item.
     */
    var mSelectedPosition = 0
    var mList = arrayListOf<PaymentConfig>()
    /**
     * Both lateinit fields are assigned in init from the intent extras, so anything reading them
     * must run after init.
     */
    lateinit var mSelectedMealDepositInfoDto: SelectedMealDepositInfoDto
    lateinit var mCreateDecorationOrderReqDto: CreateDecorationOrderReqDto

    companion object {
        /**
         * Extra keys shared by both action overloads and by init, so either entry point produces
         * the same intent.
         */
        const val DepositInfo = "depositInfo"
        const val OrderReqDto = "orderReqDto"
        fun action(context: Context, depositInfo: SelectedMealDepositInfoDto, orderReqDto: CreateDecorationOrderReqDto) {
            val intent = Intent(context, PayEarnestActivity::class.java)
            intent.putExtra(DepositInfo, depositInfo)
            intent.putExtra(OrderReqDto, orderReqDto)
            context.startActivity(intent)
        }

        /**
         * Parses the JSON into PayEarnestJsonParams and copies depositInfo and orderParameter into
         * the same extras the other overload uses.
         */
        fun action(context: Context, jsonParams: String) {
            Log.e("error", jsonParams)
            val intent = Intent(context, PayEarnestActivity::class.java)
            val params = Gson().fromJson(jsonParams, PayEarnestJsonParams::class.java)
            intent.putExtra(DepositInfo, params.depositInfo)
            intent.putExtra(OrderReqDto, params.orderParameter)
            context.startActivity(intent)

        }
    }

    /**
     * mOrderNo is set on every successful order creation; mOrderPayNo is set only for Alipay and
     * WeChat, right before those payments start.
     */
    lateinit var mOrderNo: String
    lateinit var mOrderPayNo: String

    override fun bindLayout() {

        setContentView(R.layout.activity_pay_earnest)
    }

    override fun init(savedInstanceState: Bundle?) {
        mSelectedMealDepositInfoDto = intent.getSerializableExtra(DepositInfo) as SelectedMealDepositInfoDto
        mCreateDecorationOrderReqDto = intent.getSerializableExtra(OrderReqDto) as CreateDecorationOrderReqDto
        // initRv runs before getPayment so the adapter is attached before the payment list
        // arrives.
        initDeposit()
        initRv()
        getPayment()
        initCommit()
    }

    private fun initDeposit() {
        etMoney.setText("￥${ClientUtil.finaclFormat(mSelectedMealDepositInfoDto.depositValue)}")
        //控制
        if ("1" == mSelectedMealDepositInfoDto.allowControl) {
            // Puts the cursor after the preformatted amount before the comma formatter is
            // attached.
            etMoney.setSelection(etMoney.text.length)
            inputWithCommaListener(etMoney)
            vLine.visibility = View.VISIBLE
            tvRange.visibility = View.VISIBLE
            tvRange.text = "最低 ￥${ClientUtil.finaclFormat(mSelectedMealDepositInfoDto.minimumDeposit)}  最高￥${ClientUtil.finaclFormat(mSelectedMealDepositInfoDto.maximumDeposit)}"
        } else {
            etMoney.isEnabled = false
        }
    }

    private fun initCommit() {
        tvCommit.setOnClickListener {
            createDecorationOrder(mCreateDecorationOrderReqDto)
        }
    }

    private fun createDecorationOrder(req: CreateDecorationOrderReqDto) {
        // Blocks repeat taps while the request is in flight; both callbacks enable the button
        // again.
        tvCommit.isEnabled = false
        req.payType = mList[mSelectedPosition].paymentCode
        // Removes the display formatting before sending, e.g. "￥12,345.50" becomes "12345.50".
        req.depositAmount = etMoney.text.toString().replace("￥", "").replace(",", "")
        requestFactory.createDecorationOrder(req, SimpleProgressSubscriber(object : OnSimpleResponseListener<CreateDecorationOrderResp> {
            override fun onSuccess(response: CreateDecorationOrderResp?) {
                response?.let {
                    mOrderNo = response.orderNo
                    // Branches on the code just copied from the selected config; codes other than
                    // Alipay or WeChat need no client payment step and go straight to success.
                    if (PaymentType.ALIPAY_APP.code == req.payType) {
                        mOrderPayNo = response.orderPayNo
                        aliPay(response.aliPayResult.payParams)
                    } else if (PaymentType.WXPAY_APP.code == req.payType) {
                        mOrderPayNo = response.orderPayNo
                        actionWxPay(response.wxPayAppResult)
                    } else {
                        toSuccess()
                    }
                }
                // Runs even when the response is null, so the user can retry.
                tvCommit.isEnabled = true
            }

            override fun onError(code: Int, message: String?) {
                tvCommit.isEnabled = true
                // Code 931 (CreateMoneyFail) opens the failure screen only for the two app payment
                // types; every other error just shows the server message.
                if ((PaymentType.ALIPAY_APP.code == req.payType || PaymentType.WXPAY_APP.code == req.payType) && CreateMoneyFail == code) {
                    toDepositFail()
                } else
                    toast(message)
            }
        }, mContext, true))

    }

    private fun initRv() {
        rvPayment.layoutManager = LinearLayoutManager(mContext)
        rvPayment.adapter = mAdapter
        // Unchecks all methods, checks the tapped one, redraws the whole list and records the
        // position createDecorationOrder will read.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            mList.forEach {
                it.checked = false
            }
            mList[position].checked = true
            mAdapter.notifyDataSetChanged()
            mSelectedPosition = position
        }
    }

    private fun getPayment() {
        requestFactory.getHousecoolPaymentConfig(PaymentConfigType.Deposit.code, "",
                SimpleProgressSubscriber(object : OnSimpleResponseListener<List<PaymentConfig>> {
                    override fun onSuccess(response: List<PaymentConfig>?) {
                        // On a null or empty list nothing changes: mList stays empty and the
                        // commit button is not enabled here.
                        if (response.isNullOrEmpty()) return
                        tvCommit.isEnabled = true
                        // Pre-checks the first method to match the default mSelectedPosition of 0.
                        response!![0].checked = true
                        mList = response as ArrayList<PaymentConfig>
                        mAdapter.setNewData(response)
                    }

                    override fun onError(code: Int, message: String?) {
                        toast(message)
                    }

                }, mContext, true)
        )
    }

    /**
     * Binds one payment row: name, description, an icon loaded by iconKey through the image
     * loader, and the check image chosen from the checked flag.
     */
    val mAdapter: BaseQuickAdapter<PaymentConfig, BaseViewHolder> =
            object : BaseQuickAdapter<PaymentConfig, BaseViewHolder>(R.layout.layout_payment_item) {
                override fun convert(helper: BaseViewHolder, item: PaymentConfig) {

                    helper.setText(R.id.tvPaymentDesc, item.paymentDesc)
                            .setText(R.id.tvPaymentName, item.paymentName)
                    val ivIcon = helper.getView<ImageView>(R.id.ivIcon)
                    val loader = ILFactory.getLoader()
                    loader.load(ivIcon!!.context, ivIcon, item.iconKey)
                    val ivCheck = helper.getView<ImageView>(R.id.ivChecked)
                    ivCheck.setImageResource(if (item.checked) R.drawable.soft_selected else R.drawable.soft_no_selected)
                    // Hides the divider on the last row only, e.g. with 3 methods the row at
                    // position 2 has no divider.
                    if (helper.layoutPosition == mList.size - 1) {
                        helper.setVisible(R.id.view, false)
                    } else {
                        helper.setVisible(R.id.view, true)
                    }
                }

            }
    val CreateOrderFail = 919
    val CreateMoneyFail = 931
    /**
     * Tags the Alipay result message so handleMessage can recognise it and cast its payload.
     */
    private val SDK_PAY_FLAG = 3451
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // The order status is synced for every message, before the result is checked.
            syncOrderPayment()
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val result = msg.obj as Map<String, String>
                    val payResult = PayResult(result)
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus == "9000") {
                        toSuccess()
                    } else {
                        // Every status other than "9000" leads to the failure screen.
                        toDepositFail()
                    }
                }
            }
        }
    }

    /**
     * 调用支付宝接口
     *
     * @param info 支付信息
     */
    fun aliPay(info: String) {
        // payV2 blocks until Alipay returns, so it runs on a new thread rather than on the main
        // thread.
        val payRunnable = Runnable {

            val alipay = PayTask(this@PayEarnestActivity)
            val result = alipay.payV2(info, true)
            Log.i("msp", result.toString())

            // Wraps the result map in a Message so it reaches mHandler on the main thread.
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)

        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * 同步订单最新支付状态
     */
    private fun syncOrderPayment() {
        // Reports nothing back: both callbacks are empty, so a failed sync does not change which
        // screen is shown. It reads mOrderPayNo, which is set only before an Alipay or WeChat
        // payment starts.
        requestFactory.syncOrderPayment(mOrderPayNo, SimpleProgressSubscriber(object : OnSimpleResponseListener<Any> {
            override fun onSuccess(response: Any?) {
            }

            override fun onError(code: Int, message: String?) {
            }
        }, mContext, false))
    }


    /**
     * If WeChat is not installed or is too old, only a toast is shown and no request is sent.
     * Otherwise the signed fields returned by the server are copied into a PayReq. The outcome
     * arrives later as a WePayResultEvent, not from sendReq.
     */
    private fun actionWxPay(response: WxPayAppResult) {
        val api = WXAPIFactory.createWXAPI(mContext, null)
        if (!api.isWXAppInstalled) {
            toast("请先安装微信APP")
        } else if (!api.isWXAppSupportAPI) {
            toast("当前微信不支持微信支付，请升级微信APP")
        } else {
            val request = PayReq().apply {
                appId = response.appId
                partnerId = response.partnerId
                prepayId = response.prepayId
                packageValue = response.packageValue
                nonceStr = response.nonceStr
                timeStamp = response.timeStamp
                sign = response.sign
            }
            api.sendReq(request)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps the subscriber alive while the
        // user is away in WeChat.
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
            toSuccess()//成功
        } else {
            toDepositFail()//失败
        }
    }


    /**
     * Finishing removes this screen, so the user cannot go back and pay the same order again.
     */
    private fun toDepositFail() {
        PayDepositFailActivity.action(mContext);
        finish()
    }

    private fun toSuccess() {
        PaySuccessActivity.action(mContext);
        finish()
    }

    /**
     * Keeps the ￥ prefix and groups the integer digits from the right. For example, "￥1234567.8"
     * is stripped to "1234567.8" and split at the first dot. The reversed digits "7654321" are
     * chunked into "765,432,1", and reversing that gives "1,234,567". The result is
     * "￥1,234,567.8".
     */
    private fun inputWithCommaListener(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // 保留￥前缀，整数部分按千位加逗号
                val current = s?.toString() ?: ""
                val raw = current.replace("￥", "").replace(",", "")
                val parts = raw.split(".", limit = 2)
                val intPart = parts[0].reversed().chunked(3).joinToString(",").reversed()
                val formatted = "￥" + intPart + if (parts.size > 1) "." + parts[1] else ""
                // Rewrites the text only when it changes, so the rewrite settles after one pass.
                if (formatted != current) {
                    // Detaching the watcher before setText stops afterTextChanged from calling
                    // itself again; the cursor is then put back at the end.
                    editText.removeTextChangedListener(this)
                    editText.setText(formatted)
                    editText.setSelection(formatted.length)
                    editText.addTextChangedListener(this)
                }
            }
        })
    }

}
