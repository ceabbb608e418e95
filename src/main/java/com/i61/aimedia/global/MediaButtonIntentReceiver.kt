/*
 * Turns headset and media key presses into commands for MusicService: the key event is read from
 * the broadcast, mapped to a service action and sent as an explicit service intent.
 */
package com.i61.aimedia.global

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import com.braririo.log.LogUtil

/**
 * 耳机/蓝牙等媒体按键，转成 MusicService 的控制指令
 */
class MediaButtonIntentReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The broadcast is aborted only when a command went out, so keys left unhandled still
        // reach later receivers of an ordered broadcast.
        if (handleIntent(context, intent) && isOrderedBroadcast) {
            abortBroadcast()
        }
    }

    companion object {

        /**
         * Only the first key-down of a press is handled; returns true when a command was sent.
         */
        fun handleIntent(context: Context, intent: Intent): Boolean {
            if (Intent.ACTION_MEDIA_BUTTON != intent.action) return false
            val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return false
            // Key-ups and auto-repeats of a held key are ignored, so one press sends one command.
            if (event.action != KeyEvent.ACTION_DOWN || event.repeatCount > 0) return false
            // Headset hook and play/pause both toggle; any other key is left alone.
            val command = when (event.keyCode) {
                KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> GlobalAudioConst.ACTION_TOGGLE_PAUSE
                KeyEvent.KEYCODE_MEDIA_PLAY -> GlobalAudioConst.ACTION_PLAY
                KeyEvent.KEYCODE_MEDIA_PAUSE -> GlobalAudioConst.ACTION_PAUSE
                KeyEvent.KEYCODE_MEDIA_NEXT -> GlobalAudioConst.ACTION_SKIP
                KeyEvent.KEYCODE_MEDIA_PREVIOUS -> GlobalAudioConst.ACTION_REWIND
                KeyEvent.KEYCODE_MEDIA_STOP -> GlobalAudioConst.ACTION_STOP
                else -> return false
            }
            LogUtil.log("aimedia", "MediaButtonIntentReceiver command=$command")
            val serviceIntent = Intent(command)
            serviceIntent.component = ComponentName(context, MusicService::class.java)
            // startService can throw, for example when the app may not start services from the
            // background; the key then counts as unhandled.
            return try {
                context.startService(serviceIntent)
                true
            } catch (e: Exception) {
                LogUtil.log("aimedia", "MediaButtonIntentReceiver startService failed: ${e.message}")
                false
            }
        }
    }
}
