/*
 * Defines the contract for parental monitoring settings. The Model reads and writes both the
 * monitor config and the study duration, but the Presenter and View cover only writing the config.
 */
package com.i61.ailesson.mvp.contract

import com.i61.aiutil.entity.bean.ParentMonitorConfigResponse
import com.i61.aiutil.entity.bean.StudyDurationResponse
import com.i61.aiutil.entity.net.request.ParentMonitorConfigRequest
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.BaseResponse

import io.reactivex.rxjava3.core.Flowable

interface ParentMonitorContract {
    interface Presenter : IPresenter {
        fun setMonitorConfig(monitorConfig: ParentMonitorConfigRequest)
    }

    interface Model : IModel {
        fun getMonitorConfig(): Flowable<BaseResponse<ParentMonitorConfigResponse>>
        fun getStudyDuration(): Flowable<BaseResponse<StudyDurationResponse>>
        /**
         * The study duration is written as a plain Int but read back as a StudyDurationResponse,
         * and its unit is not stated here.
         */
        fun setStudyDuration(studyDuration: Int): Flowable<BaseResponse<Any>>
        fun setMonitorConfig(monitorConfig: ParentMonitorConfigRequest): Flowable<BaseResponse<Any>>
    }

    interface View : BaseView {
        /**
         * On success the View receives the ParentMonitorConfigRequest type rather than a response
         * type, because the Model's set call yields only an untyped Any body.
         */
        fun setMonitorConfigSuccess(monitorConfig: ParentMonitorConfigRequest)
    }
}
