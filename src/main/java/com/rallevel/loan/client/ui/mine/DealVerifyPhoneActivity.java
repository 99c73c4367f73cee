/*
 * Verifies the user's phone by SMS code before a deal password reset. The full phone number
 * arrives as the "bean" extra, is shown masked, and is used in both requests. Tapping tv_time asks
 * the server for a code, stores the returned msgToken and starts a 60-second countdown that blocks
 * further taps. Tapping tv_commit sends the typed code, the phone and msgToken for validation. On
 * success the returned token is prefixed with "Bearer " and passed to FindDealPswActivity, and
 * this screen closes.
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

public class DealVerifyPhoneActivity extends BaseActivity {
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Filled from the intent in init, then sent as the phone by both acquireCode and
     * onViewClicked.
     */
    String mPhone = "";
    String SEND_AGAIN = "重新发送";
    /**
     * Holds the token from the last successful acquireCode and stays empty until one succeeds; it
     * is sent with the typed code so the two can be matched.
     */
    String msgToken = "";

    /**
     * The string passed as bean must be the full phone number, because init masks it by fixed
     * character positions.
     */
    public static void action(Context context, String bean) {
        Intent intent = new Intent(context, DealVerifyPhoneActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    /**
     * Counts down 60000 ms in 1000 ms steps, so onTick fires about once a second until onFinish.
     */
    TimeCount timeCount = new TimeCount(60000L, 1000L);

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_deal_verify_phone);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {

        mPhone = getIntent().getStringExtra("bean");
        // Mask the middle four digits of the phone number
        String phoneStr = mPhone.substring(0, 3) + "****" + mPhone.substring(7, 11);
        // With 13812345678 the masked text is 138****5678, which the R.string.phone format then
        // inserts. The number needs at least 11 characters for substring(7, 11).
        tvPhone.setText(getString(R.string.phone, phoneStr));
        timeCount.setTimeCallBack(new TimeCount.TimeCallBack() {
            @Override
            public void onFinish() {
                // Makes tv_time clickable again after the countdown so another code can be
                // requested.
                tvTime.setClickable(true);
                tvTime.setText(SEND_AGAIN);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps tv_time unclickable while counting; the remaining milliseconds are divided
                // by 1000 and truncated, so 45999 ms shows as 45.
                tvTime.setClickable(false);
                tvTime.setText(getString(R.string.SendAgain, (int) (millisUntilFinished / 1000) + ""));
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
            public void afterTextChanged(Editable editable) {
                // Any non-empty input enables commit; the code's length is not checked here.
                tvCommit.setEnabled(!TextUtils.isEmpty(editable));
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the countdown callback, which refers to this activity's views, when the
        // activity is destroyed.
        timeCount.removeCallback();
    }

    private void acquireCode() {

        // Requests a code of the FindDealPsw message type for mPhone. The countdown starts only on
        // success; on error only a toast is shown.
        VerifyCodeBean bean = new VerifyCodeBean(MsgType.FindDealPsw.getType(), mPhone);
        requestFactory.acquireCode(bean, new SimpleProgressSubscriber<>(new OnSimpleResponseListener<VerifyCodeResponseBean>() {
            @Override
            public void onSuccess(VerifyCodeResponseBean response) {
                msgToken = response.getMsgTokenId();
                timeCount.start();
            }

            @Override
            public void onError(int code, String errorMsg) {
                toast(errorMsg);
            }
        }, mContext, true));
    }

    @OnClick({R.id.tv_commit})
    public void onViewClicked() {
        // Sends whatever msgToken holds at this moment, which pairs the typed code with the most
        // recent successful code request.
        ValidatePhoneBean bean = new ValidatePhoneBean(etVerifyCode.getText().toString(), mPhone, msgToken);

        requestFactory.validatePhone(bean, new SimpleProgressSubscriber<>(new OnSimpleResponseListener<ValidatePhoneResponseBean>() {
            @Override
            public void onSuccess(ValidatePhoneResponseBean validatePhoneResponseBean) {
                // The response token is prefixed with "Bearer " before being handed on, and finish
                // removes this screen from the back stack.
                FindDealPswActivity.Companion.action(mContext, "Bearer " + validatePhoneResponseBean.getToken());
                finish();
            }

            @Override
            public void onError(int code, String errorMsg) {
                toast(errorMsg);
            }
        }, mContext, true));
    }

    @OnClick(R.id.tv_time)
    public void onTimeClicked() {
        acquireCode();
    }
}
