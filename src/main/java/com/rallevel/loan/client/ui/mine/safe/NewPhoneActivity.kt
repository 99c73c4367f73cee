/*
 * Binds a new phone number to the account in two steps. acquireCode validates the number, requests
 * an SMS code, stores the returned token in msgToken and starts a 60-second countdown on tvTime.
 * changeMobile validates the number again and sends the typed code, that token, the number and
 * loginUserId to requestFactory.changeMobile. The countdown keeps tvTime unclickable until it ends,
 * and the commit view is enabled only while the code field holds text.
 */
package com.rallevel.loan.client.ui.mine.safe

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import com.rallevel.loan.client.R
import com.rallevel.loan.client.Constants.MsgType
import com.rallevel.loan.client.bean.request.ChangeMobileBean
import com.rallevel.loan.client.bean.request.VerifyCodeBean
import com.rallevel.loan.client.bean.response.VerifyCodeResponseBean
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.util.ClientUtil
import com.rallevel.loan.client.util.TimeCount
import com.rallevel.loan.client.widget.ClearableEditText
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

class NewPhoneActivity : BaseActivity() {
    /**
     * Label put back on tvTime when the countdown finishes.
     */
    internal var SEND_AGAIN = "重新发送"

    /**
     * Token from the last successful code request. It stays empty until a request succeeds and is
     * replaced by each later one.
     */
    internal var msgToken: String = ""

    /**
     * Counts down 60 000 ms, ticking every 1 000 ms.
     */
    internal var timeCount: TimeCount = TimeCount(60 * 1000, 1000)

    override fun bindLayout() {
        setContentView(R.layout.activity_new_phone)
    }

    override fun init(savedInstanceState: Bundle?) {
        timeCount.timeCallBack = (object : TimeCount.TimeCallBack {
            override fun onFinish() {
                findViewById<TextView>(R.id.tvTime).isClickable = true
                findViewById<TextView>(R.id.tvTime).text = SEND_AGAIN
            }

            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tvTime).isClickable = false
                findViewById<TextView>(R.id.tvTime).text = getString(R.string.SendAgain, (millisUntilFinished / 1000).toInt().toString())
            }
        })
        findViewById<EditText>(R.id.etVerifyCode).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // This is the only gate on the code, because changeMobile does not check it; the
            // commit view is enabled just while the field is non-empty.
            override fun afterTextChanged(s: Editable) {
                findViewById<TextView>(R.id.tvCommit).isEnabled = !TextUtils.isEmpty(s)
            }
        })
        findViewById<TextView>(R.id.tvCommit).setOnClickListener { changeMobile() }
        findViewById<TextView>(R.id.tvTime).setOnClickListener { acquireCode() }
    }


    private fun changeMobile() {
        val phone = findViewById<ClearableEditText>(R.id.etPhone).text.toString()

        if (phone.length == 0) {
            toast("请输入手机号")
            return
        }

        // Both validators check for an empty field first and then the result of
        // ClientUtil.CheckPhone. The number is read from the field again rather than reusing phone.
        val m = ClientUtil.CheckPhone(findViewById<ClearableEditText>(R.id.etPhone).text.toString())

        if (!m.matches()) {
            toast("手机号格式不对")
            return
        }

        val changeMobileBean = ChangeMobileBean()
        changeMobileBean.code = findViewById<EditText>(R.id.etVerifyCode).text.toString()
        changeMobileBean.smsToken = msgToken
        changeMobileBean.telephone = findViewById<ClearableEditText>(R.id.etPhone).text.toString()
        changeMobileBean.userId = loginUserId

        requestFactory.changeMobile(changeMobileBean, SimpleProgressSubscriber(object : OnSimpleResponseListener<Any> {
            override fun onSuccess(response: Any?) {
                toast("修改成功")
                finish()
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))
    }

    /**
     * Drops the callback set in init when the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        timeCount.removeCallback()
    }

    /**
     * Runs on tvTime clicks. The countdown starts only after the server returns a token, so a
     * failed request leaves tvTime clickable for another try.
     */
    private fun acquireCode() {
        val phone = findViewById<ClearableEditText>(R.id.etPhone).text.toString()

        if (phone.length == 0) {
            toast("请输入手机号")
            return
        }

        val m = ClientUtil.CheckPhone(findViewById<ClearableEditText>(R.id.etPhone).text.toString())

        if (!m.matches()) {
            toast("手机号格式不对")
            return
        }

        requestFactory.acquireCode(VerifyCodeBean(MsgType.ModifyNewPhone.type, findViewById<ClearableEditText>(R.id.etPhone).text.toString()), SimpleProgressSubscriber(object : OnSimpleResponseListener<VerifyCodeResponseBean> {
            override fun onSuccess(verifyCodeResultBean: VerifyCodeResponseBean) {
                msgToken = verifyCodeResultBean.msgTokenId
                timeCount.start()
            }

            override fun onError(code: Int, message: String) {
                toast(message)
            }
        }, mContext, true))
    }
}
