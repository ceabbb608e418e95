/*
 * Lets pages reach the global MusicService: bindToService starts and binds it, the connection
 * stores the service instance in musicService, and the control methods forward to it while it is
 * set. Each bind is keyed by its own ContextWrapper, and musicService is cleared when the service
 * disconnects or when unbindFromService releases the last binding.
 */
package com.i61.aimedia.global

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import java.util.WeakHashMap

/**
 * 页面侧访问全局音频服务的入口：绑定服务后转发各项播放控制
 */
object MusicServiceRemote {

    var musicService: MusicService? = null
        private set

    /**
     * Weak keys: an entry stays while its ServiceToken, which holds the wrapper, is still
     * referenced.
     */
    private val mConnectionMap = WeakHashMap<Context, ServiceBinder>()

    class ServiceToken(val mWrappedContext: ContextWrapper)

    private class ServiceBinder(private val mCallback: ServiceConnection?) : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // A binder that is not a MusicBinder leaves musicService null.
            musicService = (service as? MusicService.MusicBinder)?.service
            mCallback?.onServiceConnected(className, service)
        }

        override fun onServiceDisconnected(className: ComponentName) {
            mCallback?.onServiceDisconnected(className)
            musicService = null
        }
    }

    /**
     * The service is started as well as bound, so playback survives the page that started it.
     * Returns null when binding is refused.
     */
    fun bindToService(context: Context, callback: ServiceConnection?): ServiceToken? {
        // An activity embedded in a parent binds through the parent.
        val realActivity = (context as? Activity)?.parent ?: context
        // A fresh wrapper per call gives each binding its own map key, even for the same context.
        val contextWrapper = ContextWrapper(realActivity)
        val intent = Intent(contextWrapper, MusicService::class.java)
        // A failed start is ignored; the bind below still creates the service.
        try {
            contextWrapper.startService(intent)
        } catch (ignored: Exception) {
        }
        val binder = ServiceBinder(callback)
        if (contextWrapper.bindService(intent, binder, Context.BIND_AUTO_CREATE)) {
            mConnectionMap[contextWrapper] = binder
            return ServiceToken(contextWrapper)
        }
        return null
    }

    fun unbindFromService(token: ServiceToken?) {
        if (token == null) return
        val wrapper = token.mWrappedContext
        val binder = mConnectionMap.remove(wrapper) ?: return
        wrapper.unbindService(binder)
        // The service reference is dropped only when no binding is left.
        if (mConnectionMap.isEmpty()) {
            musicService = null
        }
    }

    /**
     * While unbound, queries give false or -1, and openQueue and setRepeatMode return false; the
     * other commands do nothing.
     */
    val isPlaying: Boolean
        get() = musicService?.isPlaying ?: false

    val songProgressMillis: Int
        get() = musicService?.getSongProgressMillis() ?: -1

    val songDurationMillis: Int
        get() = musicService?.getSongDurationMillis() ?: -1

    fun getCurrentSong(): Song = musicService?.currentSong ?: Song.EMPTY_SONG

    fun openQueue(queue: List<Song>, startPosition: Int, startPlaying: Boolean): Boolean {
        val service = musicService ?: return false
        service.openQueue(queue, startPosition, startPlaying)
        return true
    }

    fun setRepeatMode(repeatMode: Int): Boolean {
        val service = musicService ?: return false
        service.setRepeatMode(repeatMode)
        return true
    }

    fun pauseSong() {
        musicService?.pause()
    }

    fun resumePlaying() {
        musicService?.play()
    }

    fun seekTo(millis: Int): Int = musicService?.seek(millis) ?: -1

    /**
     * Ends playback and the notification; the service stops itself once unbound.
     */
    fun stop() {
        musicService?.quit()
    }
}
