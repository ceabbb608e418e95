/*
 * Wraps the live-room service calls for one live-room screen: entering and leaving the room,
 * beats, heat, room info, and checking, applying or cancelling a subscription. Each method gets
 * LiveRoomService from createApi at call time and returns the service's Flowable unchanged, so
 * subscribing, threading and error handling fall to the presenter. Where an endpoint takes a body,
 * the argument is turned into one with toJsonRequestBody. inLiveRoom, beatLiveRoom and outLiveRoom
 * all send the same LiveRoomBeatRequest type.
 */
package com.i61.ailesson.mvp.model

import com.i61.ailesson.common.network.service.LiveRoomService
import com.i61.ailesson.mvp.contract.LiveRoomContract
import com.i61.aiutil.entity.net.request.LiveRoomBeatRequest
import com.i61.aiutil.entity.net.request.LiveRoomRequest
import com.i61.aiutil.entity.net.response.LiveRoomHeatResponse
import com.i61.aiutil.entity.net.response.LiveRoomResponse
import com.i61.base.mvp.BaseModel
import com.i61.base.network.response.BaseResponse
import com.i61.cms.data.LiveSubscribeEvent

import io.reactivex.rxjava3.core.Flowable

class LiveRoomModel: BaseModel<LiveRoomContract.Presenter>(), LiveRoomContract.Model {

    override fun onDestroy() {
    }

    override fun beatLiveRoom(liveRoomBeatRequest: LiveRoomBeatRequest): Flowable<BaseResponse<Any>> {
        return createApi( LiveRoomService::class.java)
            .beatLiveRoom(toJsonRequestBody(liveRoomBeatRequest))
    }

    override fun fetchLiveRoomHeat(liveRoomRequest: LiveRoomRequest): Flowable<BaseResponse<LiveRoomHeatResponse>> {
        return createApi( LiveRoomService::class.java)
            .fetchLiveRoomHeat(toJsonRequestBody(liveRoomRequest))
    }

    /**
     * Room info and subscribe status pass the id straight to the service instead of building a
     * body.
     */
    override fun fetchLiveRoomInfo(roomId: Long): Flowable<BaseResponse<LiveRoomResponse>> {
        return createApi( LiveRoomService::class.java).fetchLiveRoomInfo(roomId)
    }

    /**
     * A null roomId is sent as 0L, so the request is still made rather than failing on null.
     */
    override fun getLiveSubscribeStatus(roomId: Long?): Flowable<BaseResponse<Boolean>> {
        return createApi(LiveRoomService::class.java).getSubscribeStatus(roomId ?: 0L)
    }

    override fun inLiveRoom(liveRoomBeatRequest: LiveRoomBeatRequest): Flowable<BaseResponse<Any>> {
        return createApi( LiveRoomService::class.java)
            .inLiveRoom(toJsonRequestBody(liveRoomBeatRequest))
    }

    /**
     * Applying and cancelling a subscription send the same LiveSubscribeEvent type and differ only
     * in the endpoint.
     */
    override fun liveApplySubscribe(liveSubscribeEvent: LiveSubscribeEvent): Flowable<BaseResponse<Any>> {
        return createApi( LiveRoomService::class.java).applySubscribe( toJsonRequestBody(liveSubscribeEvent))
    }

    override fun liveCancelSubscribe(liveSubscribeEvent: LiveSubscribeEvent): Flowable<BaseResponse<Any>> {
        return createApi( LiveRoomService::class.java).cancelSubscribe( toJsonRequestBody(liveSubscribeEvent))
    }

    override fun outLiveRoom(liveRoomBeatRequest: LiveRoomBeatRequest): Flowable<BaseResponse<Any>> {
        return createApi( LiveRoomService::class.java)
            .outLiveRoom(toJsonRequestBody(liveRoomBeatRequest))
    }

}
