/*
 * Builds a live room from two shared singletons. Messaging calls (delegate, room info, enter,
 * exit, send) go to the ILiveIMService, and stream playback goes to the ILivePlayerService. Both
 * are fetched once when the room is constructed, so this room shares them with any other code that
 * calls their getInstance.
 */
package com.i61.live.player

import android.content.Context
import com.i61.base.entity.ILiveRoomDelegate
import com.i61.im.service.ILiveIMService
import com.i61.im.service.LiveIMService
import com.i61.live.player.data.LivePlayInfo
import com.i61.live.player.data.LiveRoomInfo
import com.i61.live.player.live.ILivePlayerView
import io.reactivex.rxjava3.core.Flowable

class TXLiveRoom(val context: Context, val config: Map<String, String?>?) :
    ILiveRoom {
    private val liveIMService: ILiveIMService = LiveIMService.getInstance(config)
    private val livePlayerService: ILivePlayerService = LivePlayerService.getInstance(config)

    /**
     * Uses only the messaging part of the room info and passes it, with the context and config, to
     * the messaging service's init on every refresh.
     */
    override fun refreshRoomInfo(liveRoomInfo: LiveRoomInfo) {
        liveIMService.init(context, liveRoomInfo.liveIMInfo, config)
    }

    override fun setDelegate(liveRoomDelegate: ILiveRoomDelegate) {
        liveIMService.setDelegate(liveRoomDelegate)
    }

    override fun startPlay(livePlayInfo: LivePlayInfo, livePlayerView: ILivePlayerView?) {
        livePlayerService.startPlay(livePlayInfo, livePlayerView)
    }

    override fun sendMsg(msg: String, groupId: String?): Flowable<String> {
        return liveIMService.sendMsg(msg, groupId)
    }

    override fun enterRoom(
        userId: String?,
        groupId: String?
    ): Flowable<Boolean> {
        return liveIMService.enterRoom(userId, groupId)
    }

    override fun exitRoom(groupId: String): Flowable<Boolean> {
        return liveIMService.exitRoom(groupId)
    }

    override fun muteAllRemoteAudio(mute: Boolean) {
    }
}
