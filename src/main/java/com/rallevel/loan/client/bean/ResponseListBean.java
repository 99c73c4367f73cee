package com.rallevel.loan.client.bean;

import android.text.TextUtils;

import java.util.List;

public class ResponseListBean<T> {
    public List<T> data;

    private int status;

    private String timestamp;


    private String message;

    public String getMessage() {
        // Null or empty message is replaced by "" and stored, so getMessage never returns null.
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        return message;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Throws NullPointerException when data is null, and returns the list's toString rather than
     * the list.
     */
    public String getData() {
        return data.toString();
    }

    /**
     * Only status 200 counts as success.
     */
    public boolean success(){
        return status ==200;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
