/*
 * Declares the model contract for loading requests: given an optional parameter map, it returns a
 * Flowable of wrapped responses.
 */
package com.i61.base.mvp

import com.i61.base.network.response.BaseResponse

import io.reactivex.rxjava3.core.Flowable

/**
 * 数据加载model的基类
 * 作用：像Retrofit等一些需要耗时的请求，都需要Model先去对他们进行加工
 * 获取到加工处理后的数据后，再传递给Presenter，最后Presenter把数据传递到View层
 */
interface IBaseLoadingModel<T> : IModel {
    fun onLoadingRequest(paraMap:Map<String, Any?>? = null): Flowable<BaseResponse<T>>
}
