/*
 * State a view is moved to by PlayerState.onError; it has no members, so only its type carries
 * meaning.
 */
package com.i61.live.player.live

class PlayerStateError(livePlayerView: ILivePlayerView) : PlayerState(livePlayerView) {
}
