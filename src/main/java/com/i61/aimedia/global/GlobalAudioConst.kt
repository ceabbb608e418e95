/*
 * Shared constants for the music playback code: broadcast action names for metadata, queue,
 * play-state, repeat-mode and media-store changes, intent actions for transport commands, a
 * request code and pending-intent flag, and the repeat-mode values.
 */
package com.i61.aimedia.global

import android.annotation.SuppressLint
import android.app.PendingIntent

object GlobalAudioConst {

    const val META_CHANGED = "com.i61.music.metachanged"
    const val QUEUE_CHANGED = "com.i61.music.queuechanged"
    const val PLAY_STATE_CHANGED = "com.i61.music.playstatechanged"
    const val REPEAT_MODE_CHANGED = "com.i61.music.repeatmodechanged"
    const val MEDIA_START = "com.i61.music.media.start"
    const val MEDIA_END = "com.i61.music.media.end"
    const val MEDIA_STORE_CHANGED = "com.i61.music.mediastorechanged"
    const val INTENT_EXTRA_PLAYLIST = "com.i61.music.intentextra.playlist"
    const val REQUEST_CODE = 100
    /**
     * The value is a compile-time constant inlined into callers, which is why the lint warning
     * about a newer-API field is suppressed here.
     */
    @SuppressLint("InlinedApi")
    const val FLAG_IMMUTABLE = PendingIntent.FLAG_IMMUTABLE


    /**
     * Private prefix that every ACTION_ string below is built from, so each resolves to this
     * prefix plus a dot and its suffix.
     */
    private const val AI_MUSIC_PREFIX = "com.i61.music"
    const val ACTION_TOGGLE_PAUSE = "$AI_MUSIC_PREFIX.togglepause"
    const val ACTION_PLAY = "$AI_MUSIC_PREFIX.play"
    const val ACTION_PLAY_PLAYLIST = "$AI_MUSIC_PREFIX.play.playlist"
    const val ACTION_PAUSE = "$AI_MUSIC_PREFIX.pause"
    const val ACTION_STOP = "$AI_MUSIC_PREFIX.stop"
    const val ACTION_SKIP = "$AI_MUSIC_PREFIX.skip"
    const val ACTION_QUIT = "$AI_MUSIC_PREFIX.quitservice"
    const val ACTION_REWIND = "$AI_MUSIC_PREFIX.rewind"

    /**
     * Three distinct int values, 0 to 2; code comparing repeat modes should use these names, not
     * the raw numbers.
     */
    const val REPEAT_MODE_NONE = 0
    const val REPEAT_MODE_ALL = 1
    const val REPEAT_MODE_THIS = 2

}
