/*
 * First login step: the user types a phone number, and the server reports whether it is
 * registered, which decides between the password screen and the registration screen. The next
 * button is enabled only at exactly 11 characters, and on click the number is also checked with
 * ClientUtil.CheckPhone before any request is sent. The activity registers on the default EventBus
 * in onCreate and unregisters in onDestroy, so a FinishLoginEvent posted after a later successful
 * login closes it.
 */
package com.rallevel.loan.client.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.FinishLoginEvent;
import com.rallevel.loan.client.bean.request.CheckRegisterBean;
import com.rallevel.loan.client.bean.response.CheckRegisterResponseBean;
import com.rallevel.loan.client.ui.base.BaseActivity;
import com.rallevel.loan.client.util.ClientUtil;
import com.rallevel.loan.client.widget.ClearableEditText;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    ClearableEditText etPhone;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without that pairing the bus would keep
        // holding, and delivering to, a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only length gates the button. Ten or twelve characters disable it, and any
                // eleven characters enable it; the pattern check happens on click.
                if (TextUtils.isEmpty(editable) || editable.length() != 11) {
                    tvNext.setEnabled(false);
                } else {
                    tvNext.setEnabled(true);

                }
            }
        });


    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        // If the text does not match the phone pattern, a toast is shown and no request is sent.
        if (!ClientUtil.CheckPhone(etPhone.getText().toString()).matches()) {
            toast("请输入正确的手机号");
            return;
        }
        requestFactory.checkRegistered(new CheckRegisterBean(etPhone.getText().toString()), new SimpleProgressSubscriber<>(new OnSimpleResponseListener<CheckRegisterResponseBean>() {
            @Override
            public void onSuccess(CheckRegisterResponseBean response) {
                // A true response opens PasswordActivity and false opens RegisterActivity, both
                // with the typed phone. This activity stays open either way.
                if (response.getResponse()) {
                    PasswordActivity.action(mContext, etPhone.getText().toString());
                } else {
                    RegisterActivity.action(mContext, etPhone.getText().toString());

                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                toast(errorMsg);
            }
        }, mContext, true));

    }

    /**
     * Called on the main thread when a FinishLoginEvent is posted, for example by PasswordActivity
     * after a successful login, so this screen does not remain behind it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishLoginEvent(FinishLoginEvent finishLoginEvent) {
        finish();
    }
}
