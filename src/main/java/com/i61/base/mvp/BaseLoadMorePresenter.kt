/*
 * Adds page-numbered loading on top of the refresh presenter, and onRequest writes the page being
 * requested into the view's parameter map under "page" before each call. Full loads and refreshes
 * reset both counters to page 1 through initBeforeReq. loadMore asks for the page after the last
 * one received, and mCurrentPage only advances when that page succeeds. Subclasses decide through
 * isListEmpty whether a response counts as empty, which picks the empty view on load or refresh.
 */
package com.i61.base.mvp

abstract class BaseLoadMorePresenter<T: Any, M : IBaseLoadMoreModel<T>, V : IBaseLoadMoreView<T>>
    (view: V) : BaseRefreshPresenter<T, M, V>(view) {
    val REQUEST_PAGE: String = "page"
    private val START_PAGE_INDEX: Int = 1
    /**
     * Stays 0 until a load or refresh resets it, and currentPage() reports it.
     */
    private var mCurrentPage: Int = START_PAGE_INDEX - 1
    /**
     * Page number sent with the next request; it is set before onRequest puts it in the map.
     */
    private var mRequestingPage: Int = 0


    private val mHasMore: Boolean = true

    abstract fun isListEmpty(data: T): Boolean

    /**
     * 重置当前页，和请求到的页码
     */
    private fun initBeforeReq() {
        if (view != null) {
            view!!.hideLoadMoreView()
        }

        mRequestingPage = START_PAGE_INDEX
        mCurrentPage = START_PAGE_INDEX
    }

    override fun onRequest(pageStatus: Int) {
        if (view != null && view!!.getParaMap() != null) {
            view!!.getParaMap()!!.put(REQUEST_PAGE, mRequestingPage)
        }
        super.onRequest(pageStatus)
    }

    override fun onRspCompleted(pageStatus: Int) {
        super.onRspCompleted(pageStatus)
        if (pageStatus == REQ_STATUS_LOAD_MORE) {
            if (view != null) {
                view!!.hideLoadMoreView()
            }
        }
    }

    /**
     * Load marks the presenter loaded and shows the empty or content view, and refresh also tells
     * the view whether more data exists. Load-more only advances the page and passes the data on,
     * even when it is empty.
     */
    override fun onResponseSucceed(reqStatus: Int, data: T) {
        val dataIsNull: Boolean = isListEmpty(data)
        if (reqStatus == REQ_STATUS_LOAD) {
            setLoaded(true)
            mCurrentPage = START_PAGE_INDEX
            if (dataIsNull) {
                if (view != null) {
                    view!!.showEmptyView("")
                }
            } else {
                if (view != null) {
                    view!!.showContentView()
                }
                if (view != null) {
                    view!!.onResponseSucceed(data, reqStatus)
                }
            }
        } else if (reqStatus == REQ_STATUS_REFRESH) {
            mCurrentPage = START_PAGE_INDEX
            if (view != null) {
                view!!.setHasMoreData(!dataIsNull)
            }
            if (dataIsNull) {
                if (view != null) {
                    view!!.showEmptyView("")
                }
            } else {
                if (view != null) {
                    view!!.onResponseSucceed(data, reqStatus)
                }
            }
        } else if (reqStatus == REQ_STATUS_LOAD_MORE) {
            // After page 1, loadMore requests 2 and a success here makes the current page 2, so
            // the next loadMore asks for 3.
            mCurrentPage++
            if (view != null) {
                view!!.onResponseSucceed(data, reqStatus)
            }
        }
    }


    override fun request(isSilentReq: Boolean) {
        // Resets paging before the base call, so the map carries page 1.
        initBeforeReq()
        super.request(isSilentReq)
    }

    fun loadMore() {
        // Skipped while a load or refresh runs, so pages never overlap; onRspCompleted clears the
        // loading flag set here.
        if (view != null && !isLoading() && mHasMore && !isRefreshing) {
            mRequestingPage = this.mCurrentPage +1
            setLoading(true)
            onRequest(REQ_STATUS_LOAD_MORE)
        }
    }

    override fun refresh(isInterceptLoadView: Boolean) {
        initBeforeReq()
        super.refresh(isInterceptLoadView)
    }

    /**
     * @return 当前的页码
     */
    fun currentPage(): Int {
        return mCurrentPage
    }
}
