/*
 * Result callback without a cancel method; SimpleProgressSubscriber reports through it.
 */
package com.rallevel.loan.net;

public interface OnSimpleResponseListener<T> {
     void onError(int code, String msg);
     void onSuccess(T entity);
}
