/*
 * Wraps a process-wide ILivePlayerService and forwards every call to it unchanged. The companion
 * keeps one instance, created as a TXLivePlayerService on the first getInstance call, and every
 * LivePlayerService built later delegates to that same object.
 */
package com.i61.live.player

import com.i61.live.player.data.LivePlayInfo
import com.i61.live.player.live.ILivePlayerView
import com.i61.live.player.live.LivePlayerClient

class LivePlayerService private constructor(config: Map<String, String?>?) :
    ILivePlayerService {
    private val delegate: ILivePlayerService

    init {
        delegate = getInstance(config)
    }

    override fun startPlay(livePlayInfo: LivePlayInfo, livePlayerView: ILivePlayerView?) {
        delegate.startPlay(livePlayInfo, livePlayerView)
    }

    override fun setClient(livePlayerClient: LivePlayerClient) {
        delegate.setClient(livePlayerClient)
    }

    override fun stopPlay() {
        delegate.stopPlay()
    }

    override fun muteAllRemoteAudio(mute: Boolean) {
        delegate.muteAllRemoteAudio(mute)
    }

    companion object {
        private var instance: ILivePlayerService? = null
        /**
         * Only the first call reads config; later calls return the stored instance whatever config
         * they pass.
         */
        fun getInstance(config: Map<String, String?>?): ILivePlayerService {
            if (instance == null) {
                instance = TXLivePlayerService(config)
            }
            return instance!!
        }
    }
}
