/*
 * Reads and writes the parent-monitor settings, meaning the daily study duration and the monitor
 * configuration. All calls go through one ParentMonitorService made when the model is built. The
 * duration calls are keyed by the current day as a yyyy-MM-dd string, which is computed afresh on
 * each call.
 */
package com.i61.ailesson.mvp.model

import com.braririo.util.TimeUtil
import com.i61.ailesson.mvp.contract.ParentMonitorContract
import com.i61.aiutil.entity.bean.ParentMonitorConfigResponse
import com.i61.aiutil.entity.bean.StudyDurationRequest
import com.i61.aiutil.entity.bean.StudyDurationResponse
import com.i61.aiutil.entity.net.request.ParentMonitorConfigRequest
import com.i61.aiutil.net.ParentMonitorService
import com.i61.base.mvp.BaseModel
import com.i61.base.mvp.BaseRequest
import com.i61.base.network.response.BaseResponse

import io.reactivex.rxjava3.core.Flowable

import java.util.Date

class ParentMonitorModel: BaseModel<ParentMonitorContract.Presenter>(), ParentMonitorContract.Model {

    private var service: ParentMonitorService = createApi(ParentMonitorService::class.java)

    override fun getStudyDuration(): Flowable<BaseResponse<StudyDurationResponse>> {
        // The date is taken at call time, so a get and a later set that fall on either side of
        // midnight refer to different days.
        val date= TimeUtil.formatTime("yyyy-MM-dd",Date().time)
        return service.getStudyDuration(toJsonRequestBody(StudyDurationRequest(date)))
    }

    override fun setStudyDuration(studyDuration: Int): Flowable<BaseResponse<Any>> {
        val date= TimeUtil.formatTime("yyyy-MM-dd",Date().time)
        return service.saveStudyDuration(toJsonRequestBody(StudyDurationRequest(date,studyDuration))) as Flowable<BaseResponse<Any>>
    }

    override fun getMonitorConfig(): Flowable<BaseResponse<ParentMonitorConfigResponse>> {
        // No config parameters are needed, so an empty BaseRequest is sent.
        return service.getMonitorConfig(toJsonRequestBody(
            BaseRequest()))
    }

    override fun onDestroy() {
    }

    override fun setMonitorConfig(monitorConfig: ParentMonitorConfigRequest): Flowable<BaseResponse<Any>> {
        return service.setMonitorConfig(toJsonRequestBody(monitorConfig)) as Flowable<BaseResponse<Any>>
    }

}
