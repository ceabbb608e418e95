/*
 * Empty state type; LivePlayerView's playerState getter returns a new instance of it on every
 * read.
 */
package com.i61.live.player.live

class PlayerStatePrepare(livePlayerView: ILivePlayerView) : PlayerState(livePlayerView) {
}
