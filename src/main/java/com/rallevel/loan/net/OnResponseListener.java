/*
 * Result callback; ProgressSubscriber calls onSuccess per item, onError with a code and message,
 * and onCancel when a cancel arrives.
 */
package com.rallevel.loan.net;

public interface OnResponseListener<T> {
     void onCancel();
     void onError(int code, String msg);
     void onSuccess(T entity);
}
