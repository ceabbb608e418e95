/*
 * Holds one lazily created XDTWebManager whose init sets up and starts the X5 web engine through
 * QbSdk for the whole application. init first builds a pre-init callback and a TBS listener that
 * only log the results of core and view initialization, download and install. It then allows the
 * engine download on any network and starts X5 environment initialization. Finally it passes the
 * two engine settings.
 */
package com.calvevik.lib.webkit

import android.app.Application
import android.util.Log

import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener

/**
 * @des 预加载 XDTWebManager
 */
class XDTWebManager private constructor() {


    companion object {
        private val TAG = XDTWebManager::class.java.simpleName

        /**
         * SYNCHRONIZED mode makes concurrent first reads build exactly one instance.
         */
        val instance: XDTWebManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            XDTWebManager()
        }
    }


    fun init(applicationContext: Application) {
        val cb = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(isX5: Boolean) {
                Log.i(TAG, "X5 web view onViewInitFinished isX5=$isX5")
            }

            override fun onCoreInitFinished() {
                Log.i(TAG, "X5 web view onCoreInitFinished")
            }
        }
        // Lets the engine download over non-Wi-Fi networks too.
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.setTbsListener(object : TbsListener{
            override fun onDownloadProgress(progress: Int) {
            }

            override fun onInstallFinish(code: Int) {
                Log.i(TAG, "X5 web view onInstallFinish $code")
            }

            override fun onDownloadFinish(code: Int) {
                Log.i(TAG, "X5 web view onDownloadFinish $code")
            }

        })
        // x5内核初始化接口
        QbSdk.initX5Environment(applicationContext, cb)

        // Both flags are enabled and handed to QbSdk as one settings map.
        val map = hashMapOf<String, Any>(
            "use_speedy_classloader" to true,
            "use_dexloader_service" to true
        )
        QbSdk.initTbsSettings(map)
    }
}
