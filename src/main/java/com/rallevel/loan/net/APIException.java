/*
 * A response whose envelope status is not 200: carries the server's status and message to the
 * subscribers' onError.
 */
package com.rallevel.loan.net;

public class APIException extends RuntimeException {

    private final int code;

    public APIException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
