/*
 * Declares the Retrofit calls a live-room screen uses: reading room info, heat and status,
 * reporting entry, exit and heartbeats, managing subscriptions, and fetching recorded videos.
 * Lookups by room id use GET with roomId in the query string, while state changes post a
 * caller-built body. Presence and subscription calls return BaseResponse<Any>, so only the
 * envelope is typed. This interface imposes no order among in, beat and out; each subscription
 * sends one request, so repeated heartbeats need repeated calls.
 */
package com.i61.ailesson.common.network.service

import com.i61.aiutil.entity.net.response.LivePlaybackListElement
import com.i61.aiutil.entity.net.response.LiveRoomHeatResponse
import com.i61.aiutil.entity.net.response.LiveRoomResponse
import com.i61.aiutil.entity.net.response.LiveRoomStatusResponse
import com.i61.base.network.response.BaseResponse
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every path here starts with a slash and the pjx-live prefix, so all of them resolve from the
 * root of the base URL's host.
 */
interface LiveRoomService {
    /**
     * 获取直播间信息
     */
    @GET("/pjx-live/o/liveRoom/getRoom")
    fun fetchLiveRoomInfo(@Query("roomId") roomId: Long): Flowable<BaseResponse<LiveRoomResponse>>

    /**
     * 获取直播间热度
     */
    @POST("/pjx-live/o/liveRoom/getRoomHeat")
    fun fetchLiveRoomHeat(@Body body: RequestBody?): Flowable<BaseResponse<LiveRoomHeatResponse>>

    /**
     * 上报直播间心跳
     */
    @POST("/pjx-live/o/liveRoom/beat")
    fun beatLiveRoom(@Body body: RequestBody?): Flowable<BaseResponse<Any>>

    /**
     * 进入直播间
     */
    @POST("/pjx-live/o/liveRoom/in")
    fun inLiveRoom(@Body body: RequestBody?): Flowable<BaseResponse<Any>>

    /**
     * 离开直播间
     */
    @POST("/pjx-live/o/liveRoom/out")
    fun outLiveRoom(@Body body: RequestBody?): Flowable<BaseResponse<Any>>

    /**
     * 获取直播间状态
     */
    @GET("/pjx-live/o/liveRoom/getRoomStatus")
    fun getLiveRoomStatus(@Query("roomId") roomId: Long): Flowable<BaseResponse<LiveRoomStatusResponse>>

    /**
     * 获取用户是否已经预约
     */
    @GET("/pjx-live/o/liveSubscribe/getSubscribeStatus")
    fun getSubscribeStatus(@Query("roomId") roomId: Long): Flowable<BaseResponse<Boolean>>

    /**
     * 预约直播间
     */
    @POST("/pjx-live/o/liveSubscribe/applySubscribe")
    fun applySubscribe(@Body body: RequestBody?): Flowable<BaseResponse<Any>>

    /**
     * 取消预约直播间
     */
    @POST("/pjx-live/o/liveSubscribe/cancelSubscribe")
    fun cancelSubscribe(@Body body: RequestBody?): Flowable<BaseResponse<Any>>

    /**
     * 查询录屏列表
     */
    @POST("/pjx-live/o/liveRoom/recordVideoPage")
    fun getRecordVideoList(@Body body: RequestBody?): Flowable<BaseResponse<List<LivePlaybackListElement>>>
}
