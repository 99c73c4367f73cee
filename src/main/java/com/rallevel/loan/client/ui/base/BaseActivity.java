/*
 * Base for the app's activities. onCreate runs a fixed sequence so that subclasses only supply
 * bindLayout and init: lifecycle hook, full-screen flag, orientation, layout, view binding,
 * broadcast receiver, init, and finally the status bar. The login state is a LoginResponseBean
 * stored in ACache under "User". getLoginUserId, getBToken and getUserInfo read it; isLogin and
 * isLoginOutState build on getLoginUserId; loginOut and the "action_notification" receiver delete it.
 * onResume and onPause forward to MobclickAgent.
 */
package com.rallevel.loan.client.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.rallevel.loan.client.bean.response.LoginResponseBean;
import com.rallevel.loan.client.interf.ILoginCallback;
import com.rallevel.loan.client.net.RequestFactory;
import com.rallevel.loan.client.ui.mine.LoginActivity;
import com.rallevel.loan.client.util.ACache;
import com.rallevel.loan.net.rxlife.RxLifecycle;

import es.dmoral.toasty.Toasty;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class BaseActivity extends AppCompatActivity {

    public final String TAG = getClass().getSimpleName();

    public BaseActivity mBaseActivity;

    public Context mContext;
    public RequestFactory requestFactory;

    Unbinder bind;
    AlertDialog mAlertDialog;

    public BaseActivity() {
        // The factory is set in the constructor, so it is available before onCreate and to any
        // code run during construction.
        this.requestFactory = RequestFactory.getInstance();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxLifecycle.injectRxLifecycle(this);
        mBaseActivity = this;
        mContext = this;

        // isFullScreen is checked before bindLayout, so the window is already full screen when the
        // layout is set.
        if (isFullScreen()) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setRequestedOrientation(getOrientation());
        // bindLayout must call setContentView before ButterKnife.bind, or the bound views would
        // not be found. init runs after binding, so subclasses can use those views in init.
        bindLayout();
        bind = ButterKnife.bind(this);
        initBroadcast();
        init(savedInstanceState);

        setStatusBar();
    }


    protected void setStatusBar() {
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        // Every onCreate registers the receiver, so this call pairs with initBroadcast.
        unregisterReceiver(broadcastReceiver);
        // After this point the cache helpers pass null to ACache.get.
        mContext = null;
    }

    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_notification");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Any broadcast with action "action_notification" drops the cached login. After that,
     * getLoginUserId returns "" and isLoginOutState returns true.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ACache.get(mContext).remove("User");
        }
    };

    protected abstract void bindLayout();

    protected abstract void init(@Nullable Bundle savedInstanceState);

    public int getOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    protected boolean isFullScreen() {
        return false;
    }

    public void toast(Object object) {
        if (object != null) {
            Toasty.normal(mContext, object.toString()).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Observable.just has no scheduler here, so it emits synchronously inside subscribe and
     * mResult is filled before the return. When nothing of type LoginResponseBean is cached, the
     * filter drops the item and the result stays "". The result is null if the bean's user id is
     * null. Not named getUserId: Context already has a getUserId() that returns an int.
     */
    public String getLoginUserId() {
        mResult = "";
        Observable.just("User")
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // The instanceof test keeps the cast in map from throwing on any other
                        // object stored under "User". instanceof is already false for null.
                        return ACache.get(mContext).getAsObject(s) != null && ACache.get(mContext).getAsObject(s) instanceof LoginResponseBean;
                    }
                })
                .map(new Func1<String, LoginResponseBean>() {
                    @Override
                    public LoginResponseBean call(String s) {
                        return (LoginResponseBean) ACache.get(mContext).getAsObject(s);
                    }
                })
                .subscribe(new Action1<LoginResponseBean>() {
                    @Override
                    public void call(LoginResponseBean loginResponseBean) {
                        mResult = loginResponseBean.getUserId();
                    }
                });
        return mResult;
    }

    /**
     * Runs the same synchronous pipeline as getLoginUserId but yields getIdToken. It returns "" when
     * no user is cached.
     */
    public String getBToken() {
        mToken = "";
        Observable.just("User")
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return ACache.get(mContext).getAsObject(s) != null && ACache.get(mContext).getAsObject(s) instanceof LoginResponseBean;
                    }
                })
                .map(new Func1<String, LoginResponseBean>() {
                    @Override
                    public LoginResponseBean call(String s) {
                        return (LoginResponseBean) ACache.get(mContext).getAsObject(s);
                    }
                })
                .subscribe(new Action1<LoginResponseBean>() {
                    @Override
                    public void call(LoginResponseBean loginResponseBean) {
                        mToken = loginResponseBean.getIdToken();
                    }
                });
        return mToken;
    }

    public void loginOut() {
        // The user id for deleteAlias is read before the "User" entry is removed; in the other
        // order getLoginUserId would return "". The callback ignores the result.
        startActivity(new Intent(mContext, LoginActivity.class));
        PushAgent.getInstance(this).deleteAlias(getLoginUserId(), "AliasType", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {

            }
        });
        ACache.get(mContext).remove("User");

    }

    /**
     * Subscribers write into these scratch fields because an anonymous class cannot assign a local
     * variable.
     */
    private String mResult = "";
    private String mToken = "";

    /**
     * Returns the cached bean, or null when none is stored, through the same synchronous pipeline.
     */
    protected LoginResponseBean getUserInfo() {
        mLoginResponseBean = null;
        Observable.just("User")
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return ACache.get(mContext).getAsObject(s) != null && ACache.get(mContext).getAsObject(s) instanceof LoginResponseBean;
                    }
                })
                .map(new Func1<String, LoginResponseBean>() {
                    @Override
                    public LoginResponseBean call(String s) {
                        return (LoginResponseBean) ACache.get(mContext).getAsObject(s);
                    }
                })
                .subscribe(new Action1<LoginResponseBean>() {
                    @Override
                    public void call(LoginResponseBean loginResponseBean) {
                        mLoginResponseBean = loginResponseBean;
                    }
                });
        return mLoginResponseBean;
    }

    LoginResponseBean mLoginResponseBean = null;

    /**
     * A non-empty user id counts as logged in. Otherwise LoginActivity is opened and the callback
     * is never invoked.
     */
    public void isLogin(@NonNull ILoginCallback loginCallback) {
        if (!TextUtils.isEmpty(getLoginUserId()))
            loginCallback.success();
        else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * 是否是登出状态
     */
    protected boolean isLoginOutState() {
        return TextUtils.isEmpty(getLoginUserId());
    }

    // 缓存
    protected String getStringCache(String key) {
        // Reads the cache twice and turns a null or empty value into "".
        return !TextUtils.isEmpty(ACache.get(mContext).getAsString(key)) ? ACache.get(mContext).getAsString(key) : "";
    }

}
