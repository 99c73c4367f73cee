/*
 * Edits the user's nickname. action starts the screen with the current nickname in the "bean"
 * extra, and init puts it in the edit field with the cursor at the end. The toolbar's right text
 * is visible only while the field is not empty. Tapping that text sends the field's current
 * content through requestFactory.updateAvatar, and the screen closes once the request succeeds.
 */
package com.rallevel.loan.client.ui.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.request.UpdateAvatarBean
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber
import kotlinx.android.synthetic.main.activity_nick_name.*

class NickNameActivity : BaseActivity() {

    // Holds the nickname from the launching intent. It only seeds the edit field and is not
    // updated as the user types.
    var mNickName: String = ""

    override fun bindLayout() {
        setContentView(R.layout.activity_nick_name)
    }

    override fun init(savedInstanceState: Bundle?) {
        mNickName = intent.getStringExtra("bean")
        etNickName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This runs on every edit, so clearing the field hides the right text and typing
                // one character shows it again.
                toolbar.showRightText(!s.isNullOrEmpty())
            }
        })

        toolbar.setTvRightClickListener {
            updateAvatar(etNickName.text.toString())
        }

        // The text is set after the watcher is added, so a non-empty starting nickname already
        // makes the right text visible.
        etNickName.setText(mNickName)
        // Places the cursor after the last character, so for "abc" the selection index is 3.
        etNickName.setSelection(mNickName.length)
    }

    private fun updateAvatar(nickName: String) {
        // An empty string is passed as the first UpdateAvatarBean argument, alongside the edited
        // nickname.
        requestFactory.updateAvatar(UpdateAvatarBean("", nickName), SimpleProgressSubscriber(object : OnSimpleResponseListener<Any> {
            override fun onSuccess(response: Any) {
                toast("更新成功")
                finish()
            }

            override fun onError(code: Int, message: String) {
                toast(message)
            }
        }, mContext, true))
    }

    companion object {

        fun action(context: Context, nickName: String) {
            val intent = Intent(context, NickNameActivity::class.java)
            intent.putExtra("bean", nickName)
            context.startActivity(intent)
        }
    }
}
