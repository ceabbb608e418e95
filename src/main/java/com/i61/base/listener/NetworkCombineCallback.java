/*
 * Callback delivering two result types together in a CombineResp, or a failure.
 */
package com.i61.base.listener;

import com.i61.base.entity.CombineResp;

public interface NetworkCombineCallback<T, V> {
    void onSuccess(CombineResp<T, V> r);

    void onFail(int code, String msg, Object rsp);

}
