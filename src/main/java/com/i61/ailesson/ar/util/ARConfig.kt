/*
 * Keeps a local JSON record of the AR model packages on disk in step with the character list
 * fetched from the server, and downloads, verifies and unpacks model zips as needed. init() must
 * run first: it seeds the record from a bundled asset, sets up FileDownloader with the cache
 * directory as save root, and registers for EventBus messages. requestArConfig runs on foreground,
 * login and logout, and passes the response to checkARConfig. checkARConfig compares the versions
 * and per-model md5 values with getArConfig, rewrites the record and starts downloadArModule for
 * stale models. A verified download goes through prepareCacheFile, then updateArConfig and
 * checkConfigVersion, and the server response with its per-item status is persisted by
 * updateDisplayConfig.
 */
package com.i61.ailesson.ar.util

import android.annotation.SuppressLint
import android.database.sqlite.SQLiteFullException

import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.braririo.util.AppConfig
import com.braririo.util.ContextHolder
import com.braririo.util.ForegroundCallbacks
import com.braririo.util.LocalStorage
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ZipUtils
import com.i61.ailesson.ar.entity.bean.ARInfo
import com.i61.ailesson.ar.entity.bean.ARModule
import com.i61.ailesson.ar.entity.bean.ArCameraCharacter
import com.i61.ailesson.ar.entity.net.response.ArCharactersResponse
import com.i61.ailesson.ar.net.ARCameraService
import com.i61.base.application.BaseAppApplication
import com.i61.base.listener.NetworkCallback
import com.i61.base.mvp.BaseModel
import com.i61.base.mvp.BaseRequest
import com.i61.base.mvp.IPresenter
import com.i61.base.util.RequestUtil
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadServiceProxy
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadLog
import com.liulishuo.filedownloader.util.FileDownloadUtils

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.FileReader
import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

object ARConfig : BaseModel<IPresenter>() {
    /**
     * Both this value and CONSTANT_LOGINOUT_SUCCESS are matched in onEventBus and both trigger
     * requestArConfig.
     */
    const val CONSTANT_LOGIN_SUCCESS = "login_success"
    const val CONSTANT_LOGINOUT_SUCCESS = "loginout_success"
    private const val AR_CONFIG_NAME = "i61ArConfig.json"
    private const val CACHE_NAME = "ar_files"
    private const val CACHE_PATH = "/${CACHE_NAME}"
    private const val MODULE_CACHE_NAME = "models"
    /**
     * These paths are appended to getExternalFilesDir, so model folders end up under
     * ".../ar_files/models/<enName>".
     */
    private const val MODULE_CACHE_PATH = "${CACHE_PATH}/${MODULE_CACHE_NAME}"
    private const val SEPARATOR = "/"
    private const val KEY_AR_RESPONSE = "KEY_AR_RESPONSE"

    const val AR_PROCESS_NAME = "com.i61.ailesson:ar"
    /**
     * Set by init(callback).
     */
    var arInterface: ARInterface? = null

    /**
     * 初始化配置文件与下载器
     */
    @SuppressLint("CheckResult")
    fun init() {
        // Flowable.just("") only runs the block once on an io thread; the emitted value is
        // ignored, and an exception from any step goes to resetConfig.
        Flowable.just("").subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()).subscribe({
                // The asset is copied only when the record is missing, so a record rewritten by
                // updateU3dConfig survives restarts.
                if (!FileUtils.isFileExists("${getCachePath()}$SEPARATOR$AR_CONFIG_NAME")) {
                    FileIOUtils.writeFileFromIS(configFile, ContextHolder.getContext().assets.open(AR_CONFIG_NAME))
                }
                setupFileDownloader()
                // This root is what FileDownloadUtils.getDefaultSaveFilePath uses as the fallback
                // zip path in the completed callback.
                FileDownloadUtils.setDefaultSaveRootPath(getCachePath())

                // EventBus rejects registering the same subscriber twice, so the check keeps
                // repeated init() calls from failing.
                if (!EventBus.getDefault().isRegistered(this)) {
                    LogUtil.info("ar config register eventbus:$this")
                    EventBus.getDefault().register(this)
                }
                FileDownloadLog.NEED_LOG = AppConfig.isDebug()
            }, {
                // If any earlier step throws, the record is replaced with the asset copy, and the
                // downloader setup or EventBus registration after that step is skipped.
                resetConfig()
            }
            )

        // The listener is added on the calling thread and does not wait for the io block, so a
        // foreground transition can fetch before setup finishes.
        ForegroundCallbacks.get(BaseAppApplication.getmApplication())
            .addListener(object : ForegroundCallbacks.Listener {
                override fun onBecameBackground() {
                }

                override fun onBecameForeground() {
                    requestArConfig()
                }
            })
    }

    /**
     * Discards every locally recorded model and md5; the configFile getter recreates an empty file
     * after the delete, and the asset is then copied into it.
     */
    private fun resetConfig() {
        if (FileUtils.isFileExists("${getCachePath()}$SEPARATOR$AR_CONFIG_NAME")) {
            FileUtils.delete("${getCachePath()}$SEPARATOR$AR_CONFIG_NAME")
        }
        FileIOUtils.writeFileFromIS(configFile, ContextHolder.getContext().assets.open(AR_CONFIG_NAME))
        
    }

    /**
     * 配置FileDownloader（模块内部使用）
     * 包含数据库空间不足的异常处理
     */
    private fun setupFileDownloader() {
        // Setup failures are logged and not rethrown, so a full database partition does not stop
        // init.
        try {
            FileDownloader.setup(ContextHolder.getContext())
        } catch (e: Exception) {
            // 检查是否是数据库空间不足的异常(SQLITE_FULL, code 13)
            if (isDatabaseFullException(e)) {
                LogUtil.log("Database full exception detected (code 13). " +
                        "This usually happens when the database is on a separate partition with limited space. " +
                        "Ignoring to prevent crash.")
                // 捕获异常但不抛出,让应用继续运行
            } else {
                LogUtil.log("FileDownloader setup failed: ${e.message}")
            }
        }
    }

    /**
     * 检查异常是否是数据库空间不足的异常（code 13）
     */
    private fun isDatabaseFullException(e: Exception): Boolean {
        // 检查异常类型
        if (e is SQLiteFullException) {
            return true
        }

        // 检查异常消息
        if (e.message?.contains("database or disk is full", ignoreCase = true) == true ||
            e.message?.contains("code 13", ignoreCase = true) == true) {
            // The message match ignores case, so wrappers that are not SQLiteFullException still
            // count when their text mentions the full disk or code 13.
            return true
        }

        // 检查异常原因链
        val cause = e.cause
        // Walks the cause chain recursively, and a null cause or one that is an Error ends the
        // walk with false. Example: a RuntimeException with an unrelated message that wraps an
        // SQLiteFullException returns true on the second call.
        if (cause is Exception) {
            return isDatabaseFullException(cause)
        }

        return false
    }

    @Synchronized
    private fun updateU3dConfig(arInfo: ARInfo?) {
        arInfo?.let {
            FileIOUtils.writeFileFromString(configFile, GsonUtils.toJson(arInfo, ARInfo::class.java))
        }
    }

    /**
     * 根据服务器更新的ar相关的配置文件，更新相关文件
     */
    fun checkARConfig(displayArConfig: ArCharactersResponse?) {
        // A missing response or version changes nothing, neither the record nor the stored display
        // config.
        if (displayArConfig == null || displayArConfig.version == null) return
        // 暂停所有未完成的下载任务
        try {
            // A pause failure is only logged; the comparison below still runs.
            FileDownloadServiceProxy.getImpl().pauseAllTasks()
        } catch (e: Exception) {
            LogUtil.log("Pause all tasks failed: ${e.message}")
            if (isDatabaseFullException(e)) {
                LogUtil.log("Database full exception in pauseAllTasks (code 13). Ignoring to prevent crash.")
            }
        }

        val arU3dConfig = getArConfig()
        // When the server version is not newer than the local one, only the equal case does any
        // work. Example: local 5 and server 4 returns at the next return with nothing written.
        // With no local record or version, control falls through to the rebuild.
        if (arU3dConfig != null && arU3dConfig.version != null && displayArConfig.version <= arU3dConfig.version!!) {
            if (displayArConfig.version == arU3dConfig.version) {
                // 版本相同时只同步锁定状态
                if (displayArConfig.respDtoList != null) {
                    // Each server item that matches a local model by enName/modelName copies its
                    // lock flag and is marked -3 (complete) without an md5 check; items with no
                    // local match keep whatever status they had.
                    for (item in displayArConfig.respDtoList) {
                        if (arU3dConfig.models != null) {
                            for (module in arU3dConfig.models) {
                                if (item.enName == module.modelName) {
                                    module.isLock = item.isLock != null && item.isLock == 1
                                    //模型是否完整
                                    item.downloadStatus = -3
                                    break
                                }
                            }
                        }

                    }
                }
                // Both stores are rewritten even when no item matched.
                updateU3dConfig(arU3dConfig)
                updateDisplayConfig(displayArConfig)
            }
            return
        }

        /**
         * 1、更新本地json
         * 2、对比遍历
         */
        val arInfo = ARInfo()
        if (arU3dConfig != null) {
            arInfo.version = arU3dConfig.version
        }
        arInfo.models = mutableListOf()
        val waitingToDownloadChara = mutableListOf<ArCameraCharacter>()

        if (displayArConfig.respDtoList != null)
            for (respDto in displayArConfig.respDtoList) {
                var findMoZu = false
                if (arU3dConfig != null && arU3dConfig.models != null)
                    for (module in arU3dConfig.models) {
                        if (respDto.enName == module.modelName) {
                            //模型是否完整
                            if (!module.md5.equals(respDto.zipMd5, true)) {
                                respDto.downloadStatus = 0
                                waitingToDownloadChara.add(respDto)
                            } else {
                                respDto.downloadStatus = -3
                            }
                            findMoZu = true
                            module.isLock = respDto.isLock != null && respDto.isLock == 1
                            // The existing local entry, still holding its old md5, is carried
                            // over; the md5 is only replaced after a verified download in
                            // updateArConfig.
                            arInfo.models?.add(module)
                            break
                        }
                    }

                // A server item with no local match is queued for download; its record entry is
                // created by updateArConfig once the download verifies.
                if (!findMoZu) {
                    //push当前模块
                    val moudel = ARModule()
                    moudel.modelName = respDto.enName
                    moudel.isLock = respDto.isLock != null && respDto.isLock == 1
                    waitingToDownloadChara.add(respDto)
                }
            }

        // The record is written before any download starts, so completion callbacks that read
        // getArConfig see the rebuilt list.
        updateU3dConfig(arInfo)
        for (waitingChara in waitingToDownloadChara) {
            // Automatic downloads pass isWifiTip true, which becomes setWifiRequired(true).
            downloadArModule(waitingChara, true, displayArConfig)
        }

        // downloadArModule sets downloadId and status 0 synchronously after start, so those values
        // are included in what is persisted here.
        updateDisplayConfig(displayArConfig)
    }


    /**
     * 只有升级版本的时候才更新总版本
     * 工作机制：
     * 1、更新或者下载单个模块只更新模块和模块的md5
     */
    @Synchronized
    fun checkConfigVersion(displayArConfig: ArCharactersResponse?) {
        // Stops at the first server item that is missing locally or whose md5 differs. Example: A
        // matches and B is missing, so the result is false at B and the version stays put.
        val arU3dConfig = getArConfig()
        var isConfigUptodate = true
        if (displayArConfig != null && displayArConfig.respDtoList != null) {
            var localMD5: String?
            var serviceMD5: String?
            for (item in displayArConfig.respDtoList) {
                var findMoZu = false
                if (arU3dConfig != null && arU3dConfig.models != null)
                    for (model in arU3dConfig.models) {
                        if (item.enName == model.modelName) {
                            findMoZu = true
                            localMD5 = model.md5
                            serviceMD5 = item.zipMd5
                            // Each matched item overwrites the flag, but the loop breaks as soon
                            // as it turns false, so a later match cannot reset it.
                            isConfigUptodate = localMD5.equals(serviceMD5, true)
                            break
                        }
                    }
                if (!findMoZu) {//local no exist the character,also need to redownload
                    isConfigUptodate = false
                }
                if (!isConfigUptodate) break
            }
        }

        // This is the only place the overall version advances, and it is what checkARConfig
        // compares on the next fetch. While any model is stale, the next fetch therefore takes the
        // rebuild path again.
        if (isConfigUptodate) {
            arU3dConfig?.version = displayArConfig?.version
            LogUtil.log("checkConfigVersion.success")
            updateU3dConfig(arU3dConfig)
        }
    }


    fun getArConfig(): ARInfo? {
        return try {
            // Any read or parse failure is logged and yields null, which callers treat as having
            // no local record.
            GsonUtils.fromJson(FileReader(configFile), ARInfo::class.java)
        } catch (e: Exception) {
            LogUtil.log("getArConfigFile failed: ${e.message}")
            null
        }
    }


    fun getCachePath(): String {
        // Every call ensures the directory exists, so callers can write into it directly.
        val cachePath = "${ContextHolder.getContext().getExternalFilesDir(null)}$CACHE_PATH"
        FileUtils.createOrExistsDir(cachePath)
        return cachePath
    }

    fun getModulePath(): String {
        val cachePath = "${ContextHolder.getContext().getExternalFilesDir(null)}$MODULE_CACHE_PATH"
        FileUtils.createOrExistsDir(cachePath)
        return cachePath
    }

    /**
     * The getter creates the file on every access, so reading a missing record hits an empty file
     * rather than a file-not-found error.
     */
    private val configFile: String
        get() {
            val path = "${getCachePath()}$SEPARATOR$AR_CONFIG_NAME"
            FileUtils.createOrExistsFile(path)
            return path
        }

    fun pauseTask(id: Int) {
        LogUtil.log("pauseTask id: $id")
        try {
            // Pause failures are logged and ignored, whatever their cause.
            FileDownloadServiceProxy.getImpl().pause(id)
        } catch (e: Exception) {
            LogUtil.log("Pause task $id failed: ${e.message}")
            if (isDatabaseFullException(e)) {
                LogUtil.log("Database full exception in pauseTask (code 13). Ignoring to prevent crash.")
            }
        }
    }

    fun startTask(moduleName: String, id: Int?) {
        LogUtil.log("start task module: $moduleName, id: $id")
        // Works from the stored display config rather than a fresh request, and the id argument is
        // only logged. A module name not found there does nothing.
        val arResponse = getArConfigMP()
        if (arResponse?.respDtoList != null) {
            for (respDto in arResponse.respDtoList) {
                if (moduleName == respDto.enName) {
                    // This is a manual download: isWifiTip false means no Wi-Fi requirement, and
                    // isAutoDownload false changes the statistics label.
                    downloadArModule(respDto, false, arResponse, false)
                    // Persists the status 0 and downloadId set by downloadArModule.
                    updateDisplayConfig(arResponse)
                    break
                }
            }
        }
    }

    /**
     * 更新下载好的模块json文件信息
     */
    @Synchronized
    fun updateArConfig(module: ArCameraCharacter, displayArConfig: ArCharactersResponse) {

        // Called from the completed callback after the md5 check and unzip have passed. Every
        // model with a matching name gets the new md5, because the loop has no break.
        var arConfigFile = getArConfig()
        var findMoZu = false
        if (arConfigFile != null && arConfigFile?.models != null) {
            for (model in arConfigFile.models) {
                if (module.enName == model.modelName) {
                    findMoZu = true
                    model.md5 = module.zipMd5
                }
            }
        }

        // A model downloaded before any record entry existed is appended with its md5 and lock
        // flag.
        if (!findMoZu) {
            if (arConfigFile == null)
                arConfigFile = ARInfo()

            //push当前模块
            val moudel = ARModule()
            moudel.modelName = module.enName
            moudel.md5 = module.zipMd5
            moudel.isLock = module.isLock != null && module.isLock == 1
            arConfigFile.models?.add(moudel)
        }
        updateU3dConfig(arConfigFile)
        // Runs after the write, so the re-read record already carries the new md5.
        checkConfigVersion(displayArConfig)
    }


    @Subscribe
    fun onEventBus(message: String) {
        LogUtil.log("arconfig onEventBus $message")
        // Strings other than the two constants are logged and ignored.
        when (message) {
            CONSTANT_LOGIN_SUCCESS -> {
                requestArConfig()
            }
            CONSTANT_LOGINOUT_SUCCESS -> {
                requestArConfig()
            }
        }

    }

    fun requestArConfig() {
        // A success with null data returns at the first check in checkARConfig. Failures are only
        // logged; the next foreground, login or logout issues the request again.
        RequestUtil.RequestInner.request(ARCameraService::class.java, { service ->
            service.getArCharacters(createRequestBody(BaseRequest()))
        }, object : NetworkCallback<ArCharactersResponse> {
            override fun onComplete() {
            }

            override fun onSuccess(data: ArCharactersResponse?) {
                checkARConfig(data)
            }

            override fun onBizFail(code: Int, message: String?, data: Any?) {
                LogUtil.log("requestArConfig failed,code: $code, message: $message")
            }

            override fun onNetworkFail(failCode: Int, msg: String?) {
                LogUtil.log("requestArConfig failed,code: $failCode, message: $msg")
            }
        })
    }

    /**
     * Unlike init(), this runs synchronously on the caller's thread and also binds the download
     * service. It neither seeds the record nor registers for EventBus.
     */
    fun init(callback: ARInterface) {
        setupFileDownloader()
        FileDownloadUtils.setDefaultSaveRootPath(ARConfig.getCachePath())

        this.arInterface = callback
        try {
            FileDownloader.getImpl().bindService()
        } catch (e: Exception) {
            LogUtil.log("FileDownloader bindService: ${e.message}")
        }
        FileDownloadLog.NEED_LOG = AppConfig.isDebug()
    }

    fun prepareCacheFile(cacheDir: String, zipName: String, module: String): Boolean {
        try {
            // Example: cacheDir ".../models" with module "cat" unpacks into ".../models/cat".
            val modulePath = "$cacheDir/${module}"

            FileUtils.createOrExistsDir(modulePath)
            // The folder is emptied before unzipping, so files from an older package cannot mix
            // with the new ones.
            FileUtils.deleteAllInDir(modulePath)
            ZipUtils.unzipFile(zipName, modulePath)
            // Only IOException is caught; false makes the completed callback treat the download as
            // bad.
            FileUtils.delete(zipName)
        } catch (e: IOException) {
            LogUtil.log(e.message)
            return false
        }
        return true
    }

    private fun downloadArModule(module: ArCameraCharacter,
                                 isWifiTip: Boolean,
                                 displayArConfig: ArCharactersResponse,
                                 isAutoDownload: Boolean = true) {
        val downloadType = if (isAutoDownload) "自动下载" else "手动下载"
        // The download type labels both this event and the result events from ARCameraMarsUtil.
        StatisticManager.trackEvent("download_ar_model", mapOf("load_type" to downloadType, "\$element_content" to module.enName))
        LogUtil.log("downloadArModule: ${GsonUtils.toJson(module, ArCameraCharacter::class.java)}")
        var downloadId: Int? = null
        try {
            // Progress callbacks fire at most every 300 ms and failed transfers retry three times;
            // downloadId is the id returned by start().
            downloadId = FileDownloader.getImpl().create(module.zipUrl)
                    .setCallbackProgressMinInterval(300)
                    .setAutoRetryTimes(3)
                    .setWifiRequired(isWifiTip)
                    .setListener(object : FileDownloadListener() {
                        override fun completed(task: BaseDownloadTask?) {
                            ARCameraMarsUtil.trackDownloadResultEvent(true, module.enName, downloadType, null)
                            LogUtil.log("download ar completed name: ${module.enName}, url: ${task?.url} ,id: ${task?.id}")
                            // Success needs both an md5 match, ignoring case, and a successful
                            // unzip. If the task has no path, the default save path under the root
                            // set in init is used.
                            if (FileUtils.getFileMD5ToString(task?.path).equals(module.zipMd5, true)
                                && prepareCacheFile(getModulePath(), task?.path
                                        ?: FileDownloadUtils.getDefaultSaveFilePath(module.zipUrl), module.enName)) {
                                module.downloadId = null
                                // Status -3 marks the model complete in the display config, and
                                // the cleared downloadId shows that no task is running.
                                module.downloadStatus = -3

                                LogUtil.log("download ar check complete")

                                updateArConfig(module, displayArConfig)
                                updateDisplayConfig(displayArConfig)
                            } else {
                                if (task != null) {
                                    try {
                                        // Clearing removes the task record and its file, so a
                                        // later start downloads from scratch instead of resuming a
                                        // bad file.
                                        FileDownloader.getImpl().clear(task.id, task.targetFilePath);
                                    } catch (e: Exception) {
                                        if (isDatabaseFullException(e)) {
                                            LogUtil.log("Database full exception in clear (code 13). Ignoring to prevent crash.")
                                        } else {
                                            LogUtil.log("Clear task in completed failed: ${e.message}")
                                        }
                                    }
                                }
                                LogUtil.log("download error ar file")
                                // Status -1 is persisted so the display config shows the failed
                                // verification.
                                module.downloadStatus = -1
                                updateDisplayConfig(displayArConfig)
                            }
                        }

                        override fun error(task: BaseDownloadTask?, e: Throwable?) {
                            ARCameraMarsUtil.trackDownloadResultEvent(false, module.enName, downloadType, e?.message)
                            LogUtil.log("download ar error arName: ${module.enName}, url: ${task?.url}, error: ${e?.message}")
                            // 检查是否是数据库空间不足的异常
                            if (e != null && isDatabaseFullException(e as Exception)) {
                                LogUtil.log("Database full exception detected during download (code 13). Ignoring to prevent crash.")
                            }
                            if (task != null) {
                                try {
                                    FileDownloader.getImpl().clear(task.id, task.targetFilePath);
                                } catch (ex: Exception) {
                                    if (isDatabaseFullException(ex)) {
                                        LogUtil.log("Database full exception in clear (code 13). Ignoring to prevent crash.")
                                    } else {
                                        LogUtil.log("Clear task in error failed: ${ex.message}")
                                    }
                                }
                            }
                        }

                        override fun warn(task: BaseDownloadTask?) {
                            LogUtil.log("download ar warn url: ${task?.url}")
                        }

                        override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                            LogUtil.log("download ar paused url: ${task?.url} ,soFarBytes: $soFarBytes, totalBytes: $totalBytes")
                        }

                        override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                            LogUtil.log("download ar pending url: ${task?.url} ,soFarBytes: $soFarBytes, totalBytes: $totalBytes")
                        }

                        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                            LogUtil.log("download ar progress url: ${task?.url} ,soFarBytes: $soFarBytes, totalBytes: $totalBytes")
                        }
                    })
                    .start()
        } catch (e: Exception) {
            LogUtil.log("Create download task failed: ${e.message}")
            if (isDatabaseFullException(e)) {
                LogUtil.log("Database full exception in create download task (code 13). Ignoring to prevent crash.")
            }
            downloadId = null
        }

        // Status 0 and the id are set only when task creation succeeded; callers persist them with
        // updateDisplayConfig afterwards.
        if (downloadId != null) {
            module.downloadId = downloadId
            module.downloadStatus = 0
        }
    }


    /**
     * 展示相关逻辑配置表
     */
    private fun updateDisplayConfig(newArConfig: ArCharactersResponse?) {
        if (newArConfig != null)
            // Written under the same key pair that getArConfigMP reads; a null response keeps the
            // previous value.
            LocalStorage.putObjectGsonMP("KEY_AR_CONFIG", KEY_AR_RESPONSE, newArConfig)
    }


    /**
     * 展示相关逻辑配置表
     */
    fun getArConfigMP(): ArCharactersResponse? {
        return LocalStorage.getObjectGsonMP("KEY_AR_CONFIG", KEY_AR_RESPONSE, ArCharactersResponse::class.java)
    }


    /**
     * Callback supplied through init(callback) and kept in arInterface.
     */
    interface ARInterface {
        fun handleRoute(url: String)
    }
}
