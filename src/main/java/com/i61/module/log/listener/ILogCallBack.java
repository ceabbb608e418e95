/*
 * Delivers a result of type T, or an error code and message.
 */
package com.i61.module.log.listener;

public interface ILogCallBack<T> {

    void onSuccess(T t);

    void onFailed(int errorCode, String errorMsg);
}
