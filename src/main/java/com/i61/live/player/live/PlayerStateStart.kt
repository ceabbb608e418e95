/*
 * State that PlayerState checks: startPlay is skipped while the view holds it, and stopPlay acts
 * only then.
 */
package com.i61.live.player.live

class PlayerStateStart(livePlayerView: ILivePlayerView) : PlayerState(livePlayerView) {
}
