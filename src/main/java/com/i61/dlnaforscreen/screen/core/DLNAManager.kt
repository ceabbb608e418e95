/*
 * Keeps one process-wide manager that, on init, stores the application context, calls
 * NginxHelper.installNginxServer and binds DLNABrowserService, then holds the bound binder as an
 * AndroidUpnpService. init must run before anything else, because binding uses the stored context.
 * A repeat init reports success at once if the service is already held, and binds again otherwise.
 * destroy clears the init flag, shuts down the registry, unbinds, and drops both the service and
 * the log listener. Messages go to the optional logCallBackListener, tagged with TAG.
 */
package com.i61.dlnaforscreen.screen.core

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.i61.dlnaforscreen.nginx.NginxHelper
import com.i61.dlnaforscreen.screen.listener.DLNAInitListener
import com.i61.dlnaforscreen.screen.service.DLNABrowserService
import java.lang.ref.WeakReference
import org.fourthline.cling.android.AndroidUpnpService

class DLNAManager private constructor(){
    companion object {

        private val TAG: String = DLNAManager::class.java.simpleName

        /**
         * The SYNCHRONIZED lazy builds the single instance under a lock on first access, and every
         * later access returns that same object.
         */
        @get:JvmName("instance")
        val instance: DLNAManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DLNAManager()
        }
        /**
         * Gives a second accessor to the same lazily created instance.
         */
        fun getInstance(): DLNAManager = instance
    }

    var context: Context? = null
        private set
    var isDebug = false
        private set
    var isInit = false
        private set

    /**
     * Set only in onServiceConnected. It stays null until connection, and also when the binder is
     * not an AndroidUpnpService; init checks it to decide whether a repeat call can succeed
     * immediately.
     */
    private var upnpService: AndroidUpnpService? = null

    private var serviceConnection: ServiceConnection? = null
    var logCallBackListener:((String, String)->Unit)? = null

    private fun bindBrowseService(initListener: DLNAInitListener?) {
        // The listener is held weakly, so if it is collected before the connection arrives,
        // neither onSuccess nor onFailure is called.
        val listenerRef =  WeakReference<DLNAInitListener?>(initListener)
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
                logCallBackListener?.invoke(TAG, "DLNABrowserService connected")
                // The as? cast gives null for a binder of another type, which leads to onFailure
                // instead of an exception.
                upnpService = iBinder as? AndroidUpnpService
                listenerRef.get()?.apply {
                    if (upnpService != null) {
                        onSuccess()
                    } else {
                        onFailure("AndroidUpnpService is null")
                    }
                }
            }

            // Only logs; upnpService keeps its earlier reference.
            override fun onServiceDisconnected(componentName: ComponentName?) {
                logCallBackListener?.invoke(TAG, "DLNABrowserService disconnected")
            }
        }
        try {
            // Nothing is bound if context is null, and a thrown exception is only logged, so the
            // listener gets no callback in either case.
            context?.bindService(Intent(context, DLNABrowserService::class.java), serviceConnection!!, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            logCallBackListener?.invoke(TAG, "Start browse service failure, exception: ${e.message}")
        }
    }

    /**
     * destroy
     */
    fun destroy() {
        logCallBackListener?.invoke(TAG, "Dlna manager destroy")
        isInit = false
        upnpService?.apply {
            registry?.shutdown()
        }
        serviceConnection?.apply {
            try {
                context?.unbindService(this)
                // Cleared only when unbinding succeeds; a thrown exception is ignored and the
                // connection stays stored.
                serviceConnection = null
            } catch (e: Exception) {}
        }
        upnpService = null
        // Cleared last so the destroy message above still reaches it; it must be set again after
        // any later init.
        logCallBackListener = null
    }

    /**
     * init
     */
    fun init(application: Application, isDebug: Boolean = false, initListener: DLNAInitListener? = null) {
        this.isDebug = isDebug
        logCallBackListener?.invoke(TAG, "DLNA manager init")
        // isInit is set before binding, so a failed bind still counts as initialised, and the next
        // init takes the else branch and retries the bind.
        if (!isInit) {
            isInit = true
            // 转换 Context
            context = application.applicationContext
            NginxHelper.installNginxServer(context!!)
            bindBrowseService(initListener)
        } else {
            if (upnpService != null) {
                initListener?.onSuccess()
            } else {
                logCallBackListener?.invoke(TAG, "DLNA manager init retry")
                bindBrowseService(initListener)
            }
        }
    }

}
