package com.i61.ailesson.common.network.service

import com.i61.aiutil.entity.net.response.StudyReportResponse
import com.i61.aiutil.entity.net.response.UpdateLessonStatusResponse
import com.i61.base.network.response.BaseResponse
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 课后定制化报告服务
 */
interface StudyReportService {
    /**
     * 更新查看报告后的课程状态
     */
    @POST("/pjx-mobile/o/user/lesson/updateLessonStatus")
    fun updateLessonStatus(@Body body: RequestBody): Flowable<BaseResponse<UpdateLessonStatusResponse>>?

    /**
     * 获取课后学习报告
     */
    @GET("/pjx-mobile/o/studyReport/getStudyReport")
    fun getStudyReport(@Query("userCourseId") userCourseId: Long): Flowable<BaseResponse<StudyReportResponse>>?
}
