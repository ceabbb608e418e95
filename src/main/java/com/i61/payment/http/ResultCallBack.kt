package com.i61.payment.http

import io.reactivex.rxjava3.subscribers.DisposableSubscriber
import retrofit2.HttpException

abstract class ResultCallBack<T : Any?> : DisposableSubscriber<ApiResponse<T>>() {

    /**
     * Only HttpException reaches onError(code, msg). Any other throwable produces no callback.
     */
    override fun onError(t: Throwable) = when (t) {
        is HttpException -> onError(t.code(), t.message())
        else -> {
        }
    }

    /**
     * A null response produces no callback.
     */
    override fun onNext(response: ApiResponse<T>?) {
        response?.let {
            when (it.isSuccess) {
                true  -> onSuccess(it.mData)
                false -> onError(it.mCode, it.mMsg)
            }

        }
    }

    override fun onComplete() {

    }

    abstract fun onError(code: Int, msg: String?)

    abstract fun onSuccess(data: T?)
}
