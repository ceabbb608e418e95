/*
 * Events a player view reports while playing, plus its request to load the next video.
 */
package com.i61.aimedia.view

/**
 * 播放状态回调，由 CommonVideoPlayerView 在播放开始、暂停、出错、结束时通知
 */
interface VideoPlayerActionCallback {

    fun onControlPlayingStart()

    fun onControlPlayingOnStop(playWhenReady: Boolean)

    fun onPlayingFail()

    fun onVideoFinish()

    fun loadNextVideo()
}
