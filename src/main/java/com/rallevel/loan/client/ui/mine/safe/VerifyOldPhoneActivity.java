/*
 * Confirms the user still owns the current phone number before they change it, by SMS code. init
 * masks and shows the number passed in through the "bean" extra. It also wires a 60-second resend
 * countdown and enables the commit button only while a code has been typed. Tapping the time label
 * calls acquireCode, which stores the returned message token and starts the countdown. Commit
 * sends the code, the phone and that token, and on success moves on to NewPhoneActivity and closes
 * this screen.
 */
package com.rallevel.loan.client.ui.mine.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.Constants.MsgType;
import com.rallevel.loan.client.bean.ValidatePhoneBean;
import com.rallevel.loan.client.bean.request.VerifyCodeBean;
import com.rallevel.loan.client.bean.response.ValidatePhoneResponseBean;
import com.rallevel.loan.client.bean.response.VerifyCodeResponseBean;
import com.rallevel.loan.client.ui.base.BaseActivity;
import com.rallevel.loan.client.util.TimeCount;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;

//修改手机验证当前手机页面
public class VerifyOldPhoneActivity extends BaseActivity {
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
    /**
     * Empty until acquireCode succeeds. A commit made before any code request therefore sends an
     * empty token.
     */
    String msgToken = "";
    /**
     * 60 seconds in total, with a tick every second, driving the label text in the callback set up
     * in init.
     */
    TimeCount timeCount = new TimeCount(60 * 1000, 1000);

    /**
     * The phone number travels under the extra key "bean", which init reads back.
     */
    public static void action(Context context, String phone) {
        Intent intent = new Intent(context, VerifyOldPhoneActivity.class);
        intent.putExtra("bean", phone);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_verify_old_phone);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        mPhone = getIntent().getStringExtra("bean");
        // For a number that is not 11 characters long, the screen only toasts. None of the
        // listeners below are attached, so the resend label does nothing.
        if (mPhone.length() != 11) {
            toast("手机号码格式不对");
        } else {
            // Keeps the first 3 and last 4 digits. For example, "12345678901" becomes
            // "123****8901".
            String dimPhone = mPhone.substring(0, 3) + "****" + mPhone.substring(7, 11);
            tvPhone.setText(getString(R.string.phone, dimPhone));
            timeCount.setTimeCallBack(new TimeCount.TimeCallBack() {
                @Override
                public void onFinish() {
                    tvTime.setClickable(true);
                    tvTime.setText(SEND_AGAIN);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    tvTime.setClickable(false);
                    // Integer division floors the seconds, so 59500 ms remaining shows 59 and the
                    // label stays unclickable until onFinish.
                    tvTime.setText(SEND_AGAIN + "(" + millisUntilFinished / 1000 + "S)");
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
                    // Commit is enabled only while the code field holds at least one character.
                    tvCommit.setEnabled(!TextUtils.isEmpty(s));
                }
            });

            tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acquireCode();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the countdown callback, so ticks after destruction no longer touch the
        // destroyed views.
        timeCount.removeCallback();
    }

    private void acquireCode() {

        VerifyCodeBean verifyCodeBean = new VerifyCodeBean(MsgType.ModifyOldPhone.getType(), mPhone);
        requestFactory.acquireCode(verifyCodeBean, new SimpleProgressSubscriber<>(new OnSimpleResponseListener<VerifyCodeResponseBean>() {
            @Override
            public void onSuccess(VerifyCodeResponseBean response) {
                msgToken = response.getMsgTokenId();
                // The countdown starts only after the server accepts the request. A failed request
                // leaves the label clickable through onError instead.
                timeCount.start();
            }

            @Override
            public void onError(int errorCode, String msg) {
                tvTime.setClickable(true);
                tvTime.setText(SEND_AGAIN);
                toast(msg);
            }

        }, mContext, true));
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        // Uses whatever token the most recent successful acquireCode stored. Requesting a new code
        // overwrites the earlier token.
        ValidatePhoneBean validatePhoneBean = new ValidatePhoneBean(etVerifyCode.getText().toString(), mPhone, msgToken);
        requestFactory.validatePhone(validatePhoneBean, new SimpleProgressSubscriber<>(new OnSimpleResponseListener<ValidatePhoneResponseBean>() {
            @Override
            public void onSuccess(ValidatePhoneResponseBean response) {
                startActivity(new Intent(mContext, NewPhoneActivity.class));
                // Finishing here removes the verification step from the back stack once the old
                // number is confirmed.
                finish();
            }

            @Override
            public void onError(int errorCode, String msg) {
                toast(msg);
            }

        }, mContext, true));
    }
}
