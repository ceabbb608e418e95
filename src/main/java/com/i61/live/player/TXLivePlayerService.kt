/*
 * Plays a stream on a view supplied by the caller, and remembers the client and the last non-null
 * view so that stopPlay can stop that view.
 */
package com.i61.live.player

import com.i61.live.player.data.LivePlayInfo
import com.i61.live.player.live.ILivePlayerView
import com.i61.live.player.live.LivePlayerClient

class TXLivePlayerService(config: Map<String, String?>?) :
    ILivePlayerService {
    var livePlayerView: ILivePlayerView? = null
    var livePlayerClient: LivePlayerClient? = null

    /**
     * If setClient ran earlier, the client is applied to the view before playback starts. With a
     * null view nothing plays, and the previously stored view is kept.
     */
    override fun startPlay(livePlayInfo: LivePlayInfo, livePlayerView: ILivePlayerView?) {
        if (livePlayerClient != null && livePlayerView != null) {
            livePlayerView.setConfig(livePlayerClient!!)
        }
        livePlayerView?.let { this.livePlayerView = it }
        livePlayerView?.startPlay(livePlayInfo.playUrl)
    }

    override fun setClient(livePlayerClient: LivePlayerClient) {
        this.livePlayerClient = livePlayerClient
    }

    override fun stopPlay() {
        if (this.livePlayerView != null) {
            this.livePlayerView?.stopPlay()
        }
    }

    override fun muteAllRemoteAudio(mute: Boolean) {
    }
}
