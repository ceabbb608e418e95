package com.i61.aicourse.videoplayer

import android.content.Context

/**
 * ExoPlayer set-up for the course video players: keeps the application context they are built
 * with.
 */
object ExoMediaPlayer {

    lateinit var appContext: Context
        private set

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
    }
}
