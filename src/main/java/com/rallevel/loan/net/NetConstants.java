/*
 * Negative codes passed to listeners when no server status applies: network failure and
 * unrecognised error.
 */
package com.rallevel.loan.net;

public class NetConstants {
    //网络异常
    public static final int NETERROR = -1000;
    //未知的错误
    public static final int UNKONWERROR = -1001;
}
