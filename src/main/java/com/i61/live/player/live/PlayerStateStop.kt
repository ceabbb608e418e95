/*
 * State that PlayerState.stopPlay assigns to the view after forwarding a stop from
 * PlayerStateStart.
 */
package com.i61.live.player.live

class PlayerStateStop(livePlayerView: ILivePlayerView) : PlayerState(livePlayerView) {
}
