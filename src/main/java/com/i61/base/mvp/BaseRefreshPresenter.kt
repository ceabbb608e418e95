/*
 * Adds pull-to-refresh. refresh runs only when no load or refresh is in progress, sets both flags
 * and requests with refresh status. onRspCompleted clears the refresh flag and the view's
 * indicator before the base clears loading.
 */
package com.i61.base.mvp

abstract class BaseRefreshPresenter<T : Any, M : IBaseRefreshModel<T>, V : IBaseRefreshView<T>>
    (view: V) : BaseLoadingPresenter<T, M, V>(view) {
    private var mIsRefreshing = false

    override fun onRspCompleted(reqStatus: Int) {
        this.setRefreshing(false)
        super.onRspCompleted(reqStatus)
    }

    fun setRefreshing(isRefreshing: Boolean) {
        this.mIsRefreshing = isRefreshing
        if (this.view != null) {
            this.view!!.setRefreshing(isRefreshing)
        }
    }

    open fun refresh(isInterceptLoadView: Boolean = false) {
        if (!this.isLoading() && !mIsRefreshing) {
            // With isInterceptLoadView set, the view's refresh indicator is turned off while the
            // request still runs.
            if (isInterceptLoadView && this.view != null) {
                this.view!!.setRefreshing(false)
            }
            this.mIsRefreshing = true
            setLoading(true)
            onRequest(REQ_STATUS_REFRESH)
        }
    }


    val isRefreshing: Boolean
        get() = this.mIsRefreshing
}
