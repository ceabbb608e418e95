/*
 * Sealed base for player states, each bound to the view it controls. PlayerStateError,
 * PlayerStatePrepare, PlayerStateStart and PlayerStateStop add no members, so the type alone marks
 * the state. startPlay and stopPlay read the view's current playerState before acting. A start is
 * forwarded only when the view is not in PlayerStateStart, and a stop only when it is, after which
 * the view is moved to PlayerStateStop. onError moves the view to PlayerStateError.
 */
package com.i61.live.player.live

import com.braririo.log.LogUtil
import com.i61.live.player.data.LiveConstant

sealed class PlayerState(val livePlayerView: ILivePlayerView) {
    val TAG = LiveConstant.logTag
    fun startPlay(playUrl: String) {

        LogUtil.log(TAG, "startPlay $playUrl ${livePlayerView?.playerState}")
        if (livePlayerView.playerState !is PlayerStateStart) {
            LogUtil.debug(TAG, "startPlay ${livePlayerView.playerState}")
            livePlayerView.startPlay(playUrl)
        }
    }

    fun stopPlay() {
        LogUtil.log(TAG, "stopPlay ${livePlayerView?.playerState}")
        if (livePlayerView.playerState is PlayerStateStart) {
            livePlayerView.stopPlay()
            // Assigned after the view's stopPlay returns, so the view still reports the start
            // state during that call.
            livePlayerView.playerState = PlayerStateStop(livePlayerView)
        }
    }

    fun onDestroy() {

    }

    fun onError() {
        livePlayerView.playerState = PlayerStateError(livePlayerView)
    }
}
