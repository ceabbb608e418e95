/*
 * Asynchronous result callback that receives either the payload or a failure code with a message.
 */
package com.i61.module.dlsaturn.network;

public interface ConfigCallBack<T> {

    void onSuccess(T t);

    void onFailed(int code, String errorMsg);
}
