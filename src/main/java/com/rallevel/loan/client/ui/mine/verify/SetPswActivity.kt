/*
 * Lets the user set a six-character transaction password and enter it again to confirm. Each field
 * has a checkbox that shows or masks its text. Text watchers keep the commit button enabled only
 * while both fields are non-empty. commit validates the entries, encrypts both with AESUtil and
 * sends them with the user id. On success it posts VerifySuccessEvent and a new LoanBean on
 * EventBus, then calls CacheActivity.finishActivity.
 */
package com.rallevel.loan.client.ui.mine.verify

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod

import com.coco.common.other.CacheActivity
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.VerifySuccessEvent
import com.rallevel.loan.client.bean.order.LoanBean
import com.rallevel.loan.client.bean.request.PassWordRequestBean
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.util.aes.AESUtil
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

import kotlinx.android.synthetic.main.activity_set_paw.*

import org.greenrobot.eventbus.EventBus

class SetPswActivity : BaseActivity() {
    override fun bindLayout() {
        setContentView(R.layout.activity_set_paw)
    }

    override fun init(savedInstanceState: Bundle?) {
        CacheActivity.addActivity(this)
        // A checked box shows the text as typed, and an unchecked box masks it.
        cbAgain.setOnCheckedChangeListener { _, isChecked ->
            etAgain.transformationMethod = if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        }
        cbPsw.setOnCheckedChangeListener { _, isChecked ->
            etPsw.transformationMethod = if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        }
        // Both watchers call enableCommit after every edit, so the button state follows the
        // current contents of both fields.
        etPsw.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                enableCommit()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        etAgain.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                enableCommit()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        tvCommit.setOnClickListener {
            commit()
        }
    }

    /**
     * Checks run in this order: first field non-empty, second non-empty, first length exactly 6,
     * then an exact match. Each failure shows a toast and returns before any request is made.
     */
    fun commit() {
        if (etPsw.text.isNullOrEmpty()) {
            toast("请输入交易密码")
            return
        }
        if (etAgain.text.isNullOrEmpty()) {
            toast("请确认交易密码")
            return
        }

        // Only the first field's length is checked. The confirmation must then equal it exactly,
        // so it also ends up six characters long.
        if (etPsw.text.length != 6) {
            toast("交易密码必须为6位数字")
            return;
        }

        if (etPsw.text.toString().equals(etAgain.text.toString())) {
            val passWordRequestBean = PassWordRequestBean()
            // Each field is encrypted separately, even though the texts are equal at this point.
            passWordRequestBean.secret = AESUtil.encrypt(etPsw.text.toString())
            passWordRequestBean.repeatedSecret = AESUtil.encrypt(etAgain.text.toString())
            passWordRequestBean.userId = loginUserId
            requestFactory.transecret(passWordRequestBean, SimpleProgressSubscriber(object : OnSimpleResponseListener<Any> {
                override fun onSuccess(response: Any?) {
                    // Two events are posted for subscribers elsewhere; the LoanBean is a fresh,
                    // empty instance.
                    EventBus.getDefault().post(VerifySuccessEvent())
                    EventBus.getDefault().post(LoanBean())
                    CacheActivity.finishActivity()
                }

                override fun onError(code: Int, message: String?) {
                    toast(message)
                }

            }, mContext, true))

        } else {
            toast("确认密码不一致")
        }


    }

    /**
     * For example, "12" with an empty confirmation disables the button. commit still repeats the
     * emptiness checks itself.
     */
    fun enableCommit() {
        tvCommit.isEnabled = !etPsw.text.isNullOrEmpty() && !etAgain.text.isNullOrEmpty()
    }
}
