/*
 * Groups the MVP contracts for video records: a presenter that marks a record as watched by its
 * id, a model with three network calls that each return a Flowable of BaseResponse, and a view
 * with no members beyond BaseView.
 */
package com.i61.ailesson.mvp.contract

import com.i61.aiutil.entity.net.request.AccumulateStudyTimeRequest
import com.i61.aiutil.entity.net.request.HasWatchedRequest
import com.i61.aiutil.entity.net.request.UpdateRecordPositionRequest
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.BaseResponse
import io.reactivex.rxjava3.core.Flowable

interface CommonVideoContract {

    interface Presenter : IPresenter {
        /**
         * Takes a bare record id, whereas Model.hasWatched takes a full HasWatchedRequest.
         */
        fun hasWatched(recordId: Long)
    }

    interface Model : IModel {
        fun hasWatched(request: HasWatchedRequest): Flowable<BaseResponse<String>>
        fun updateUserRecordPosition(request: UpdateRecordPositionRequest): Flowable<BaseResponse<Any>>
        fun accumulateStudyTime(request: AccumulateStudyTimeRequest): Flowable<BaseResponse<Any>>
    }

    interface View : BaseView
}
