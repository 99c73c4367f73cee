/*
 * Final step of recovering the transaction password. It receives a token through the "bean" extra,
 * collects the new password twice, validates the entries and sends the AES-encrypted password
 * together with the token to restTPwd. Two checkboxes switch each field between plain and masked
 * text. Text watchers on both fields keep the commit button enabled only while both fields are
 * non-empty. On success the screen closes; errors are shown as toasts.
 */
package com.rallevel.loan.client.ui.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.request.FindDealPasswordBean
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.util.aes.AESUtil
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

/**
 * @decide:  找回交易密码
 */
class FindDealPswActivity : BaseActivity() {

    override fun bindLayout() {
        setContentView(R.layout.activity_find_deal_psw)
    }

    internal var mToken: String = ""

    companion object {
        /**
         * The token is stored under the key "bean", which init reads back, so callers must start
         * the screen through this method or use the same key.
         */
        fun action(context: Context, token: String) {
            val intent = Intent(context, FindDealPswActivity::class.java)
            intent.putExtra("bean", token)
            context.startActivity(intent)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // Read once here and passed unchanged to restTPwd in commit.
        mToken = intent.getStringExtra("bean")

        // Checked shows the text plainly; unchecked adds TYPE_TEXT_VARIATION_PASSWORD so the field
        // is masked.
        findViewById<CheckBox>(R.id.cbAgain).setOnCheckedChangeListener { _, isChecked ->
            findViewById<EditText>(R.id.etAgain).inputType = if (isChecked) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        findViewById<CheckBox>(R.id.cbPsw).setOnCheckedChangeListener { _, isChecked ->
            findViewById<EditText>(R.id.etPsw).inputType = if (isChecked) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        // Both watchers call enableCommit after every edit, so the button state follows the two
        // fields together.
        findViewById<EditText>(R.id.etPsw).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                enableCommit()
            }
        })
        findViewById<EditText>(R.id.etAgain).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                enableCommit()
            }
        })
        findViewById<TextView>(R.id.tvCommit).setOnClickListener { commit() }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears: empty
     * password, empty confirmation, not six digits, then mismatch.
     */
    fun commit() {
        if (findViewById<EditText>(R.id.etPsw).text.isNullOrEmpty()) {
            toast("请输入交易密码")
            return
        }
        if (findViewById<EditText>(R.id.etAgain).text.isNullOrEmpty()) {
            toast("请确认交易密码")
            return
        }
        // Checks the first field only for six digits; for example "12345" typed in both fields
        // stops here even though the two entries match.
        if (!findViewById<EditText>(R.id.etPsw).text.matches(Regex("\\d{6}"))) {
            toast("交易密码必须为6位数字")
            return
        }
        if (findViewById<EditText>(R.id.etPsw).text.toString() != findViewById<EditText>(R.id.etAgain).text.toString()) {
            toast("确认密码不一致")
            return
        }
        // The plain password is encrypted with AESUtil before it is sent, and mToken goes along as
        // a separate argument.
        requestFactory.restTPwd(FindDealPasswordBean(AESUtil.encrypt(findViewById<EditText>(R.id.etPsw).text.toString())), mToken, SimpleProgressSubscriber(object : OnSimpleResponseListener<Any> {

            override fun onSuccess(response: Any) {
                toast("找回成功")
                finish()
            }

            override fun onError(code: Int, message: String) {
                toast(message)
            }
        }, mContext, true))
    }

    fun enableCommit() {
        // The plain `and` evaluates both checks; the button is enabled only when both fields hold
        // text.
        findViewById<TextView>(R.id.tvCommit).isEnabled = !findViewById<EditText>(R.id.etPsw).text.isNullOrEmpty() and !findViewById<EditText>(R.id.etAgain).text.isNullOrEmpty()
    }

}
