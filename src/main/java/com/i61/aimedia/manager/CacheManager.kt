/*
 * Frees device storage before media is fetched by checking that free space covers twice the
 * requested size. When it does not, ExoPlayer cache entries and their download records are
 * deleted. cleanCacheForUrl reads the content length on an io thread, then calls cleanCacheForNeed
 * on the main thread. cleanCacheForNeed reports success, points the user to storage settings, or
 * clears the cache, asking first unless a stored flag records earlier consent.
 * clearCacheSpaceInternally deletes in the background, rechecks space and re-enters
 * cleanCacheForNeed with a higher tryTime until space suffices or the attempt limit is passed.
 */
package com.i61.aimedia.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.StatFs
import android.provider.Settings
import android.view.View

import androidx.core.util.Consumer

import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.braririo.util.LocalStorage
import com.blankj.utilcode.util.ObjectUtils
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.upstream.cache.Cache
import com.i61.aimedia.download.ExoLocalFileManager
import com.i61.aimedia.download.ExoUtil
import com.i61.aimedia.entity.CacheFileInfo
import com.i61.aimedia.widget.LackSpaceHintDialog
import com.i61.base.util.UrlUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.math.abs
import kotlin.math.pow

object CacheManager {

    private const val TAG = "CacheManager"

    const val STORAGE_CAL_UNIT: Long = 1024

    const val STORAGE_UNIT_KB = 1

    const val STORAGE_UNIT_MB = 2

    const val STORAGE_UNIT_GB = 3

    /**
     * Runs on the main thread in the shown callers because it may show a dialog. callback gets 0
     * once nothing more will be done or the space is enough, and -100 when clearing starts;
     * callbackOnClose gets 0 when the user leaves a dialog by closing it.
     */
    fun cleanCacheForNeed(
        context: Context,
        applySpace: Long,
        callback: Consumer<Int>?,
        callbackOnClose: Consumer<Int>?,
        tryTime: Int
    ) {
        var needSpace = applySpace
        if (applySpace <= 0) {
            // A non-positive request falls back to 250 MiB, which is 262,144,000 bytes.
            needSpace = 250 * 1024.0.pow(2).toLong()
        }
        LogUtil.log(TAG, "cleanSpaceIfNeeded - applySpace: $applySpace , needSpace : $needSpace tryTime: $tryTime")

        // Attempts start at 1 from cleanCacheForUrl, so attempts 1 to 3 may clear; the fourth
        // reports 0 even if space is still short.
        if (tryTime > 3) {
            callback?.accept(0)
            return
        }
        val availableSpace = getAvailableSpace()
        LogUtil.log(TAG, "availableSpace: $availableSpace")
        // -1 means free space could not be measured; this is reported as done, with no clearing.
        if (availableSpace < 0) {
            callback?.accept(0)
            return
        }
        // Example: need 300 MB, available 500 MB; 600 > 500, so the cache is considered. With 50
        // MB of cache, 600 > 550 and only the settings dialog is shown.
        if (needSpace * 2 > availableSpace) {
            val exoTotalCacheSpace = ExoLocalFileManager.getExoTotalCacheSpace()
            LogUtil.log(TAG, "exoTotalCacheSpace: $exoTotalCacheSpace")

            if (needSpace * 2 > availableSpace + exoTotalCacheSpace) {
                showLackSpaceHintDialog(context, callbackOnClose)
                return
            } else {
                // Once the flag is stored, later shortfalls clear the cache without asking.
                if (LocalStorage.getBoolean(
                        "has_user_agree_to_always_auto_clean_media_cache",
                        false
                    )
                ) {
                    clearCacheSpaceInternally(
                        needSpace, availableSpace, context, applySpace, callback, callbackOnClose, tryTime
                    )
                } else {
                    val lackSpaceHintDialog = LackSpaceHintDialog(context)
                    lackSpaceHintDialog.refreshData(false)
                    lackSpaceHintDialog.show()
                    lackSpaceHintDialog.onPositiveClickListener = View.OnClickListener {
                        LocalStorage.putBoolean(
                            "has_user_agree_to_always_auto_clean_media_cache",
                            true
                        )

                        clearCacheSpaceInternally(
                            needSpace, availableSpace, context, applySpace, callback, callbackOnClose, tryTime
                        )
                    }

                    // Declining still clears the cache but stores no flag, so the dialog appears
                    // again on the next shortfall.
                    lackSpaceHintDialog.onNegativeClickListener = View.OnClickListener {
                        clearCacheSpaceInternally(
                            needSpace, availableSpace, context, applySpace, callback, callbackOnClose, tryTime
                        )
                    }
                    lackSpaceHintDialog.onCloseListener = View.OnClickListener {
                        callbackOnClose?.accept(0)
                    }
                }
            }
        } else {
            callback?.accept(0)
            return
        }
    }

    /**
     * Shows the variant used when even a full cache clear cannot cover the need. The settings
     * screen opens only if context is an Activity, and the finally block reports the close even if
     * starting it throws.
     */
    private fun showLackSpaceHintDialog(
        context: Context,
        callbackOnClose: Consumer<Int>?,
    ) {
        val lackSpaceHintDialog = LackSpaceHintDialog(context)
        lackSpaceHintDialog.refreshData(true)
        lackSpaceHintDialog.show()
        lackSpaceHintDialog.onPositiveClickListener = View.OnClickListener {
            try {
                if (context is Activity) {
                    context.startActivity(Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.log(TAG, "start system internal storage setting failed: ${e.message}")
            } finally {
                callbackOnClose?.accept(0)
            }
        }
        lackSpaceHintDialog.onCloseListener = View.OnClickListener {
            callbackOnClose?.accept(0)
        }
    }

    /**
     * The subscription result is not kept, so it cannot be disposed.
     */
    @SuppressLint("CheckResult")
    fun cleanCacheForUrl(
        url: String,
        context: Context,
        callback: Consumer<Int>?,
        callbackOnClose: Consumer<Int>?,
        tryTime: Int = 1
    ) {
        Observable.just(0).map {
            LogUtil.log("aimedia", "CacheManager cleanCacheForUrl: $url")
            UrlUtil.getUrlContentLength(url)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { size: Long ->
            var calSize = size
            // Any length under 1024 bytes, including zero or negative results, becomes -1 so that
            // cleanCacheForNeed uses its 250 MiB default.
            if (calSize < 1024) {
                calSize = -1
            }
            LogUtil.log("aimedia", "CacheManager cleanCacheForUrl size: $size - calSize: $calSize")
            cleanCacheForNeed(context, calSize, callback, callbackOnClose, tryTime)
        }
    }

    /**
     * Measures free bytes on the app's external files directory, or the internal files directory
     * if there is none, then subtracts a 700 MiB reserve. Example: 1000 MiB free gives 300 MiB;
     * 500 MiB free gives 0. It returns -1 when no path is found or the lookup throws.
     */
    fun getAvailableSpace(): Long {
        var mAvailableSpace: Long = -1
        try {
            val context = ContextHolder.getContext()
            if (context != null) {
                var basePath = context.getExternalFilesDir("")
                if (basePath == null) {
                    basePath = context.filesDir
                }

                if (basePath != null) {
                    var realPath = basePath.absolutePath
                    // An empty path is handled like a missing one, so StatFs is never built from
                    // it.
                    if (ObjectUtils.isEmpty(realPath)) {
                        realPath = null
                    }

                    realPath?.let {
                        val statFs = StatFs(it)
                        mAvailableSpace = statFs.availableBytes
                    }
                }

            }
        } catch (e: Exception) {
            LogUtil.log("aimedia", "CacheManager getAvailableSpace failed: ${e.message}")
        }
        val keepSpace = 700 * 1024.0.pow(2).toLong()
        // Only positive values are reduced, so -1 stays a marker for "unknown" instead of becoming
        // a larger negative number.
        if (mAvailableSpace > 0) {
            mAvailableSpace -= keepSpace;
            if (mAvailableSpace < 0) {
                mAvailableSpace = 0;
            }
        }
        return mAvailableSpace
    }

    private fun clearCacheSpaceInternally(
        needSpace: Long,
        availableSpace: Long,
        context: Context,
        applySpace: Long,
        callback: Consumer<Int>?,
        callbackOnClose: Consumer<Int>?,
        tryTime: Int
    ) {
        // Sent before any deletion starts, so callers learn that clearing has begun before the
        // final 0 arrives.
        callback?.accept(-100)

        Observable.just(0).map {
            val startTime: Long = System.currentTimeMillis()
            // the size of cache that is to be deleted
            val calSizeToRemove = abs(needSpace * 2 - availableSpace)

            // Files are taken in the set's iteration order. A null size counts as 0 and a null key
            // becomes an empty string. The file whose size pushes the total past the target is
            // still included.
            val exoEarliestCacheFiles: Set<CacheFileInfo>? = ExoLocalFileManager.getAllExoCacheFiles()
            if (exoEarliestCacheFiles != null && exoEarliestCacheFiles.isNotEmpty()) {
                var calSize = 0L
                var cacheFileKeys = mutableListOf<String>()
                for (cacheFileInfo in exoEarliestCacheFiles) {
                    LogUtil.info(TAG, cacheFileInfo.toString())
                    calSize += cacheFileInfo.size ?: 0L
                    cacheFileKeys.add(cacheFileInfo.key?: "")
                    if (calSize > calSizeToRemove) {
                        break
                    }
                }
                LogUtil.log(TAG, "calSizeToRemove: $calSize")
                if (cacheFileKeys.size > 0) {
                    // For each key, the cached spans are removed first and then the download
                    // record. Each step has its own try, so one failure does not skip the other
                    // step or later keys. If the download cache is null, nothing is removed.
                    val downloadManager = ExoUtil.getDownloadManager()
                    val downloadIndex = downloadManager?.downloadIndex
                    val exoDownloadCache = ExoLocalFileManager.getExoDownloadCache(null)
                    exoDownloadCache?.let {
                        cacheFileKeys.forEach { key ->
                            try {
                                val cachedSpans = exoDownloadCache.getCachedSpans(key)
                                cachedSpans?.forEach { span ->
                                    exoDownloadCache.removeSpan(span)
                                }
                            } catch (e: Cache.CacheException) {
                                e.printStackTrace()
                                LogUtil.log(TAG, "remove Cache.CacheException ${e.message}")
                            } catch (e: Exception) {
                                LogUtil.log(TAG, "remove Exception: ${e.message}")
                            }

                            try {
                                val download: Download? = downloadIndex?.getDownload(key)
                                download?.let {
                                    // A non-null download implies downloadIndex, and so
                                    // downloadManager, was non-null.
                                    downloadManager.removeDownload(key)
                                    LogUtil.info(TAG, "remove exo download: ${it.request?.uri}")
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                                LogUtil.log(TAG, "remove download record failed: ${e.message}")
                            }
                        }
                    }
                }
            }
            // The elapsed time covers only the lookup and the deletion, not the recheck on the
            // main thread.
            val deltaTime = System.currentTimeMillis() - startTime
            LogUtil.log(TAG, "free space delta Time: $deltaTime ")

            0
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it == 0) {
                // Free space is measured again after deletion. If it is still short, the code
                // retries with the resolved needSpace and tryTime + 1, which may clear again, show
                // a dialog, or stop at the attempt limit.
                if (needSpace * 2 > getAvailableSpace()) {
                    cleanCacheForNeed(context, needSpace, callback, callbackOnClose, tryTime + 1);
                } else {
                    callback?.accept(0)
                }
            }
        };
    }

}
