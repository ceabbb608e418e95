/*
 * Android layout view that inflates its player layout and forwards play control to an inner
 * TXLivePlayerView built on the inflated container. Every constructor runs init, so the inner
 * player is created before any other call. startPlay, stopPlay and onDestroy are routed through
 * the inner player's playerState object, while pauseStream, resumeStream and setConfig call the
 * inner player directly. Each call does nothing when the inner player is null.
 */
package com.i61.live.player.live

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.braririo.log.LogUtil
import com.i61.live.R
import com.i61.live.player.data.LiveConstant
import com.i61.live.player.util.LiveUtil

class LivePlayerView : LinearLayout, ILivePlayerView {
    var view: View? = null
    var livePlayerView: ILivePlayerView? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    fun init(context: Context) {
        // With a root and attachToRoot true, inflate adds the layout to this view and returns this
        // view itself.
        view = LayoutInflater.from(context).inflate(R.layout.view_live_player, this, true)
        // The container found by id is passed as is, so a failed lookup hands the inner player
        // null.
        livePlayerView = TXLivePlayerView(context, view?.findViewById(R.id.view_live_player))
    }

    override fun startPlay(playUrl: String?) {
        LogUtil.log(LiveConstant.logTag, "process startPlay $playUrl")
        // A null URL, or one that LiveUtil.isLiveUrl rejects, is only logged and never reaches the
        // player.
        if (playUrl != null && LiveUtil.isLiveUrl(playUrl)) {
            // PlayerState.startPlay then skips the call if its view already reports
            // PlayerStateStart.
            livePlayerView?.playerState?.startPlay(playUrl)
        } else {
            LogUtil.log(LiveConstant.logTag, "error playUrl == $playUrl")
        }
    }

    // Always reports a fresh prepare state; assigned states are ignored
    override var playerState: PlayerState
        get() = PlayerStatePrepare(this)
        set(value) {
        }

    override fun onDestroy() {
        livePlayerView?.playerState?.onDestroy()
    }

    override fun pauseStream() {
        livePlayerView?.pauseStream()
    }

    override fun resumeStream() {
        livePlayerView?.resumeStream()
    }

    override fun setConfig(livePlayerClient: LivePlayerClient) {
        livePlayerView?.setConfig(livePlayerClient)
    }

    override fun stopPlay() {
        livePlayerView?.playerState?.stopPlay()
    }
}
