/*
 * Wraps a process-wide ILiveRoom and forwards every call to it unchanged, including the Flowable
 * results of sendMsg, enterRoom and exitRoom. The companion creates one TXLiveRoom on the first
 * getInstance call and returns it afterwards, so wrappers and direct getInstance callers share the
 * same room, its messaging service and its player.
 */
package com.i61.live.player

import android.content.Context
import com.i61.base.entity.ILiveRoomDelegate
import com.i61.live.player.data.LivePlayInfo
import com.i61.live.player.data.LiveRoomInfo
import com.i61.live.player.live.ILivePlayerView
import io.reactivex.rxjava3.core.Flowable

class LiveRoom private constructor(context: Context, config: Map<String, String?>?) :
    ILiveRoom {
    private val delegate: ILiveRoom

    init {
        delegate = getInstance(context, config)
    }

    override fun refreshRoomInfo(liveRoomInfo: LiveRoomInfo) {
        delegate.refreshRoomInfo(liveRoomInfo)
    }

    override fun setDelegate(liveRoomDelegate: ILiveRoomDelegate) {
        delegate.setDelegate(liveRoomDelegate)
    }

    override fun startPlay(livePlayInfo: LivePlayInfo, livePlayerView: ILivePlayerView?) {
        delegate.startPlay(livePlayInfo, livePlayerView)
    }

    override fun sendMsg(msg: String, groupId: String?): Flowable<String> {
        return delegate.sendMsg(msg, groupId)
    }

    override fun enterRoom(userId: String?, groupId: String?): Flowable<Boolean> {
        return delegate.enterRoom(userId, groupId)
    }

    override fun exitRoom(groupId: String): Flowable<Boolean> {
        return delegate.exitRoom(groupId)
    }

    override fun muteAllRemoteAudio(mute: Boolean) {
        delegate.muteAllRemoteAudio(mute)
    }

    companion object {
        private var instance: ILiveRoom? = null
        /**
         * Only the first call's context and config reach TXLiveRoom; later calls ignore both
         * arguments and return the stored instance.
         */
        fun getInstance(context: Context, config: Map<String, String?>?): ILiveRoom {
            if (instance == null) {
                instance = TXLiveRoom(context, config)
            }
            return instance!!
        }
    }
}
