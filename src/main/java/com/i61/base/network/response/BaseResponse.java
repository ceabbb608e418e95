package com.i61.base.network.response;

/**
 * The gateway's common answer: code 0 is success, message explains a failure, data is the payload.
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private boolean succeed;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
