/*
 * Groups Retrofit POST calls used around lesson video playback; each takes a caller-built
 * RequestBody and returns a Flowable that sends the request only when it is subscribed.
 */
package com.i61.ailesson.common.network.service

import com.i61.base.network.response.BaseResponse
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface CommonVideoService {
    /**
     * The leading slash resolves this path from the host root, dropping any path in the base URL,
     * unlike the relative paths below it.
     */
    @POST("/pjx-mobile/o/user/lessonV2/upLoadPrepareCard")
    fun updatePreviewCourse(@Body body: RequestBody?): Flowable<BaseResponse<Any>>

    @POST("pjx-mobile/o/user/lesson/hasWatched")
    fun hasWatched(@Body body: RequestBody?): Flowable<BaseResponse<String>>

    @POST("pjx-mobile/o/user/lessonV2/updateUserRecordPosition")
    fun updateUserRecordPosition(@Body body: RequestBody?): Flowable<BaseResponse<Any>>

    @POST("/pjx-mobile/o/user/lesson/updateExpansionLinkStatus")
    fun updateExpansionLinkStatus(@Body body: RequestBody?): Flowable<BaseResponse<Any>>

    @POST("pjx-mobile/o/studyReport/accumulateStudyTime")
    fun accumulateStudyTime(@Body body: RequestBody?): Flowable<BaseResponse<Any>>
}
