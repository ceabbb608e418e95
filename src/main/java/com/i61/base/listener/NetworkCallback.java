/*
 * Request callback whose onNetworkFail defaults to doing nothing, so implementers may leave it
 * out.
 */
package com.i61.base.listener;

public interface NetworkCallback<T> {
    void onSuccess(T t);

    void onBizFail(int errorCode, String msg, Object rsp);

    default void onNetworkFail(int errorCode, String msg) {
    }

    void onComplete();
}
