/*
 * Drives one data screen through a model request and sends each outcome back to the view with its
 * request status: load, refresh or load-more. request guards against overlap with mIsLoading, sets
 * it and calls onRequest, which hands the model's request for the view's parameter map to execute
 * along with a callback; onComplete clears mIsLoading again. mIsLoaded records a successful first
 * load, so start does nothing afterwards and a later business failure no longer swaps in the
 * reload view. Subclasses supply the model through initModel, which runs from this constructor
 * before subclass properties are initialized.
 */
package com.i61.base.mvp

import com.i61.base.listener.NetworkCallback

abstract class BaseLoadingPresenter<T: Any, M : IBaseLoadingModel<T>, V : IBaseLoadingView<T>>
    (view: V) : BasePresenter<M, V>(view) {
    /**
     * True from request start until onRspCompleted, and it blocks new load, refresh or load-more
     * calls.
     */
    private var mIsLoading = false

    /**
     * Set by the first successful load or by setLoaded; start and onRspBizFailed read it.
     */
    private var mIsLoaded = false


    init {
        model = initModel()
    }


    private fun isDataEmpty(data: T) = false

    /**
     * 网络请求成功但业务失败
     *
     * @param reqStatus
     * @param errorCode
     * @param errorMsg
     */
    open fun onRspBizFailed(reqStatus: Int, errorCode: Int, errorMsg: String?, data: Any?) {
        // Only a failed first load with nothing shown yet swaps in the reload view; the view is
        // told of the failure in every case.
        if (reqStatus == REQ_STATUS_LOAD && !mIsLoaded) {
            if (view != null) {
                view!!.showReloadView()
            }
        }
        if (view != null) {
            this.view!!.onRspBizFailed(
                reqStatus, errorCode, errorMsg, data
            )
        }
    }

    open fun onRspCompleted(reqStatus: Int) {
        mIsLoading = false
        if (this.view != null) {
            this.view!!.onRspCompleted(reqStatus)
        }
    }

    /**
     * Load status also marks the presenter loaded and shows the content view before the data goes
     * to the view.
     */
    open fun onResponseSucceed(reqStatus: Int, t: T) {
        if (reqStatus == REQ_STATUS_LOAD) {
            mIsLoaded = true
            if (view != null) {
                view!!.showContentView()
            }
        }
        if (isDataEmpty(t) && (reqStatus == REQ_STATUS_LOAD || reqStatus == REQ_STATUS_REFRESH)) {
            if (view != null) {
                view!!.showEmptyView("")
            }
        } else {
            if (view != null) {
                view!!.onResponseSucceed(t, reqStatus)
            }
        }
    }


    open fun request(isSilentReq: Boolean = false) {
        if (!mIsLoading) {
            if (!isSilentReq) {
                if (view != null) {
                    view!!.showLoadingView()
                }
            }
            mIsLoading = true
            onRequest(REQ_STATUS_LOAD)
        }
    }

    open fun onRequest(pageStatus: Int= REQ_STATUS_LOAD) {
        // The callback captures pageStatus, so each outcome is reported under the status it was
        // requested with.
        execute(
            (if (model == null) null else model!!.onLoadingRequest(
                if (view == null) null else view!!.getParaMap()
            )),
            object : NetworkCallback<T> {
                override fun onSuccess(response: T) {
                    this@BaseLoadingPresenter.onResponseSucceed(
                        pageStatus,
                        response
                    )
                }

                override fun onBizFail(code: Int, msg: String?, data: Any?) {
                    this@BaseLoadingPresenter.onRspBizFailed(
                        pageStatus, code, msg, data
                    )
                }

                override fun onNetworkFail(code: Int, msg: String?) {
                    this@BaseLoadingPresenter.onRspNetworkFailed(
                        pageStatus, code, msg
                    )
                }

                override fun onComplete() {
                    this@BaseLoadingPresenter.onRspCompleted(
                        pageStatus
                    )
                }
            })
    }


    abstract fun initModel(): M

    /**
     * Once loaded, this does nothing, so repeat calls after a successful first load send no
     * request.
     */
    fun start(isSlientReq: Boolean = false) {
        if (view != null && !mIsLoaded) {
            request(isSlientReq)
        }
    }

    open fun onRspNetworkFailed(reqStatus: Int, errorCode: Int, errorMsg: String?) {
        if (view != null) {
            view!!.onRspNetworkFailed(reqStatus, errorCode, errorMsg)
        }
    }

    fun setLoaded(isLoaded: Boolean) {
        this.mIsLoaded = isLoaded
    }

    fun isLoading(): Boolean {
        return this.mIsLoading
    }

    fun setLoading(isLoading: Boolean) {
        this.mIsLoading = isLoading
    }

    companion object {
        /**
         * Status codes carried from request to callbacks: 0 is the first load, 1 is refresh and 2
         * is the next page.
         */
        val REQ_STATUS_LOAD: Int = 0

        val REQ_STATUS_REFRESH: Int = 1

        val REQ_STATUS_LOAD_MORE: Int = 2


    }
}
