/*
 * Downloads a new app version APK from a URL and opens the system install screen for it. One
 * process-wide instance from get() keeps the running download in its disposable, which also acts
 * as the busy flag. The final file is named by an MD5 of the URL, so a URL that was already
 * downloaded goes straight to install. Bytes are written to a shared temp file and moved to the
 * final name only after a successful response.
 */
package com.i61.aiutil.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.i61.aiutil.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request

class AppDownloadHelper private constructor() {

    private val client: OkHttpClient = OkHttpClient.Builder().build()
    private var disposable: Disposable? = null

	@SuppressLint("MissingPermission")
	fun downloadAppNewVersion(url: String) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(R.string.network_fail)
			return
		}

		ToastUtils.showShort(R.string.new_app_version_downloading)
		// 不能重复执行下载
		if (disposable != null) {
			LogUtil.log("dl skip with url=$url, while previous is downloading")
			return
		}
		// 下载文件路径
        val context: Context = ContextHolder.getContext()
        val fileHelper = FileHelper(context)
        val apkNewVersionFile: File = fileHelper.getNewVersionApkFile(url)
        if (apkNewVersionFile.exists()) {
			LogUtil.log("dl with url=${url}, file exist, path=${apkNewVersionFile.path}")
			launchInstallPage(apkNewVersionFile)
			return
		}

		val apkNewVersionTempFile: File = fileHelper.getNewVersionApkTempFile(url)
        // Each URL uses the same temp name, so leftovers from an earlier interrupted download are
        // removed here.
        FileUtils.delete(apkNewVersionTempFile)

		LogUtil.log("dl with url=${url}, file not exist")
		disposable = Flowable.just(url)
			.concatMap {
				val response = client.newCall(Request.Builder().url(url).build()).execute()
				LogUtil.log("dl : ${response.code()} - ${response.message()}")
				if (response.isSuccessful && response.body() != null) {
					FileIOUtils.writeFileFromIS(apkNewVersionTempFile, response.body()?.byteStream())
					FileUtils.move(apkNewVersionTempFile, apkNewVersionFile)
					return@concatMap Flowable.just(apkNewVersionFile.path)
				} else {
					// A failed status ends the stream with an error, for example one whose message
					// starts with 404.
					return@concatMap Flowable.error(Throwable("${response.code()} - ${response.message()}"))
				}
			}
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{ launchInstallPage(apkNewVersionFile) },
				{
					LogUtil.log("dl error : ${it.message}")
                    disposable = null
                },
                { disposable = null }
            )
	}

	private fun launchInstallPage(apkFile: File) {
		val intent: Intent = IntentUtils.getInstallAppIntent(apkFile)
        ContextHolder.getContext().startActivity(intent)
	}

	companion object {
        private var instance: AppDownloadHelper? = null
        /**
         * Synchronized lazy creation, so concurrent first calls get a single instance.
         */
        @Synchronized
        fun get(): AppDownloadHelper {
            if (instance == null) instance = AppDownloadHelper()
            return instance!!
        }
    }
}
