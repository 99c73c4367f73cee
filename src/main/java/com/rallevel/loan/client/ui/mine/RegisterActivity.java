/*
 * Completes phone-number registration. The number passed to action is masked into the hint, a
 * register-type verification code is requested for it, and then the code, the encoded password and
 * the optional recommend text are sent to register. Two text watchers keep the commit button
 * enabled only while both the code and the password are non-empty, and a 60-second TimeCount keeps
 * the resend text unclickable while it counts down. msgToken comes only from a successful
 * acquireCode, and register sends whatever token is held at that moment. The recommend field can
 * be filled by scanning, and the scan result comes back through EventBus.
 */
package com.rallevel.loan.client.ui.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.Constants.MsgType;
import com.rallevel.loan.client.Constants.RegisterType;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.ScanResultBean;
import com.rallevel.loan.client.bean.request.RegisterBean;
import com.rallevel.loan.client.bean.request.VerifyCodeBean;
import com.rallevel.loan.client.bean.response.RegisterResponseBean;
import com.rallevel.loan.client.bean.response.VerifyCodeResponseBean;
import com.rallevel.loan.client.ui.base.BaseActivity;
import com.rallevel.loan.client.ui.base.WebActivity;
import com.rallevel.loan.client.ui.main.ScanActivity;
import com.rallevel.loan.client.util.TimeCount;
import com.rallevel.loan.client.widget.PasswordLinearLayout;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.pll_password)
    PasswordLinearLayout pllPassword;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.et_recommend)
    EditText etRecommend;
    @BindView(R.id.iv_scan)
    ImageView ivScan;

    /**
     * Label put back on the resend text when the countdown finishes.
     */
    String SEND_AGAIN = "重新发送";
    /**
     * Token from the last successful code request; it is sent with register and replaced on every
     * new request.
     */
    String msgToken = "";
    String mPhone = "";


    /**
     * The phone travels under the "bean" extra, which init reads back and slices, so callers must
     * pass a non-null number.
     */
    public static void action(Context context, String phone) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("bean", phone);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        mPhone = getIntent().getStringExtra("bean");
        // Keeps the first three and last four characters, so 13812345678 is shown as 138***5678.
        tvHint.setText(getString(R.string.register_hint,
                mPhone.substring(0, 3) + "***" + mPhone.substring(mPhone.length() - 4, mPhone.length())));

        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher reads the other field's current text, so the button reflects both
                // fields whichever one changed.
                tvCommit.setEnabled(enableCommit(s.toString(), pllPassword.getEditTextString()));
            }
        });

        pllPassword.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCommit.setEnabled(enableCommit(etVerifyCode.getText().toString(), s.toString()));
            }
        });

        // onTick blocks clicks and shows whole seconds left, so 59000 ms becomes 59; onFinish
        // makes the resend text clickable again.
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
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
    }

    /**
     * The camera permission is requested first, and ScanActivity is opened with RecommendFlag only
     * when it is granted; otherwise a toast asks the user to allow it.
     */
    private void scan() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent intent = new Intent(mContext, ScanActivity.class);
                            intent.putExtra("RecommendFlag", true);
                            startActivity(intent);
                        } else {
                            toast("请打开相机权限");
                        }
                    }
                });
    }

    /**
     * Only on success is the token stored and the countdown started, so after a failed request the
     * resend text stays clickable for another try.
     */
    private void acquireCode() {
        requestFactory.acquireCode(new VerifyCodeBean(MsgType.Register.getType(), mPhone),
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

    /**
     * The password goes out in the encoded form that PasswordLinearLayout supplies, together with
     * the stored msgToken; on success the user moves to PasswordActivity with the same phone and
     * this screen closes.
     */
    private void register() {
        requestFactory.register(new RegisterBean(
                        etVerifyCode.getText().toString(), pllPassword.getEncodeTextString(),
                        msgToken, RegisterType.Phone.getType(),
                        etRecommend.getText().toString()),
                new SimpleProgressSubscriber<RegisterResponseBean>(new OnSimpleResponseListener<RegisterResponseBean>() {
                    @Override
                    public void onSuccess(RegisterResponseBean response) {
                        toast("注册成功，请登录");
                        PasswordActivity.action(mContext, mPhone);
                        finish();
                    }

                    @Override
                    public void onError(int code, String message) {
                        toast(message);
                    }
                }, mContext, true));
    }

    /**
     * True only when both strings are non-empty; TextUtils.isEmpty also counts null as empty.
     */
    private boolean enableCommit(String code, String password) {
        return !TextUtils.isEmpty(code) && !TextUtils.isEmpty(password);
    }

    /**
     * Sixty seconds in all with one-second ticks; it is built with the activity, so init can
     * attach its callback before any code request starts it.
     */
    TimeCount timeCount = new TimeCount(60000, 1000);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so scanResult receives events only while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the callback attached in init, since the countdown may still be running when the
        // screen closes.
        timeCount.removeCallback();
    }


    /**
     * Delivered on the main thread, so the recommend field can be set directly from the scan
     * result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanResult(ScanResultBean result) {
        etRecommend.setText(result.getShowResult());
    }


    @OnClick(R.id.tv_time)
    public void onTvTimeClicked() {
        acquireCode();
    }

    @OnClick(R.id.tv_commit)
    public void onTvCommitClicked() {
        register();
    }

    @OnClick(R.id.protocol)
    public void protocolClieked() {
        WebActivity.action(mContext, ClientConstants.Protocol);
    }
}
