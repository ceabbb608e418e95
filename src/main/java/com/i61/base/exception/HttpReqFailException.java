package com.i61.base.exception;

/**
 * The server answered, but with a business error code.
 */
public class HttpReqFailException extends RuntimeException {
    private final int errorCode;

    public HttpReqFailException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
