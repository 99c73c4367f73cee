/*
 * Runs the same show, forward and dismiss flow as ProgressSubscriber, but reports through an
 * OnSimpleResponseListener and maps errors differently. For an HttpException it parses the error
 * body as ErrorResponseBean JSON, so the server's own status and message reach the listener. It
 * falls back to the generic network message when the body cannot be read or parsed, or has no
 * status. Each error is first logged under the okhttp tag. Cancelling only unsubscribes, since
 * this listener has no cancel callback.
 */
package com.rallevel.loan.net;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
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

public class SimpleProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener, SubscriberLifecycleManager {
    private LifecycleManager mLifecycleManager;
    private OnSimpleResponseListener<T> mOnResponseListener;
    /**
     * Nulled once the first dismiss is posted, so later show and dismiss calls are no-ops.
     */
    private ProgressDialogHandler mProgressDialogHandler;

    @Override
    public LifecycleManager getLifecycleManager() {
        return mLifecycleManager;
    }

    public SimpleProgressSubscriber(OnSimpleResponseListener<T> mSubscriberOnNextListener, Context context, boolean show) {
        mOnResponseListener = mSubscriberOnNextListener;
        mLifecycleManager = RxLifecycle.with(context);
        // cancelable is false, so the dialog attaches no OnCancelListener.
        mProgressDialogHandler = new ProgressDialogHandler(context, this, false, show);
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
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

        // Log.d rejects a null message, so a null is replaced with the text "null".
        Log.d("okhttp" ,e.getMessage() == null ? "null" : e.getMessage() );
        if (e instanceof SocketTimeoutException) {
            if (mOnResponseListener != null) {
                mOnResponseListener.onError(NetConstants.NETERROR, "请求超时，请稍后重试");
            }
        } else if (e instanceof ConnectException) {
            if (mOnResponseListener != null) {
                mOnResponseListener.onError(NetConstants.NETERROR, "服务器异常，请稍后重试");
            }
        } else if (e instanceof IOException && !(e instanceof SocketException) && !(e instanceof UnknownHostException)){
            if(mOnResponseListener != null){
                mOnResponseListener.onError(NetConstants.NETERROR ,"服务繁忙，请稍后重试");
            }
        } else if (e instanceof HttpException){
            String body = null;
            ErrorResponseBean errorResponseBean = null;
            try {
                // Any failure, such as a missing error body, a read error or invalid JSON, is
                // swallowed and leaves errorResponseBean null. An empty body also gives null,
                // because Gson returns null for empty input. Either way the fallback below is
                // chosen.
                body = ((HttpException) e).response().errorBody().string();
                errorResponseBean = new Gson().fromJson(body , ErrorResponseBean.class);
            } catch (Exception ignored) {
            }

            if(mOnResponseListener != null){
                // -1 is the field's default, so a missing status falls back. For example,
                // {"status":401,"message":"x"} gives onError(401,"x"), while {"message":"x"} gives
                // NETERROR.
                if(errorResponseBean != null && errorResponseBean.getStatus() != -1) {
                    // getMsg returns "" when the body had no message.
                    mOnResponseListener.onError(errorResponseBean.getStatus(), errorResponseBean.getMsg());
                } else{
                    mOnResponseListener.onError(NetConstants.NETERROR ,"网络异常，请检查网络");
                }
            }
        } else if(e instanceof SocketException){
            if(mOnResponseListener != null){
                mOnResponseListener.onError(NetConstants.NETERROR ,"网络中断，请检查您的网络状态");
            }
        } else if(e instanceof UnknownHostException) {
            if (mOnResponseListener != null) {
                mOnResponseListener.onError(NetConstants.NETERROR, "服务器异常，请稍后重试");
            }
        }else if (e instanceof APIException){
            if (mOnResponseListener != null) {
                mOnResponseListener.onError(((APIException)e).getCode() ,e.getMessage());
            }
        } else {
            if (mOnResponseListener != null) {
                mOnResponseListener.onError(NetConstants.UNKONWERROR, e.getMessage());
            }
        }
        // Each error path dismisses the dialog, after the listener has run.
        dismissProgressDialog();
    }

    @Override
    public void onNext(T response) {
        if (mOnResponseListener != null) {
            mOnResponseListener.onSuccess(response);
        }
    }

    @Override
    public void onCancelProgress() {
        if (!this.isUnsubscribed()) {
            // Unsubscribing stops further delivery to this subscriber; the listener is not told.
            this.unsubscribe();
        }
    }
}
