/*
 * Wraps a status, message, timestamp and typed payload, with checks that classify the status code.
 */
package com.rallevel.loan.client.bean;

import android.text.TextUtils;

public class ResponseBean<T> {
    public DataBean<T> data;
    /**
     * Defaults to -1, so success() and loginOut() both return false when no status was set.
     */
    private int status = -1;
    private String timestamp;
    private String message;

    /**
     * A null or empty message is replaced by an empty string.
     */
    public String getMsg() {
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        return message;
    }

    public int getStatus() {
        return status;
    }

    public DataBean<T> getData() {
        return data;
    }

    public boolean success() {
        return status == 200;
    }

    public boolean loginOut() {
        return status == 352 || status == 353 || status == 354 || status == 355;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
