/*
 * An RxJava Subscriber that wraps a request with a ProgressDialogHandler and forwards results to
 * an OnResponseListener. onStart posts a show message, onNext passes each item to onSuccess, and
 * onCompleted or onError post a dismiss message. onError first maps the exception type to an error
 * code and a user-facing message. After the first dismiss the handler reference is dropped, so
 * later show or dismiss calls do nothing. It also exposes a LifecycleManager obtained from
 * RxLifecycle for the Context, and on cancel it unsubscribes and notifies the listener.
 */
package com.rallevel.loan.net;

import android.content.Context;

import com.rallevel.loan.net.rxlife.LifecycleManager;
import com.rallevel.loan.net.rxlife.RxLifecycle;
import com.rallevel.loan.net.rxlife.SubscriberLifecycleManager;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 */

public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener, SubscriberLifecycleManager {

    private OnResponseListener<T> mOnResponseListener;
    /**
     * Set to null once the first dismiss message is posted, after which show and dismiss are
     * no-ops.
     */
    private ProgressDialogHandler mProgressDialogHandler;
    LifecycleManager mLifecycleManager;

    public ProgressSubscriber(OnResponseListener<T> mSubscriberOnNextListener, Context context, boolean show) {
        mOnResponseListener = mSubscriberOnNextListener;
        mLifecycleManager = RxLifecycle.with(context);
        // cancelable is false, so the back key still cancels and finishes the Activity, but no
        // OnCancelListener is attached.
        mProgressDialogHandler = new ProgressDialogHandler(context, this, false, show);
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            // Posting, not calling, makes the dialog work run on the handler's thread even when
            // onStart is called on another thread.
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Nulled right after posting, so a later onError or onCompleted cannot post a second
            // dismiss.
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        // Order matters: ConnectException is a SocketException, and SocketTimeoutException and
        // SocketException are IOExceptions, so the specific checks must come first.
        if (e instanceof SocketTimeoutException) {
            if (mOnResponseListener != null) {
                mOnResponseListener.onError(NetConstants.NETERROR, "请求超时，请稍后重试");
            }
        } else if (e instanceof ConnectException) {
            if (mOnResponseListener != null) {
                mOnResponseListener.onError(NetConstants.NETERROR, "服务器异常，请稍后重试");
            }
        } else if (e instanceof HttpException){
            if(mOnResponseListener != null){
                mOnResponseListener.onError(NetConstants.NETERROR ,"网络异常，请检查网络");
            }
        } else if(e instanceof SocketException){
            if(mOnResponseListener != null){
                mOnResponseListener.onError(NetConstants.NETERROR ,"网络中断，请检查您的网络状态");
            }
        } else if(e instanceof UnknownHostException) {
            if (mOnResponseListener != null) {
                mOnResponseListener.onError(NetConstants.NETERROR, "服务器异常，请稍后重试");
            }
        } else if (e instanceof APIException) {
            if (mOnResponseListener != null) {
                mOnResponseListener.onError(((APIException)e).getCode() ,e.getMessage());
            }
        } else if (e instanceof IOException){
            if(mOnResponseListener != null){
                mOnResponseListener.onError(NetConstants.NETERROR ,"服务繁忙，请稍后重试");
            }
        }else {
            if (mOnResponseListener != null) {
                mOnResponseListener.onError(NetConstants.UNKONWERROR, e.getMessage());
            }
        }
        // Each error path dismisses the dialog, after the listener has run.
        dismissProgressDialog();
    }

    @Override
    public void onNext(T response) {
        // Runs once per emitted item; the dialog stays up until onCompleted or onError.
        if (mOnResponseListener != null) {
            mOnResponseListener.onSuccess(response);
        }
    }

    @Override
    public void onCancelProgress() {
        // The guard makes a repeated cancel unsubscribe and notify the listener only once.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
            mOnResponseListener.onCancel();
        }
    }

    @Override
    public LifecycleManager getLifecycleManager() {
        return mLifecycleManager;
    }
}
