/*
 * Declares one Retrofit POST for unlocked theme courses; its relative path resolves under the base
 * URL path, and ThemeCourseResponse comes from this module's own entity package.
 */
package com.i61.ailesson.common.network.service

import com.i61.ailesson.common.network.entity.ThemeCourseResponse
import com.i61.base.network.response.BaseResponse
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 主题课Service
 */
interface ThemeCourseService {
    @POST("pjx-mobile/o/user/lessonV2/getUnLockThemeCourseList")
    fun getUnLockThemeCourseList(@Body body: RequestBody?): Flowable<BaseResponse<ThemeCourseResponse>>
}
