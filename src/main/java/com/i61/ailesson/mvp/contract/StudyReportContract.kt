/*
 * Defines the contract for a study report. The Presenter loads a report by user course id and
 * sends lesson status updates, while the View only receives the report, which may be null.
 */
package com.i61.ailesson.mvp.contract

import com.i61.aiutil.entity.net.request.UpdateLessonStatusRequest
import com.i61.aiutil.entity.net.response.StudyReportResponse
import com.i61.aiutil.entity.net.response.UpdateLessonStatusResponse
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.BaseResponse

import io.reactivex.rxjava3.core.Flowable

interface StudyReportContract {

    interface Model : IModel {
        /**
         * Both Model calls return a nullable Flowable, so callers must handle a missing stream
         * before subscribing.
         */
        fun getStudyReport(userCourseId: Long) : Flowable<BaseResponse<StudyReportResponse>>?
        fun updateLessonStatus(request: UpdateLessonStatusRequest) : Flowable<BaseResponse<UpdateLessonStatusResponse>>?
    }

    interface View : BaseView {
        fun getStudyReportSuccess(data: StudyReportResponse?)
    }

    interface Presenter : IPresenter {
        fun getStudyReport(userCourseId: Long)
        /**
         * No View callback carries the UpdateLessonStatusResponse, so this contract's View never
         * receives the update's result.
         */
        fun updateLessonStatus(request: UpdateLessonStatusRequest)
    }
}
