package com.i61.dlaliyunoss.utils

import android.content.Context
import java.io.File

object OneLogUtils {
    private var mContext: Context? = null

    fun setContext(context: Context) {
        mContext = context.applicationContext ?: context
    }

    fun getContext(): Context? = mContext

    /**
     * Folder for the persisted logs of one client tag, under the app's cache.
     */
    fun logDir(clientTag: String): File? {
        val context = mContext ?: return null
        val dir = File(context.externalCacheDir ?: context.cacheDir, "onelog" + File.separator + clientTag)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
}
