/*
 * Final step of a password reset: the user enters a new password twice, and it is sent together
 * with a token from the previous screen. Watchers on both fields call enableCommit, which keeps
 * commit enabled only while both fields are non-empty. A click first runs check, which requires
 * the two plain strings to be equal, and only then sends the encoded value of the first field. On
 * success a toast is shown and the screen closes.
 */
package com.rallevel.loan.client.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.ResetPasswordBean;
import com.rallevel.loan.client.ui.base.BaseActivity;
import com.rallevel.loan.client.widget.PasswordLinearLayout;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;

public class NewPasswordActivity extends BaseActivity {
    @BindView(R.id.pllPassword)
    PasswordLinearLayout pllPassword;
    @BindView(R.id.pllConfirmPassword)
    PasswordLinearLayout pllConfirmPassword;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Token received as the "bean" extra and passed to resetPassword unchanged.
     */
    String mToken = "";

    public static void action(Context context, String bean) {
        Intent intent = new Intent(context, NewPasswordActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_new_password);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        mToken = getIntent().getStringExtra("bean");
        // Each field needs its own watcher so that editing either one re-evaluates the commit
        // button.
        pllPassword.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                enableCommit();
            }
        });
        pllConfirmPassword.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                enableCommit();

            }
        });


    }

    private boolean check() {
        // Compares the plain text of both fields. For "abc1" and "abc2" it shows a toast and
        // returns false, so onViewClicked sends nothing.
        if (!pllPassword.getEditTextString().equals(pllConfirmPassword.getEditTextString())) {
            toast("密码不一致");
            return false;
        } else {
            return true;
        }
    }

    private void enableCommit() {
        // Only emptiness is checked here, so two different non-empty passwords still enable the
        // button; matching is left to check at click time.
        tvCommit.setEnabled(!TextUtils.isEmpty(pllPassword.getEditTextString()) && !TextUtils.isEmpty(pllConfirmPassword.getEditTextString()));
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked() {

        if (check()) {
            // Only the first field's encoded string is sent; the confirm field is used only for
            // the equality check.
            requestFactory.resetPassword(new ResetPasswordBean(pllPassword.getEncodeTextString()), mToken, new SimpleProgressSubscriber<>(new OnSimpleResponseListener<Object>() {
                @Override
                public void onSuccess(Object response) {
                    toast("设置成功");
                    finish();
                }

                @Override
                public void onError(int code, String errorMsg) {
                    toast(errorMsg);
                }
            }, mContext, true));

        }
    }


}
