/*
 * Defines the contract for a theme course list that loads unlocked courses and sends lesson status
 * updates. It uses the same lesson status request and response types as the study report contract.
 */
package com.i61.ailesson.mvp.contract

import com.i61.ailesson.common.network.entity.ThemeCourseRequest
import com.i61.ailesson.common.network.entity.ThemeCourseResponse
import com.i61.aiutil.entity.net.request.UpdateLessonStatusRequest
import com.i61.aiutil.entity.net.response.UpdateLessonStatusResponse
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.BaseResponse

import io.reactivex.rxjava3.core.Flowable

interface ThemeCourseContract {

    interface View : BaseView {
        /**
         * The View receives the request together with the response, which lets it match a result
         * to the query that produced it.
         */
        fun getUnLockThemeCourseListSuccess(response: ThemeCourseResponse,request: ThemeCourseRequest)
    }

    interface Presenter : IPresenter {
        fun getUnLockThemeCourseList(request: ThemeCourseRequest)
        fun updateLessonStatus(request: UpdateLessonStatusRequest)
    }

    interface Model : IModel {
        fun getUnLockThemeCourseList(request: ThemeCourseRequest): Flowable<BaseResponse<ThemeCourseResponse>>
        /**
         * Unlike the course list call, this Model call returns a nullable Flowable, so callers
         * must check for null before subscribing.
         */
        fun updateLessonStatus(request: UpdateLessonStatusRequest) : Flowable<BaseResponse<UpdateLessonStatusResponse>>?
    }
}
