/*
 * Defines the view contract for loading screens. The view supplies request parameters and receives
 * success, network-failure, business-failure and completion callbacks, each tagged with a request
 * status. It also switches between content and loading views, and its completion and
 * business-failure callbacks do nothing by default.
 */
package com.i61.base.mvp

import com.i61.base.listener.IEmptyViewStubIntf
import com.i61.base.listener.IReloadViewStubIntf

/**
 * 数据加载view的基类
 */
interface IBaseLoadingView<T> : BaseView, IReloadViewStubIntf,
    IEmptyViewStubIntf {
    fun getParaMap(): MutableMap<String, Any?>?
    fun onResponseSucceed(response: T, reqStatus: Int)
    fun onRspNetworkFailed(reqStatus: Int, code: Int, message: String?)

    /**
     * 默认实现为空
     */
    fun onRspCompleted(reqStatus: Int) {
    }

    /**
     * 业务型错误回调，默认实现为空
     */
    fun onRspBizFailed(reqStatus: Int, code: Int, message: String?, extra: Any?) {
    }

    fun showContentView()
    fun showLoadingView()

    override fun showLoading()
    override fun hideLoading()
}
