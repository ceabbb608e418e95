/*
 * Sends a "has watched" report for a video record through the CommonVideoModel that init creates.
 * hasWatched wraps the record id in a HasWatchedRequest and hands the call to execute. No result
 * reaches the view: success, business failure and completion are all ignored.
 */
package com.i61.ailesson.mvp.presenter

import com.i61.ailesson.mvp.presenter.WrapPresenter
import com.i61.ailesson.mvp.contract.CommonVideoContract
import com.i61.ailesson.mvp.model.CommonVideoModel
import com.i61.aiutil.entity.net.request.HasWatchedRequest
import com.i61.base.listener.NetworkCallback

class CommonVideoPresenter(rootView: CommonVideoContract.View?) : WrapPresenter<CommonVideoContract.Model, CommonVideoContract.View?>(rootView), CommonVideoContract.Presenter{

    init {
        model = CommonVideoModel()
    }

    override fun hasWatched(recordId: Long)
    {
        execute(model?.hasWatched(HasWatchedRequest(recordId)), object : NetworkCallback<String> {
            override fun onSuccess(data: String?) {
            }

            // Network failures only get the NetworkCallback default. Nothing is shown or retried.
            override fun onNetworkFail(code: Int, message: String?) {
                super.onNetworkFail(code, message)
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
            }

            override fun onComplete() {
            }
        })
    }
}
