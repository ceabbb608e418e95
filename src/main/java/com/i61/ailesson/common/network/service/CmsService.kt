/*
 * Declares a single Retrofit POST endpoint whose home-page payload arrives wrapped in BaseResponse
 * inside a Flowable that sends the request when subscribed.
 */
package com.i61.ailesson.common.network.service

import com.i61.base.network.response.BaseResponse
import com.i61.cms.data.CmsResponse
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface CmsService {
    @POST("pjx-mobile/o/user/homepage/getAppHomePage")
    fun cmsRequestHome(@Body body: RequestBody?): Flowable<BaseResponse<CmsResponse>>
}
