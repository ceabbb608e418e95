/*
 * Adds refresh-indicator control to the loading view; its completion and business-failure
 * overrides only call the empty defaults.
 */
package com.i61.base.mvp

/**
 * 刷新类型view的基类
 */
interface IBaseRefreshView<T> : IBaseLoadingView<T> {
    fun setRefreshing(refreshing: Boolean)
    fun setRefreshEnabled(enabled: Boolean)
    override fun onRspCompleted(reqStatus: Int) {
        super.onRspCompleted(reqStatus)
    }

    override fun onRspBizFailed(reqStatus: Int, code: Int, message: String?, extra: Any?) {
        super.onRspBizFailed(reqStatus, code, message, extra)
    }
}
