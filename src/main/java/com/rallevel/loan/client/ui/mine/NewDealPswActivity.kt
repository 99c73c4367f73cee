/*
 * Lets the user change a six-digit numeric transaction password. init wires the commit button to
 * newDealPsw and sets up three checkboxes, each of which shows or masks the digits of one of the
 * three fields. newDealPsw checks the fields in a fixed order and stops at the first failure with
 * a toast. If all checks pass, it AES-encrypts the new and old values and sends them through
 * requestFactory.changeTPwd, closing the screen on success.
 */
package com.rallevel.loan.client.ui.mine

import android.os.Bundle
import android.text.InputType

import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.request.ChangeTPwdBean
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.util.aes.AESUtil
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber
import kotlinx.android.synthetic.main.activity_new_deal_psw.*

class NewDealPswActivity : BaseActivity() {

    override fun bindLayout() {
        setContentView(R.layout.activity_new_deal_psw)
    }

    override fun init(savedInstanceState: Bundle?) {
        tvCommit.setOnClickListener { newDealPsw() }
        // Checked shows the digits, unchecked masks them as a numeric password
        cbPsw.setOnCheckedChangeListener { buttonView, isChecked ->
            etOldPsw.inputType = if (isChecked) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }

        // This is the same show or mask toggle as cbPsw, applied to the new password field.
        cbNewPsw.setOnCheckedChangeListener { buttonView, isChecked ->
            etNewDealPsw.inputType = if (isChecked) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }

        cbAgain.setOnCheckedChangeListener { buttonView, isChecked ->
            etAgain.inputType = if (isChecked) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
    }

    private fun newDealPsw() {
        // The empty checks run first, so a blank field is reported before any length or match
        // problem.
        if (etOldPsw.text.isNullOrEmpty()) {
            toast("原交易密码为空")
            return
        }
        if (etNewDealPsw.text.isNullOrEmpty()) {
            toast("新交易密码为空")
            return
        }
        if (etAgain.text.isNullOrEmpty()) {
            toast("请确认交易密码")
            return
        }
        // Only the new value's length is checked here, so a five-digit entry stops at this point.
        // The confirmation must equal the new value, so it is also held to six characters.
        if (etNewDealPsw.text.length != 6) {
            toast("交易密码长度为6")
            return
        }

        // The two fields are compared as plain strings, so entering 123456 and then 123465 stops
        // here with a toast.
        if (etAgain.text.toString() != etNewDealPsw.text.toString()) {
            toast("新交易密码和确认交易密码不一致")
            return
        }

        // Both values are encrypted before the request is built, and ChangeTPwdBean takes the new
        // value first and the old one second.
        val newPsw = AESUtil.encrypt(etNewDealPsw.text.toString())
        val oldPsw = AESUtil.encrypt(etOldPsw.text.toString())
        val dealBean = ChangeTPwdBean(newPsw, oldPsw)

        // The listener, mContext and true are handed to SimpleProgressSubscriber. onSuccess toasts
        // and finishes the activity, and onError shows the message that comes with the failure.
        requestFactory.changeTPwd(dealBean, SimpleProgressSubscriber(object : OnSimpleResponseListener<Any> {
            override fun onSuccess(response: Any?) {
                toast("修改成功")
                finish()
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))
    }
}
