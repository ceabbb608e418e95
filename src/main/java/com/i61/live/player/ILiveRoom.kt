/*
 * Contract for a live room that combines messaging and stream playback: callers set a delegate,
 * refresh room info, enter or exit a group, send messages and play the stream. The Flowable
 * results give a String for a sent message and a Boolean for entering or leaving.
 */
package com.i61.live.player

import com.i61.base.entity.ILiveRoomDelegate
import com.i61.live.player.data.LivePlayInfo
import com.i61.live.player.data.LiveRoomInfo
import com.i61.live.player.live.ILivePlayerView
import io.reactivex.rxjava3.core.Flowable

interface ILiveRoom {
    /**
     * 刷新房间信息
     */
    fun refreshRoomInfo(liveRoomInfo: LiveRoomInfo)

    /**
     * 设置代理
     */
    fun setDelegate(liveRoomDelegate: ILiveRoomDelegate)


    /**
     * 播放流
     */
    fun startPlay(livePlayInfo: LivePlayInfo, livePlayerView: ILivePlayerView?)

    /**
     * 发送消息
     */
    fun sendMsg(msg: String, groupId: String?): Flowable<String>

    /**
     * 进入房间
     */
    fun enterRoom(userId: String?, groupId: String?): Flowable<Boolean>

    /**
     * 退出房间
     */
    fun exitRoom(groupId: String): Flowable<Boolean>


    /**
     * 静音
     *
     * @param mute 是否静音
     */
    fun muteAllRemoteAudio(mute: Boolean)
}
