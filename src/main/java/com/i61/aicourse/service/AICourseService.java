/*
 * Retrofit declarations for the AI course endpoints: fetching course resource data, updating a
 * lesson's status and adding study time. Each call takes an OkHttp RequestBody that the caller
 * builds. Each returns an RxJava Flowable wrapping a BaseResponse, and the request runs when that
 * Flowable is subscribed.
 */
package com.i61.aicourse.service;

import com.i61.aicourse.entity.AICourseResourceBean;
import com.i61.aiutil.entity.net.response.UpdateLessonStatusResponse;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AICourseService {

    //获取ai课程资源
    @POST("/pjx-mobile/o/user/lessonV2/getInteractCourseResourceData")
    Flowable<BaseResponse<AICourseResourceBean>> getAICourseResource(@Body RequestBody body);


    //更新ai课程上课状态
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("/pjx-mobile/o/user/lesson/updateLessonStatus")
    Flowable<BaseResponse<UpdateLessonStatusResponse>> updateLessonStatus(@Body RequestBody body);



    /**
     * Sends a JSON body like updateLessonStatus, but the payload type is left as Object, so
     * callers get no typed data back.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("pjx-mobile/o/studyReport/accumulateStudyTime")
    Flowable<BaseResponse<Object>> accumulateStudyTime(@Body RequestBody body);
}
