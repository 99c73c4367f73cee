/*
 * Confirms the user's phone for a password reset. A PswReset-type code is requested, then the
 * code, the phone and the returned msgToken are validated, and the token from the server is handed
 * on to NewPasswordActivity. Commit is enabled only while the code field is non-empty, and a
 * 60-second TimeCount keeps the resend text unclickable during its countdown. A code request has
 * to succeed before commit for msgToken to hold a server value.
 */
package com.rallevel.loan.client.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallevel.loan.client.Constants.MsgType;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.ValidatePhoneBean;
import com.rallevel.loan.client.bean.request.VerifyCodeBean;
import com.rallevel.loan.client.bean.response.ValidatePhoneResponseBean;
import com.rallevel.loan.client.bean.response.VerifyCodeResponseBean;
import com.rallevel.loan.client.ui.base.BaseActivity;
import com.rallevel.loan.client.util.TimeCount;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;

public class VerifyPhoneActivity extends BaseActivity {
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    String mPhone = "";

    String SEND_AGAIN = "重新发送";
    String msgToken ="";

    public static void action(Context context, String phone) {
        Intent intent = new Intent(context, VerifyPhoneActivity.class);
        intent.putExtra("bean", phone);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_verify_phone);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        mPhone = getIntent().getStringExtra("bean");
        // Takes an 11-digit number and masks characters 3 to 6, so 13812345678 is shown as
        // 138****5678.
        String phone = mPhone.substring(0, 3) + "****" + mPhone.substring(7, 11);
        tvPhone.setText(getString(R.string.phone, phone));
        // While ticking, clicks are blocked and whole seconds are shown (59000 ms shows 59); at
        // the end the resend label comes back and clicks are allowed again.
        timeCount.setTimeCallBack(new TimeCount.TimeCallBack() {
            @Override
            public void onFinish() {
                tvTime.setClickable(true);
                tvTime.setText(SEND_AGAIN);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setClickable(false);
                tvTime.setText(getString(R.string.SendAgain, millisUntilFinished / 1000 + ""));
            }
        });
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the code is needed here; no password field takes part in enabling commit.
                tvCommit.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    /**
     * Sixty seconds with one-second ticks; it is built with the activity, so init can attach its
     * callback before any start.
     */
    TimeCount timeCount = new TimeCount(60000, 1000);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the countdown callback when the screen closes, because the countdown may still
        // be running.
        timeCount.removeCallback();
    }

    /**
     * Only a successful response stores the token and starts the countdown; on failure a toast
     * shows the message and resend stays available.
     */
    private void acquireCode() {
        requestFactory.acquireCode(new VerifyCodeBean(MsgType.PswReset.getType(), mPhone),
                new SimpleProgressSubscriber<VerifyCodeResponseBean>(new OnSimpleResponseListener<VerifyCodeResponseBean>() {
                    @Override
                    public void onSuccess(VerifyCodeResponseBean response) {
                        msgToken = response.getMsgTokenId();
                        timeCount.start();
                    }

                    @Override
                    public void onError(int code, String message) {
                        toast(message);
                    }
                }, mContext, true));
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        // Sends whatever msgToken holds at this moment, so committing before any successful code
        // request sends its initial value.
        ValidatePhoneBean validatePhoneBean = new ValidatePhoneBean(etVerifyCode.getText().toString(), mPhone, msgToken);
        requestFactory.validatePhone(validatePhoneBean,
                new SimpleProgressSubscriber<ValidatePhoneResponseBean>(new OnSimpleResponseListener<ValidatePhoneResponseBean>() {
                    @Override
                    public void onSuccess(ValidatePhoneResponseBean response) {
                        // The returned token is prefixed with "Bearer ", as in the HTTP
                        // bearer-token scheme, before being passed on, and this screen then
                        // closes.
                        NewPasswordActivity.action(mContext,"Bearer "+response.getToken());
                        finish();
                    }

                    @Override
                    public void onError(int code, String message) {
                        toast(message);
                    }
                }, mContext, true));
    }

    @OnClick(R.id.tv_time)
    public void onTimeClicked() {
        acquireCode();
    }
}
