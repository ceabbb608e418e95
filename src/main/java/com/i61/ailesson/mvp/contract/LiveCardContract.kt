/*
 * Extends the live-room contract for a live card. It adds callbacks for subscription status,
 * subscription results, room heat and anchor exit, plus Presenter methods that trigger them.
 */
package com.i61.ailesson.mvp.contract

import com.i61.aiutil.entity.net.response.LiveRoomHeatResponse
import com.i61.base.mvp.IPresenter
import com.i61.cms.data.LiveSubscribeEvent
import com.i61.cms.data.LiveSubscribeResultEvent

interface LiveCardContract {
    /**
     * Adds nothing, so a live-card model is exactly a LiveRoomContract.Model.
     */
    interface Model:LiveRoomContract.Model { }
    
    /**
     * Inherits the live-room callbacks and adds four with empty defaults. Each of these takes a
     * non-null roomId or payload.
     */
    interface View:LiveRoomContract.View {
        fun onGetLiveSubscribeStatus(roomId: Long, isSubscribe: Boolean) { }
        fun onLiveSubscribeResult(result: LiveSubscribeResultEvent) { }
        fun onFetchLiveRoomHeatSuccess(data: LiveRoomHeatResponse) { }
        fun onAnchorExit(roomId: Long) { }
    }
    
    /**
     * Extends IPresenter directly rather than the live-room presenter. Three of its methods accept
     * a nullable id, while the matching View callbacks take a non-null one, so an implementation
     * must resolve null before reporting back.
     */
    interface Presenter:IPresenter {
        /**
         * 获取预约观看直播订阅结果
         * @param roomId 直播间ID
         */
        fun getSubscribeStatus(roomId: Long?)
    
    
        /***
         * 申请 or 取消 订阅直播
         * @param liveSubscribeEvent [LiveSubscribeEvent]订阅配置对象
         */
        fun applyOrCancelSubscribe(liveSubscribeEvent:LiveSubscribeEvent)
    
    
        /**
         * 获取直播间的热度数据
         * @param id 直播间ID
         */
        fun fetchLiveRoomHeat(id: Long?)
        
        /**
         * 查询主播是否已离开直播间
         * @param roomId 直播间ID
         */
        fun isAnchorExit(roomId: Long?)
    }
}
