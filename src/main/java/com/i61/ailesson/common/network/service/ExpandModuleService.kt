/*
 * Declares two Retrofit reads for expansion themes: one posts a non-null body for a single theme,
 * and the other sends parentId as a query parameter for a category.
 */
package com.i61.ailesson.common.network.service

import com.i61.aiutil.entity.net.response.ExpandThemeDetailResponse
import com.i61.aiutil.entity.net.response.ThemeExpandResponse
import com.i61.base.network.response.BaseResponse
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 拓展模块服务
 */
interface ExpandModuleService {
    @POST("/pjx-mobile/o/user/recordExtend/getByThemeId")
    fun getExpandThemDetail(@Body body: RequestBody): Flowable<BaseResponse<ExpandThemeDetailResponse>>

    /**
     * parentId is a primitive Long and is written into the query string as its decimal text.
     */
    @GET("/pjx-mobile/o/user/recordExtend/getByThemes")
    fun getExpandThemByCategory(@Query("parentId") parentId: Long): Flowable<BaseResponse<ThemeExpandResponse>>
}
