/*
 * Gson-parsed response envelope for the log module. Code and msg are read-only, and data is the
 * typed payload, which may be null.
 */
package com.i61.module.log.impl.network;

import androidx.annotation.Keep;

@Keep
public class BaseResp<T> {
    private int code;
    private String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "BaseResp{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
