/*
 * Declares the home screen's Retrofit POSTs for enrollment course cards, goods lists and the top
 * banner configuration; each accepts a nullable body and returns a Flowable that is sent on
 * subscription.
 */
package com.i61.ailesson.common.network.service

import com.i61.aiutil.entity.net.response.AdmissionCourseCardResponse
import com.i61.aiutil.entity.net.response.BannerConfigResponse
import com.i61.aiutil.entity.net.response.HomeGoodsListResponse
import com.i61.base.network.response.BaseResponse
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * getGoodsList's path has no leading slash, so it resolves under the base URL path, while the
 * other two resolve from the host root.
 */
interface HomeService {
    /**
     * 获取报名课表中课程
     */
    @POST("/pjx-pay/o/coursemeal/getEnrollmentCourseList")
    fun getEnrollmentCourseList(
            @Body body: RequestBody?): Flowable<BaseResponse<AdmissionCourseCardResponse>>

    /**
     * 获取商品列表
     */
    @POST("pjx-pay/o/coursemeal/getGoodsList")
    fun getGoodsList(@Body body: RequestBody?): Flowable<BaseResponse<HomeGoodsListResponse>>

    /**
     * 获取首页顶部banner配置信息
     */
    @POST("/pjx-mobile/o/banner/getBannerList")
    fun getBannerConfig(@Body body: RequestBody?): Flowable<BaseResponse<BannerConfigResponse>>
}
