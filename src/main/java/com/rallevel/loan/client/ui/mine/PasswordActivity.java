/*
 * Second login step: using the phone number from the "bean" extra, the user types a password and
 * logs in. PasswordLinearLayout reports through EnableCallback whether the next button may be
 * enabled. After a successful login, the response is stored in ACache under "User", with the phone
 * set on it, and DeviceInfoEvent and FinishLoginEvent are posted so the earlier login screen
 * closes. A user who exists in core but is not authenticated also triggers a VerifyEvent and is
 * taken to MainActivity; otherwise the screen simply finishes.
 */
package com.rallevel.loan.client.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.DeviceInfoEvent;
import com.rallevel.loan.client.bean.FinishLoginEvent;
import com.rallevel.loan.client.bean.VerifyEvent;
import com.rallevel.loan.client.bean.request.LoginBean;
import com.rallevel.loan.client.bean.response.LoginResponseBean;
import com.rallevel.loan.client.ui.base.BaseActivity;
import com.rallevel.loan.client.ui.base.WebActivity;
import com.rallevel.loan.client.ui.main.MainActivity;
import com.rallevel.loan.client.util.ACache;
import com.rallevel.loan.client.widget.PasswordLinearLayout;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;

import org.greenrobot.eventbus.EventBus;

public class PasswordActivity extends BaseActivity {
    @BindView(R.id.pwll)
    PasswordLinearLayout pwll;
    @BindView(R.id.tv_next)
    TextView tvNext;

    String mPhone = "";

    public static void action(Context context, String bean) {
        Intent intent = new Intent(context, PasswordActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_password);
    }


    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Phone number passed in by the action method; it is used for login and forwarded to
        // VerifyPhoneActivity from the forget link.
        mPhone = getIntent().getStringExtra("bean");

        pwll.setEnableCallback(new PasswordLinearLayout.EnableCallback() {
            @Override
            public void callback(boolean enable) {
                tvNext.setEnabled(enable);
            }
        });
    }

    @OnClick(R.id.tv_next)
    public void onTvNextClicked() {
        login();
    }

    private void login() {
        // The password is sent as pwll's encoded string, not as plain text.
        requestFactory.login(new LoginBean(mPhone, pwll.getEncodeTextString()), new SimpleProgressSubscriber<>(new OnSimpleResponseListener<LoginResponseBean>() {
            @Override
            public void onSuccess(LoginResponseBean loginResponseBean) {
                // The phone is set on the response before caching, so the stored "User" record
                // carries it.
                loginResponseBean.setPhone(mPhone);
                ACache.get(mContext).put("User", loginResponseBean);
                EventBus.getDefault().post(new DeviceInfoEvent());
                EventBus.getDefault().post(new FinishLoginEvent());
                // Both conditions must hold to post VerifyEvent and open MainActivity. In every
                // other case this screen just closes and returns to the one below it.
                if (loginResponseBean.isExistedInCore() && !loginResponseBean.isAuthenticated()) {
                    EventBus.getDefault().post(new VerifyEvent());
                    toMain();
                } else {
                    finish();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                toast(errorMsg);
            }
        }, mContext, true));
    }

    private void toMain() {
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @OnClick({R.id.tv_forget})
    public void onTvForgetClicked() {
        VerifyPhoneActivity.action(mContext, mPhone);
    }

    @OnClick({R.id.tvHelp})
    public void helpClick() {
        WebActivity.action(mContext, ClientConstants.Fqa);
    }
}
