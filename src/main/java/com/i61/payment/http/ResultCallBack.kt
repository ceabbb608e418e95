/*
 * Adapts an ApiResponse stream into two callbacks: a response with isSuccess set goes to
 * onSuccess, while any other response or stream error goes to onError(code, msg).
 */
package com.i61.payment.http

import io.reactivex.rxjava3.subscribers.DisposableSubscriber
import retrofit2.HttpException

abstract class ResultCallBack<T : Any?> : DisposableSubscriber<ApiResponse<T>>() {

    /**
     * HttpException reaches onError(code, msg) with its HTTP code. Any other throwable reaches onError(-1, msg).
     */
    override fun onError(t: Throwable) = when (t) {
        is HttpException -> onError(t.code(), t.message())
        else -> onError(-1, t.message)
    }

    override fun onNext(response: ApiResponse<T>?) {
        // A null response triggers neither callback.
        response?.let {
            when (it.isSuccess) {
                // onSuccess receives null when data is absent.
                true  -> onSuccess(it.mData)
                false -> onError(it.mCode, it.mMsg)
            }

        }
    }

    /**
     * Completion is ignored; only onSuccess or onError report the outcome.
     */
    override fun onComplete() {

    }

    abstract fun onError(code: Int, msg: String?)

    abstract fun onSuccess(data: T?)
}
