/*
 * Declares the Retrofit POST endpoints for parent monitoring. Each method takes a prebuilt
 * RequestBody and returns a Flowable of BaseResponse wrapping the typed payload. A leading slash
 * makes each path resolve from the host root of the base URL.
 */
package com.i61.aiutil.net

import com.i61.aiutil.entity.bean.ParentMonitorConfigResponse
import com.i61.aiutil.entity.bean.StudyDurationResponse
import com.i61.base.network.response.BaseResponse

import io.reactivex.rxjava3.core.Flowable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface ParentMonitorService {
    @POST("/pjx-mobile/o/user/monitor/getMonitorConfig")
    fun getMonitorConfig(@Body body: RequestBody): Flowable<BaseResponse<ParentMonitorConfigResponse>>

    @POST("/pjx-mobile/o/user/monitor/getUserDailyStudyTime")
    fun getStudyDuration(@Body body: RequestBody): Flowable<BaseResponse<StudyDurationResponse>>

    @POST("/pjx-mobile/o/user/monitor/saveUserDailyStudyTime")
    fun saveStudyDuration(@Body body: RequestBody): Flowable<BaseResponse<Any?>>

    @POST("/pjx-mobile/o/user/monitor/setUpMonitorConfig")
    fun setMonitorConfig(@Body body: RequestBody): Flowable<BaseResponse<Any?>>
}
