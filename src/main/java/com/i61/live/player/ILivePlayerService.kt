/*
 * Contract for a live stream player: callers set a client, start playback on a view, stop it, or
 * mute remote audio.
 */
package com.i61.live.player

import com.i61.live.player.data.LivePlayInfo
import com.i61.live.player.live.ILivePlayerView
import com.i61.live.player.live.LivePlayerClient

interface ILivePlayerService {
    fun startPlay(livePlayInfo: LivePlayInfo, livePlayerView: ILivePlayerView?)

    fun setClient(livePlayerClient: LivePlayerClient)

    fun stopPlay()

    fun muteAllRemoteAudio(mute: Boolean)
}
