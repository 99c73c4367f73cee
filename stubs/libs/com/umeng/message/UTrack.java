/*
 * Stand-in for Umeng push's alias tracker (com.umeng.message.UTrack). Only the callback type the
 * app uses is provided; nothing talks to Umeng's servers.
 */
package com.umeng.message;

public class UTrack {

    private UTrack() {
    }

    /** Result of an alias operation. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
