/*
 * Drives a native synthesizer through JNI for one activity. Construction starts the native player
 * and loads a sound font copied out of assets. play pairs noteOn with a noteOff posted to the UI
 * thread after the given delay. The native libraries must be loaded by loadSo before an instance
 * is built, because the constructor calls external methods at once. Each activity resume and each
 * headset plug broadcast calls reInit, which destroys the native player and starts it again with
 * the same sound font.
 */
package com.i61.music

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.braririo.log.LogUtil
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ThreadUtils

import java.io.File

class MidiPlayer(val activity: AppCompatActivity) {

    companion object {
        const val SOUND_FONT_FILE_NAME = "SC55_Piano_V2.sf2"
        /**
         * fluidsynth is loaded before midi. A load failure (UnsatisfiedLinkError) is logged and returns false.
         */
        fun loadSo(): Boolean {
            // Catching Throwable rather than Exception lets UnsatisfiedLinkError, which is an
            // Error, be logged here instead of escaping to the caller.
            return try {
                System.loadLibrary("fluidsynth")
                System.loadLibrary("midi")
                true
            } catch (e: Throwable) {
                LogUtil.log(MidiPlayerCompat.MUSIC_TAG, "load midi so file failed, message : ${e.message}")
                false
            }
        }
    }

    init {
        initPlayer()
        registerBroadcast()
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                // Rebuilds the native player on every resume, so audio output is set up again
                // after the activity returns to the foreground.
                reInit()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                activity.lifecycle.removeObserver(this)
            }

        })
    }

    var isInit = false

    /**
     * Starts the native player and loads the font only while isInit is false; destroyPlayer clears
     * the flag, so the next call does both again.
     */
    private fun initPlayer() {
        if(!isInit) {
            isInit = true
            init()
            loadDefaultSoundFont(activity)
        }
    }

    private fun loadDefaultSoundFont(context: Context) {
        // The font is copied once into filesDir under a temp- prefix, and later calls reuse that
        // file, so a changed asset is not picked up while the copy exists.
        val sf2 = File(context.filesDir, "temp-${SOUND_FONT_FILE_NAME}")
        if (!sf2.exists()) {
            context.assets.open(SOUND_FONT_FILE_NAME).use {
                FileIOUtils.writeFileFromIS(sf2, it)
            }
        }
        val absolutePath = sf2.path
        loadSF(absolutePath)
    }

    private fun reInit() {
        // Passing false keeps the headset receiver registered, because reInit is itself called
        // from that receiver.
        destroyPlayer(false)
        initPlayer()
    }

    var receiver: BroadcastReceiver? = null
    private fun registerBroadcast() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_HEADSET_PLUG)

        val headsetReceiver: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    Intent.ACTION_HEADSET_PLUG -> {
                        reInit()
                    }
                }
            }
        }
        receiver = headsetReceiver
        activity.registerReceiver(headsetReceiver, filter)
    }

    /**
     * With the default unregister=true, any held receiver is also unregistered and cleared. isInit
     * is reset first so that initPlayer can run again later.
     */
    fun destroyPlayer(unregister: Boolean = true) {
        isInit = false
        destroy()
        if (unregister) {
            receiver?.let {
                activity.unregisterReceiver(it)
                receiver = null
            }
        }
    }

    external fun init()

    external fun destroy()

    external fun loadSoundFont(path: String)

    external fun noteOn(channel: Int, key: Int, velo: Int)

    external fun noteOff(channel: Int, key: Int)

    /**
     * Always plays on channel 0. duration is the delay in milliseconds handed to
     * runOnUiThreadDelayed before noteOff is sent for the same key.
     */
    fun play(note: Int, duration: Long, velocity: Int) {
        noteOn(0, note, velocity)
        ThreadUtils.runOnUiThreadDelayed({
            noteOff(0, note)
        }, duration)
    }

    private fun loadSF(path: String) {
        loadSoundFont(path)
    }

}
