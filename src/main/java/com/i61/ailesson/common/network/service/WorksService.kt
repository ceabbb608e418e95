package com.i61.ailesson.common.network.service

import com.i61.aiutil.entity.bean.HomeworkShareDataResponse
import com.i61.aiutil.entity.bean.MultiHomeworkShareDataResponse
import com.i61.aiutil.entity.bean.WorkShowSquareData
import com.i61.aiutil.entity.bean.WorkSquareTabData
import com.i61.aiutil.entity.bean.WorksTabDataResponse
import com.i61.aiutil.entity.net.response.MineWorksResp
import com.i61.aiutil.entity.net.response.MyWorkDetailResponse
import com.i61.aiutil.entity.net.response.UserWorksResponse
import com.i61.aiutil.entity.net.response.WorkDetailResponse
import com.i61.base.network.response.BaseResponse
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 作品广场服务
 */
interface WorksService {
    /**
     * 作品广场获取课程类型
     */
    @POST("/pjx-mobile/o/user/work/courseWorkCategoryList")
    fun courseCategoryList(@Body body: RequestBody): Flowable<BaseResponse<List<WorksTabDataResponse>>>

    /**
     * 获取分享内容
     */
    @POST("pjx-mobile/o/user/work/getHomeworkShare")
    fun getHomeworkShare(@Body body: RequestBody): Flowable<BaseResponse<HomeworkShareDataResponse>>

    /**
     * 多图获取分享内容
     */
    @POST("pjx-mobile/o/user/work/getHomeworkShareV2")
    fun getMultiHomeworkShare(@Body body: RequestBody): Flowable<BaseResponse<MultiHomeworkShareDataResponse>>

    /**
     *  获取用户作品（查询课程ID作品列表）及分享
     */
    @POST("pjx-mobile/o/user/work/getUserWorkV3")
    fun getUserWorkV3(@Body body: RequestBody): Flowable<BaseResponse<MineWorksResp>>

    /**
     * 获取作品广场列表
     */
    @POST("pjx-mobile/o/user/workShow/square")
    fun getWorkShowSquare(@Body body: RequestBody): Flowable<BaseResponse<List<WorkShowSquareData>>>

    /**
     * 查询用户作品
     */
    @POST("pjx-mobile/o/user/work/getUserWorks")
    fun getUserWorks(@Body body: RequestBody): Flowable<BaseResponse<UserWorksResponse>>

    /**
     * 作品详情
     */
    @POST("pjx-mobile/o/user/workShow/detail")
    fun getWorkShowDetail(@Body body: RequestBody): Flowable<BaseResponse<WorkDetailResponse>>

    /**
     * 上报作品浏览次数
     */
    @POST("pjx-mobile/o/user/workShow/squareView")
    fun reportWorkView(@Body body: RequestBody): Flowable<BaseResponse<Any>>

    /**
     * 点赞作品
     */
    @POST("pjx-mobile/o/user/workShow/likeV2")
    fun workShowLike(@Body body: RequestBody): Flowable<BaseResponse<Any>>

    /**
     * 取消点赞
     */
    @POST("pjx-mobile/o/user/workShow/unLikeV2")
    fun workShowUnlike(@Body body: RequestBody): Flowable<BaseResponse<Any>>

    /**
     * 分享H5请求数据
     */
    @GET("/pjx-mobile/o/user/workShow/getShareContent")
    fun getShareContent(
            @Query("id") id: Long,
            @Query("locationOrder") locationOrder: Long
            ): Flowable<BaseResponse<WorkDetailResponse>>

    /**
     * 根据课程查询可切换的作品广场tab
     */
    @POST("/pjx-mobile/o/user/workShow/getSquareTabSwitch")
    fun getSquareTabSwitch(@Body body: RequestBody): Flowable<BaseResponse<List<WorkSquareTabData>>>

    /**
     * 获取我的作品详情
     */
    @POST("/pjx-mobile/o/user/work/getUserWorkDetailV2")
    fun getMyWorkDetail(@Body body: RequestBody): Flowable<BaseResponse<MyWorkDetailResponse>>
}
