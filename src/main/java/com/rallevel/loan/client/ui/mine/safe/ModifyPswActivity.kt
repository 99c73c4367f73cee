/*
 * Lets the user change their password using three password fields: old, new and a repeat of the
 * new one. Any edit in these fields runs onTextChanged, which keeps the commit button enabled only
 * while all three are filled. A click runs check and, if it passes, sends the encoded old and new
 * values through requestFactory.changePassword. On success it posts ModifySuccessEvent, logs out
 * and closes.
 */
package com.rallevel.loan.client.ui.mine.safe

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button

import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.ModifyPswBean
import com.rallevel.loan.client.bean.ModifySuccessEvent
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.widget.PasswordLinearLayout
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

import org.greenrobot.eventbus.EventBus

class ModifyPswActivity : BaseActivity(), TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Called for every edit of any of the three fields registered in init, and all three are
     * re-read each time. With old "a", new "" and repeat "b" the button is disabled; it turns on
     * only once the new field gets a character.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val btnCommit = findViewById<Button>(R.id.btnCommit)
        btnCommit.isEnabled = !(TextUtils.isEmpty(findViewById<PasswordLinearLayout>(R.id.pllOldPsw).getEditTextString())
                || TextUtils.isEmpty(findViewById<PasswordLinearLayout>(R.id.pllNewPsw).getEditTextString())
                || TextUtils.isEmpty(findViewById<PasswordLinearLayout>(R.id.pllNewPswAgain).getEditTextString()))
    }

    override fun bindLayout() {
        setContentView(R.layout.activity_modify_psw)
    }

    override fun init(savedInstanceState: Bundle?) {
        // Until the first edit the button keeps the enabled state it has from the layout, because
        // onTextChanged is the only place that changes it.
        val btnCommit = findViewById<Button>(R.id.btnCommit)
        btnCommit.setOnClickListener { commit() }
        findViewById<PasswordLinearLayout>(R.id.pllOldPsw).getEditText().addTextChangedListener(this)
        findViewById<PasswordLinearLayout>(R.id.pllNewPsw).getEditText().addTextChangedListener(this)
        findViewById<PasswordLinearLayout>(R.id.pllNewPswAgain).getEditText().addTextChangedListener(this)
    }

    private fun commit() {
        if (check()) {
            // The request carries the encoded strings, while check compared the plain ones. The
            // bean takes the new password first and the old one second.
            val modePsw = findViewById<PasswordLinearLayout>(R.id.pllNewPsw).getEncodeTextString()
            val oldPsw = findViewById<PasswordLinearLayout>(R.id.pllOldPsw).getEncodeTextString()
            val modify = ModifyPswBean(modePsw, oldPsw)
            requestFactory.changePassword(modify, SimpleProgressSubscriber(object : OnSimpleResponseListener<Any> {
                override fun onSuccess(response: Any?) {
                    toast("修改成功,请重新登录")
                    // SafeCenterActivity subscribes to this event, so posting it closes that
                    // screen before this one logs out and finishes.
                    EventBus.getDefault().post(ModifySuccessEvent())
                    loginOut()
                    finish()
                }

                override fun onError(code: Int, message: String?) {
                    toast(message)
                }
            }, mContext, true))
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one toast appears.
     * The match test runs last, once all three fields are known to be non-empty.
     */
    fun check(): Boolean {
        if (TextUtils.isEmpty(findViewById<PasswordLinearLayout>(R.id.pllOldPsw).getEditTextString())) {
            toast("请输入原密码")
            return false
        }
        if (TextUtils.isEmpty(findViewById<PasswordLinearLayout>(R.id.pllNewPsw).getEditTextString())) {
            toast("请输入新密码")
            return false
        }
        if (TextUtils.isEmpty(findViewById<PasswordLinearLayout>(R.id.pllNewPswAgain).getEditTextString())) {
            toast("请输入确认密码")
            return false
        }
        if (findViewById<PasswordLinearLayout>(R.id.pllNewPsw).getEditTextString() != findViewById<PasswordLinearLayout>(R.id.pllNewPswAgain).getEditTextString()) {
            toast("确认密码不一致")
            return false
        }
        return true
    }
}
