/*
 * Builds and posts the media playback notification for MusicService. update() loads the current
 * song's cover through Glide, and update(song, bitmap) then builds a MediaStyle notification. In
 * it, the previous, play/pause and next buttons, a tap on the content and a swipe-away each carry
 * a PendingIntent. The buttons and the swipe-away send action strings to MusicService as service
 * intents, while a tap opens the course video screen found through ARouter. The mStopped flag is
 * shared with the base class: update() clears it, and the final post is skipped if the flag is set
 * by the time the notification is built.
 */
package com.i61.aimedia.global

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.braririo.log.LogUtil
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.i61.aimedia.R

/**
 * 播放进度通知
 */
class PlayingNotificationImpl : PlayingNotification()  {

    private fun createContentIntent(): PendingIntent {

        // LogisticsCenter.completion resolves the route path and fills postcard.destination, the
        // activity class used for the explicit Intent below.
        val postcard = ARouter.getInstance().build("/aicourse/CourseVideoActivity")
        LogisticsCenter.completion(postcard)
        val openUI = Intent(musicService, postcard.destination)
        // SINGLE_TOP reuses the video activity when it is already on top instead of stacking
        // another copy.
        openUI.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // On Android 12 (S) and later a PendingIntent must declare its mutability, so only
        // FLAG_IMMUTABLE is passed there; older versions use FLAG_UPDATE_CURRENT instead.
        val flags: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Every PendingIntent in this class uses REQUEST_CODE; this one does not collide with the
        // others because it is an activity PendingIntent and they are service ones.
        return PendingIntent.getActivity(musicService, GlobalAudioConst.REQUEST_CODE, openUI, flags)
    }

    private fun createDeleteIntent(): PendingIntent {

        // Fired when the user dismisses the notification, through setDeleteIntent in update(song,
        // bitmap).
        val quitIntent = Intent("com.i61.music.quitservice")
        quitIntent.component = ComponentName(musicService, MusicService::class.java)
        val flags: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // The quit action is handled by MusicService, so it must be delivered as a service intent
        return PendingIntent.getService(musicService, GlobalAudioConst.REQUEST_CODE, quitIntent, flags)
    }

    /**
     * Maps one of three action strings to a button that sends that action to MusicService, and
     * returns null for any other string. The toggle button's icon and label come from isPlaying at
     * build time, so the notification has to be rebuilt for the button to flip between pause and
     * play.
     */
    private fun getNotificationAction(action: String): NotificationCompat.Action? {

        // The action strings differ, and Intent matching compares actions, so each action gets its
        // own PendingIntent despite the shared request code; here both flags are combined
        // regardless of SDK level.
        val service = PendingIntent.getService(musicService, GlobalAudioConst.REQUEST_CODE, (
                Intent(action).setComponent(
                    ComponentName(
                        musicService,
                        MusicService::class.java
                    )
                )), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        when (action) {
            "com.i61.music.togglepause" -> {
                return if (musicService.isPlaying) {
                    NotificationCompat.Action(
                        R.drawable.ic_pause_white_24dp,
                        musicService.getString(R.string.label_pause),
                        service)
                } else {
                    NotificationCompat.Action(
                        R.drawable.ic_play_arrow_white_24dp,
                        musicService.getString(R.string.label_play),
                        service)
                }
            }
            "com.i61.music.skip" -> {
                return NotificationCompat.Action(
                    R.drawable.ic_skip_next_white_24dp,
                    musicService.getString(R.string.label_next),
                    service
                )
            }
            "com.i61.music.rewind" -> {
                return NotificationCompat.Action(
                    R.drawable.ic_skip_previous_white_24dp,
                    musicService.getString(R.string.label_previous),
                    service
                )
            }
        }
        return null
    }

    /**
     * Clears the stop flag first so the post at the end is allowed. The cover loads
     * asynchronously, and the song is captured so the callback shows the song that was current when
     * loading began. A failed load falls back to the default art.
     */
    @Synchronized
    override fun update() {

        mStopped = false
        val song = musicService.currentSong
        val glideContext = musicService
        if (song.cover.isNullOrEmpty()) {
            update(song, null)
        } else {
            Glide.with(glideContext).asBitmap().load(song.cover).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    update(song, resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    update(song, null)
                }
            })
        }
    }

    fun update(song: Song, bitmap: Bitmap?) {

        LogUtil.log("【exoplayer锁屏播放】updateNotification，song=${song}, isPlaying=${musicService.isPlaying}")
        val albumArtBitmap = bitmap ?: BitmapFactory.decodeResource(musicService.resources, R.drawable.default_album_art)

        val isPlaying = musicService.isPlaying

        val togglePausePendingIntent = getNotificationAction("com.i61.music.togglepause")
        val skipNextPendingIntent = getNotificationAction("com.i61.music.skip")
        val skipPreviousPendingIntent = getNotificationAction("com.i61.music.rewind")
        val contentIntent = createContentIntent()
        val deleteIntent = createDeleteIntent()
        // Actions are added as previous, toggle, next, so setShowActionsInCompactView(0, 1, 2)
        // shows all three in that order. While playing, the notification is ongoing and cannot be
        // swiped away. Once paused, a swipe fires the delete intent that tells MusicService to
        // quit. The chronometer also runs only while playing.
        val builder = NotificationCompat.Builder(musicService, "channel_media")
            .setColor(ContextCompat.getColor(musicService, R.color.notification_bg)) // Set the Notification Color
            .setSmallIcon(R.drawable.ic_notification) // Set the Small icon image
            .setContentTitle(song.title)
            .setContentText(song.subTitle)
            .setLargeIcon(albumArtBitmap)
            .setDeleteIntent(deleteIntent)
            .setOngoing(isPlaying)
            .setShowWhen(false)
            .addAction(skipPreviousPendingIntent)
            .addAction(togglePausePendingIntent)
            .addAction(skipNextPendingIntent)
            .setStyle(
                androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(musicService.getMediaSession().sessionToken)
                    .setShowActionsInCompactView(0, 1, 2)
            )
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setUsesChronometer(isPlaying)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(contentIntent)
        // Checked after building: if mStopped was set while the cover was loading, this late
        // callback posts nothing.
        if (mStopped) return
        updateNotifyModeAndPostNotification(builder.build())
    }
}
