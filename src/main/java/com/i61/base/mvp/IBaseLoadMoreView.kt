/*
 * View contract for paged lists: hides the load-more footer and flags whether more pages remain.
 */
package com.i61.base.mvp

/**
 * 加载更多界面接口
 */
interface IBaseLoadMoreView<T> :
    IBaseRefreshView<T> {
    fun hideLoadMoreView()

    /**
     * 设置是否仍有更多数据
     *
     * @param hasMore
     */
    fun setHasMoreData(hasMore: Boolean)
}
