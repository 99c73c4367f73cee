/*
 * Shows the user's verification status and nickname, and refreshes both from the server on every
 * onResume, so changes made on the nickname or ID-card screens appear on return. Both requests
 * pass false to their subscriber and ignore errors, which leaves the rows as they were. The
 * nickname row opens the nickname editor only after its data has loaded.
 */
package com.rallevel.loan.client.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.BooleanBean;
import com.rallevel.loan.client.bean.response.UserInfoBean;
import com.rallevel.loan.client.ui.base.BaseActivity;
import com.rallevel.loan.client.ui.base.WebActivity;
import com.rallevel.loan.client.ui.mine.verify.IDCardVerifyActivity;
import com.rallevel.loan.client.widget.CContentView;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;

public class UserInforActivity extends BaseActivity {
    @BindView(R.id.ccv_verify)
    CContentView ccvVerify;
    @BindView(R.id.ccv_nikeName)
    CContentView ccvNikeName;

    public static void action(Context context) {
        Intent intent = new Intent(context, UserInforActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_user_infor);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
    }


    /**
     * Only a true result changes the row; a false result or an error leaves the verify row showing
     * what it already had.
     */
    private void isAuthenticated() {
        requestFactory.isAuthenticated(getLoginUserId(),
                new SimpleProgressSubscriber<>(new OnSimpleResponseListener<BooleanBean>() {
                    @Override
                    public void onSuccess(BooleanBean response) {
                        if (response.getResult()) {
                            ccvVerify.setContent("已认证");
                            ccvVerify.setContentColor("#FF35C033");
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                }, mContext, false));
    }

    /**
     * The click listener is set inside onSuccess, so the nickname row opens NickNameActivity only
     * after a successful load, and each resume replaces the previous listener.
     */
    private void userEntities() {
        requestFactory.userEntities(getLoginUserId(),
                new SimpleProgressSubscriber<>(new OnSimpleResponseListener<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean response) {
                        ccvNikeName.setContent(response.getNickName());
                        ccvNikeName.setContentColor("#FF7E7E7E");
                        ccvNikeName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NickNameActivity.Companion.action(mContext, response.sNickName());
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                }, mContext, false));
    }


    @OnClick(R.id.ccv_verify)
    public void onViewClicked() {
        startActivity(new Intent(mContext, IDCardVerifyActivity.class));
    }

    @OnClick(R.id.ccvAddress)
    public void addressClicked() {
        WebActivity.noTitleAction(mContext, getString(R.string.Address, ClientConstants.NetUrl));
    }

    /**
     * Both requests run again on every resume rather than once in init, so returning from an edit
     * screen shows current data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isAuthenticated();
        userEntities();
    }
}
