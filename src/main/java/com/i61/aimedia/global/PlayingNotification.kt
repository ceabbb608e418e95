/*
 * Posts the playback notification under a single id and moves the service in and out of the
 * foreground. init must run first, because it fills the lateinit service and manager that stop and
 * updateNotifyModeAndPostNotification read; on Android O and newer it also creates the
 * low-importance channel if it does not exist yet. Subclasses build a notification in update and
 * hand it to updateNotifyModeAndPostNotification, which picks the mode from
 * musicService.isPlaying.
 */
package com.i61.aimedia.global

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * 播放通知基类：正在播放时以前台服务展示，暂停后退出前台但保留通知
 */
abstract class PlayingNotification {

    lateinit var musicService: MusicService
    private lateinit var notificationManager: NotificationManager

    /**
     * Only stop sets this here; being volatile lets readers outside the lock see the write.
     */
    @Volatile
    var mStopped = false
    private var notifyMode = NOTIFY_MODE_BACKGROUND

    @Synchronized
    fun init(service: MusicService) {
        musicService = service
        notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            val channel = NotificationChannel(CHANNEL_ID, "media", NotificationManager.IMPORTANCE_LOW)
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
        }
    }

    abstract fun update()

    @Synchronized
    fun stop() {
        mStopped = true
        musicService.stopForeground(true)
        notificationManager.cancel(NOTIFICATION_ID)
        notifyMode = NOTIFY_MODE_BACKGROUND
    }

    fun updateNotifyModeAndPostNotification(notification: Notification) {
        val newNotifyMode = if (musicService.isPlaying) NOTIFY_MODE_FOREGROUND else NOTIFY_MODE_BACKGROUND
        // Runs only on a foreground-to-background change; false keeps the notification on screen
        // so the notify below updates it in place.
        if (notifyMode != newNotifyMode && newNotifyMode == NOTIFY_MODE_BACKGROUND) {
            musicService.stopForeground(false)
        }
        if (newNotifyMode == NOTIFY_MODE_FOREGROUND) {
            musicService.startForeground(NOTIFICATION_ID, notification)
        } else {
            notificationManager.notify(NOTIFICATION_ID, notification)
        }
        notifyMode = newNotifyMode
    }

    companion object {
        const val NOTIFICATION_ID = 1
        const val CHANNEL_ID = "channel_media"
        private const val NOTIFY_MODE_FOREGROUND = 1
        private const val NOTIFY_MODE_BACKGROUND = 0
    }
}
