/*
 * Contract shared by the player view wrapper and its inner player: play control, teardown,
 * configuration, and a mutable state object used to gate start and stop.
 */
package com.i61.live.player.live

interface ILivePlayerView {

    fun startPlay(playUrl: String?)

    fun onDestroy()

    fun pauseStream()

    fun resumeStream()

    fun stopPlay()

    fun setConfig(livePlayerClient: LivePlayerClient)

    var playerState: PlayerState
}
