/*
 * Defines the contract for a live room. The Model has one Flowable call per server action: room
 * info by id, heat, entering, leaving, the beat call, and reading, applying or cancelling the
 * start reminder subscription. The Presenter mirrors five of these and takes no arguments, so the
 * room id and request bodies come from Presenter state, not from the caller.
 */
package com.i61.ailesson.mvp.contract

import com.i61.aiutil.entity.net.request.LiveRoomBeatRequest
import com.i61.aiutil.entity.net.request.LiveRoomRequest
import com.i61.aiutil.entity.net.response.LiveRoomHeatResponse
import com.i61.aiutil.entity.net.response.LiveRoomResponse
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.BaseResponse
import com.i61.cms.data.LiveSubscribeEvent

import io.reactivex.rxjava3.core.Flowable

interface LiveRoomContract {

    interface Model : IModel {
        fun fetchLiveRoomHeat(liveRoomRequest: LiveRoomRequest): Flowable<BaseResponse<LiveRoomHeatResponse>>
        /**
         * Room info takes the room id directly, while heat needs a full LiveRoomRequest.
         */
        fun fetchLiveRoomInfo(roomId: Long): Flowable<BaseResponse<LiveRoomResponse>>

        /**
         * Beat, enter and leave all take the same LiveRoomBeatRequest type and yield an untyped
         * Any body, so callers can rely only on the BaseResponse envelope.
         */
        fun beatLiveRoom(liveRoomBeatRequest: LiveRoomBeatRequest): Flowable<BaseResponse<Any>>
        fun inLiveRoom(liveRoomBeatRequest: LiveRoomBeatRequest): Flowable<BaseResponse<Any>>
        fun outLiveRoom(liveRoomBeatRequest: LiveRoomBeatRequest): Flowable<BaseResponse<Any>>

        // 开播提醒
        fun getLiveSubscribeStatus(roomId: Long?): Flowable<BaseResponse<Boolean>>
        /**
         * Apply and cancel share the LiveSubscribeEvent type, while the status query takes a
         * nullable room id, unlike fetchLiveRoomInfo, which needs a non-null Long.
         */
        fun liveApplySubscribe(liveSubscribeEvent: LiveSubscribeEvent): Flowable<BaseResponse<Any>>
        fun liveCancelSubscribe(liveSubscribeEvent: LiveSubscribeEvent): Flowable<BaseResponse<Any>>
    }

    interface View : BaseView {
    }

    interface Presenter : IPresenter {
        fun fetchLiveRoomInfo()
        fun fetchLiveRoomHeat()
        fun beatLiveRoom()
        fun inLiveRoom()
        fun outLiveRoom()
    }
}
