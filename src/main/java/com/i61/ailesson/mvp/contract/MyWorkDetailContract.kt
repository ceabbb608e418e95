/*
 * Defines the contract for a single work detail. The Presenter takes a homework id, the Model
 * takes a MyWorkDetailRequest built from it, and the View receives the detail on success.
 */
package com.i61.ailesson.mvp.contract

import com.i61.aiutil.entity.net.request.MyWorkDetailRequest
import com.i61.aiutil.entity.net.response.MyWorkDetailResponse
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.BaseResponse

import io.reactivex.rxjava3.core.Flowable

interface MyWorkDetailContract {

    interface Model : IModel {
        fun getMyWorkDetail(request: MyWorkDetailRequest): Flowable<BaseResponse<MyWorkDetailResponse>>
    }

    interface View : BaseView {
        fun getMyWorkDetailSucceed(data: MyWorkDetailResponse)
        /**
         * Failure has an empty default body, while success must be implemented and takes a
         * non-null response, so a null payload cannot be passed to the success callback.
         */
        fun getMyWorkDetailFailed() {}
    }

    interface Presenter : IPresenter {
        fun getMyWorkDetail(homeWorkId: Long)
    }
}
