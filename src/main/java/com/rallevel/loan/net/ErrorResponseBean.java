/*
 * Error body read by Gson: status stays -1 when the JSON lacks it, success is true only for 200,
 * and getMsg turns a null or empty message into "" and stores it back.
 */
package com.rallevel.loan.net;

import android.text.TextUtils;

public class ErrorResponseBean {

    private int status = -1;
    private String message;
    private String timestamp;

    public String getMsg() {
        if(TextUtils.isEmpty(message)){
            message = "";
        }
        return message;
    }

    public int getStatus() {
        return status;
    }

    public boolean success(){
        return status == 200;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
