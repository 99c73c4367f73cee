/*
 * Base fragment that builds its view through createView, binds it with ButterKnife and then calls
 * init. It also keeps one "really visible" flag. The flag combines the user-visible hint,
 * isVisible, hidden changes, attachment of the root view, and the parent's visibility. The parent
 * is either a BaseFragment, on which this fragment registers itself as listener, or the host's
 * onStart/onStop. Each change is passed to its own listener, so nested children recompute. Login
 * and cache helpers delegate to a BaseActivity host and return "", null or false otherwise.
 */
package com.rallevel.loan.client.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.rallevel.loan.client.bean.response.LoginResponseBean;
import com.rallevel.loan.client.interf.ILoginCallback;
import com.rallevel.loan.client.net.RequestFactory;
import com.rallevel.loan.client.ui.mine.LoginActivity;
import com.rallevel.loan.client.util.ACache;

import java.text.DecimalFormat;

public abstract class BaseFragment extends Fragment
        implements View.OnAttachStateChangeListener, OnFragmentVisibilityChangedListener {

    public final String TAG = getClass().getSimpleName();
    public Context mContext;
    public RequestFactory requestFactory;
    public BaseFragment mBaseFragment;
    protected RxPermissions mRxPermissions;
    Unbinder unbinder;

    public BaseFragment() {
        this.requestFactory = RequestFactory.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so getContext already returns the host.
        this.mContext = getContext();
        // RxPermissions is built on the host activity; permissionsGrant queries it.
        mRxPermissions = new RxPermissions(getActivity());
        mBaseFragment = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        // The binding targets the view from createView, and onDestroy releases it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Root-view attach and detach events feed checkVisibility. onViewDetachedFromWindow
        // removes the listener again.
        view.addOnAttachStateChangeListener(this);
        init(view, savedInstanceState);
    }

    protected abstract View createView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState);

    protected abstract void init(View view, @Nullable Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    //-----------------------------------fragment显示、隐藏状态,父Activity显示、隐藏状态订阅及回调接口

    private boolean mParentActivityVisible = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        // The parent holds a single listener field, so it notifies the child attached most
        // recently, and a child detaching clears it only while it is that child.
        if (fragment != null && fragment instanceof BaseFragment) {
            mParentFragment = (BaseFragment) fragment;
            mParentFragment.setOnVisibilityChangedListener(this);
        }
        checkVisibility(true);
    }

    @Override
    public void onDetach() {
        // The fragment unregisters from the parent before mParentFragment is cleared at the end of
        // onDetach.
        if (mParentFragment != null && mParentFragment.mListener == this) {
            mParentFragment.setOnVisibilityChangedListener(null);
        }

        super.onDetach();
        checkVisibility(false);
        mParentFragment = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        onActivityVisibilityChanged(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        onActivityVisibilityChanged(false);
    }

    /**
     * The host's started state counts as parent visibility only when there is no parent
     * BaseFragment.
     */
    protected void onActivityVisibilityChanged(boolean visible) {
        mParentActivityVisible = visible;
        checkVisibility(visible);
    }

    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        checkVisibility(visible);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibility(isVisibleToUser);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        checkVisibility(true);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        checkVisibility(false);
    }

    private OnFragmentVisibilityChangedListener mListener;

    public void setOnVisibilityChangedListener(OnFragmentVisibilityChangedListener listener) {
        mListener = listener;
    }

    private BaseFragment mParentFragment;

    /**
     * Returns at once when the requested state already equals mVisible. Otherwise the result is
     * the hint AND parent visibility AND isVisible, so a true request can still give false.
     * Example: hint true and parent visible but isVisible false leaves mVisible false, with no
     * callback.
     */
    private void checkVisibility(boolean shouldBeVisible) {
        if (shouldBeVisible == mVisible) return;

        boolean parentVisible = mParentFragment == null
                ? mParentActivityVisible : mParentFragment.isFragmentVisible();
        boolean superVisible = super.isVisible();
        boolean visible = getUserVisibleHint();
        visible = visible && parentVisible && superVisible;

        if (visible != mVisible) {
            mVisible = visible;
            onVisibilityChanged(mVisible);
        }
    }

    /**
     * Called only when mVisible flips. An override should call super so that child fragments are
     * still notified.
     */
    protected void onVisibilityChanged(boolean visible) {
        if (mListener != null) {
            mListener.onFragmentVisibilityChanged(visible);
        }
    }

    private boolean mVisible = false;

    public boolean isFragmentVisible() {
        return mVisible;
    }

    // 获取两位小数的金额
    protected String moneyFloat(String value) {
        // Groups thousands and keeps at most two decimals, dropping trailing zeros: "1234.5"
        // becomes "1,234.5". Non-numeric input throws NumberFormatException.
        DecimalFormat df = new DecimalFormat("#,###.##");
        return df.format(Double.parseDouble(value));
    }

    protected String noScienceFloat(float value) {
        // Uses no grouping and at most two decimals, and prints plain digits rather than exponent
        // form: 1.0E7f becomes "10000000".
        DecimalFormat df = new DecimalFormat("####.##");
        return df.format(value);
    }

    protected void log(Object message) {
    }

    protected String wrapEmptyOrNullString(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    public void toast(Object msg) {
        // Does nothing when the fragment is detached or the host is not a BaseActivity.
        if (getActivity() == null || !(getActivity() instanceof BaseActivity)) return;
        ((BaseActivity) getActivity()).toast(msg);
    }

    /**
     * Returns true only if every permission is granted; an empty argument list gives true.
     */
    protected boolean permissionsGrant(String... permissions) {
        for (String permission : permissions) {
            if (!mRxPermissions.isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike BaseActivity.loginOut, this version deletes no push alias, and it finishes the host
     * activity.
     */
    protected void loginOut() {
        startActivity(new Intent(mContext, LoginActivity.class));
        ACache.get(mContext).remove("User");
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected String getUserId() {
        return getActivity() != null && getActivity() instanceof BaseActivity ?
                ((BaseActivity) getActivity()).getLoginUserId() : "";
    }

    protected String getBToken() {
        return getActivity() != null && getActivity() instanceof BaseActivity ?
                ((BaseActivity) getActivity()).getBToken() : "";
    }

    protected LoginResponseBean getUserInfo() {
        return getActivity() != null && getActivity() instanceof BaseActivity ?
                ((BaseActivity) getActivity()).getUserInfo() : null;
    }

    public void isLogin(@NonNull ILoginCallback loginCallback) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).isLogin(loginCallback);
        }
    }

    /**
     * 是否是登出状态
     */
    protected boolean isLoginOutState() {
        // Returns false when there is no BaseActivity host, so a detached fragment does not report
        // a logged-out state.
        return getActivity() != null && getActivity() instanceof BaseActivity ?
                ((BaseActivity) getActivity()).isLoginOutState() : false;
    }

    // 缓存
    protected String getStringCache(String key) {
        return getActivity() != null && getActivity() instanceof BaseActivity ?
                ((BaseActivity) getActivity()).getStringCache(key) : "";
    }


}
