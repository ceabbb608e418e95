/*
 * Sends log records to a cloud log service through one log producer client per log store, creating
 * each client lazily on the first report for that store. reportLogPoint finds or builds the client
 * keyed by the builder's log store, adds the builder's log, and asks for temporary credentials
 * while none are held. updateToken fetches credentials asynchronously, and onGetTokenSuccess
 * stores them and pushes the decrypted values into every cached config. A client built before any
 * token arrived therefore starts with empty keys and is updated in place later. The send callback
 * requests a new token on result code 6, and requestTokening skips a new request while one is
 * pending.
 */
package com.i61.aiutil.net.logserver

import android.os.Build

import com.braririo.log.LogUtil
import com.braririo.util.AppUtil
import com.braririo.util.ContextHolder
import com.braririo.util.DeviceIdUtil
import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.i61.aiutil.utils.LDNetUtil
import com.i61.base.manager.UserInfoManager
import com.i61.base.network.BaseRetrofitBuilder
import com.i61.base.util.CalendarUtil
import com.i61.base.util.FileUtils
import com.i61.base.util.NetWorkUtils
import com.luck.picture.lib.utils.DateUtils

import java.io.File

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AliyunLogSdkManager {
    private var TAG: String = "AliyunLogSdkManager"
    /**
     * Clients and configs are keyed only by log store name (see getCacheKey). Two builders with
     * the same store but different tags share the first client, and that client keeps the tag it
     * was built with.
     */
    private val clientCache = mutableMapOf<String, LogProducerClient>()
    private val configCache = mutableMapOf<String, LogProducerConfig>()
    /**
     * Null until the first successful token response, and set back to null when a response body
     * has null data; buildConfig uses empty credentials while it is null.
     */
    private var stsTokenBean: StsTokenBean? = null
    /**
     * Set before a token request is enqueued and cleared in the Retrofit callbacks, which may run
     * on another thread.
     */
    @Volatile
    private var requestTokening = false

    companion object {
        const val ALIYUN_PROJECT: String = "ai-log"
        const val ALIYUN_ENDPOINT: String = "https://cn-shenzhen.log.aliyuncs.com"
        const val ALIYUN_LOG_STORE: String = "ai-monitor"
        const val ALIYUN_ERROR_LOG_STORE: String = "ai-error-log-android"
        const val ALIYUN_APPCODE: String = "AI-Lession"


        /**
         * Gives the property getter its own JVM name so it does not clash with the explicit
         * getInstance() below.
         */
        @get:JvmName("instanceValue")
        val instance: AliyunLogSdkManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AliyunLogSdkManager()
        }

        @JvmStatic
        fun getInstance(): AliyunLogSdkManager = instance
    }


    /**
     * Replaces any existing client and config for the same store. The config is cached so that
     * onGetTokenSuccess can reset its credentials later without rebuilding the client.
     */
    private fun buildClient(builder: IAliyunLogSdkBuild) {
        val config = buildConfig(builder)
        configCache[getCacheKey(builder)] = config
        val client = LogProducerClient(config) { resultCode, reqId, errorMessage, logBytes, compressedBytes ->
            LogUtil.log("$TAG resultCode---$resultCode")
            // 6: the token is invalid or expired, fetch a new one
            if (resultCode == 6) {
                // A token request is already pending, so this failed send only logs instead of
                // starting a second request.
                if (requestTokening) {
                    LogUtil.log("$TAG, 正在请求token--")
                } else {
                    updateToken()
                }
            }
        }
        clientCache[getCacheKey(builder)] = client
    }

    private fun getCacheKey(builder: IAliyunLogSdkBuild): String {
        return builder.getLogStore()
    }

    private fun buildConfig(builder: IAliyunLogSdkBuild): LogProducerConfig {
        val accessKeyId: String
        val accessKeySecret: String
        val securityToken: String
        // Each stored field is decrypted with its requestId as the second argument. Without a
        // token, the config gets empty strings and depends on a later resetSecurityToken call.
        if (stsTokenBean != null) {
            val tokenBean = stsTokenBean!!
            accessKeyId = EncryptUtil.AESDecrypt(tokenBean.accessKeyId, tokenBean.requestId)
            accessKeySecret = EncryptUtil.AESDecrypt(tokenBean.accessKeySecret, tokenBean.requestId)
            securityToken = EncryptUtil.AESDecrypt(tokenBean.securityToken, tokenBean.requestId)
        } else {
            accessKeyId = ""
            accessKeySecret = ""
            securityToken = ""
        }
        val logProducerConfig = LogProducerConfig(
            ALIYUN_ENDPOINT,
            ALIYUN_PROJECT,
            builder.getLogStore(),
            accessKeyId,
            accessKeySecret,
            securityToken)
        logProducerConfig.setTopic("aliyun_log_point")
        logProducerConfig.addTag(TAG, builder.getTag())
        logProducerConfig.setPacketLogBytes(1024 * 1024) // 1 MB
        // Besides the 1 MB size cap, a packet holds at most 1024 logs. The timeout bounds how long
        // logs wait before a packet is sent.
        logProducerConfig.setPacketLogCount(1024)
        logProducerConfig.setPacketTimeout(3000)
        logProducerConfig.setMaxBufferLimit(64 * 1024 * 1024) // 64 MB
        logProducerConfig.setSendThreadCount(1)
        logProducerConfig.setPersistent(0)
        // The file name is taken from the current time when this config is built, so clients built
        // at different times get different files.
        logProducerConfig.setPersistentFilePath(getLogPointPath())
        logProducerConfig.setPersistentForceFlush(1)
        // Disk limits: up to 10 files of 1 MB each (about 10 MB in total) and at most 65536 logs.
        logProducerConfig.setPersistentMaxFileCount(10)
        logProducerConfig.setPersistentMaxFileSize(1024 * 1024)
        logProducerConfig.setPersistentMaxLogCount(65536)
        return logProducerConfig
    }

    /**
     * Uses the external cache dir and falls back to the internal cache dir when the external one
     * is null. It creates the aliyunlogpoint folder if it does not exist yet.
     */
    private fun getLogPointPath(): String {
        val externalCacheDir = ContextHolder.getContext().externalCacheDir
        val savePath = if (externalCacheDir == null) ContextHolder.getContext().cacheDir.absolutePath else externalCacheDir.absolutePath
        val dirPath = savePath + File.separator + "aliyunlogpoint"
        if (!FileUtils.isFileExists(dirPath)) {
            FileUtils.createOrExistsDir(dirPath)
        }
        return File(dirPath, CalendarUtil.timestamp2Date_2(System.currentTimeMillis()) + ".dat").absolutePath
    }


    /**
     * Runs for any HTTP response, including error statuses. For those, Retrofit's body() is null
     * and neither the stored token nor any config changes.
     */
    private fun onGetTokenSuccess(response: Response<StsTokenResponse?>) {
        val stsTokenBaseBean = response.body()
        // the body carries the credentials, so only log whether it arrived
        LogUtil.info(TAG, "response.body()--" + (stsTokenBaseBean != null))
        stsTokenBaseBean?.let {
            val stsTokenBean = stsTokenBaseBean.data
            // Assigned before the null check, so a body whose data is null clears the stored
            // token. The next reportLogPoint then requests a new token.
            this.stsTokenBean = stsTokenBean
            stsTokenBean?.let {
                LogUtil.info(TAG, "configCache--" + GsonUtils.toJson(configCache))
                // Updates the configs in place so that existing clients send with the new token;
                // clients built later get it through buildConfig.
                for (config in configCache.values) {
                    config.resetSecurityToken(
                        EncryptUtil.AESDecrypt(stsTokenBean.accessKeyId, stsTokenBean.requestId),
                        EncryptUtil.AESDecrypt(stsTokenBean.accessKeySecret, stsTokenBean.requestId),
                        EncryptUtil.AESDecrypt(stsTokenBean.securityToken, stsTokenBean.requestId)
                    )
                }
            } ?: run {
                LogUtil.log("$TAG sts-token接口返回 --null")
            }
        }
    }

    private fun updateToken() {
        if (requestTokening) {
            return
        }
        // The flag is cleared in both callbacks. On success this happens only after
        // onGetTokenSuccess has applied the token, so a code-6 callback during that time does not
        // trigger another request.
        requestTokening = true
        BaseRetrofitBuilder.getRetrofit().create(AliyunService::class.java).getStsToken(ALIYUN_APPCODE).enqueue(object : Callback<StsTokenResponse?> {
            override fun onResponse(call: Call<StsTokenResponse?>, response: Response<StsTokenResponse?>) {
                onGetTokenSuccess(response)
                requestTokening = false
                LogUtil.log("$TAG sts-token接口调用成功--")
            }

            override fun onFailure(call: Call<StsTokenResponse?>, e: Throwable) {
                requestTokening = false
                LogUtil.log("$TAG sts-token接口调用失败--" + e.message)
            }
        })
    }

    fun addCommonLog(log: Log) {
        // Called by returnLog after the caller's entries have been copied, so these common fields
        // are added last.
        log.putContent("deviceId", DeviceIdUtil.getDeviceId(ContextHolder.getContext()))
        log.putContent("appVersion", AppUtils.getAppVersionName())
        log.putContent("appid", ContextHolder.getContext().packageName)
        log.putContent("deviceType", Build.DEVICE)
        log.putContent("deviceManufacturer", Build.MANUFACTURER)
        log.putContent("deviceModel", Build.MODEL)
        log.putContent("androidSdk", Build.VERSION.SDK_INT.toString() + "")
        log.putContent("os", Build.VERSION.RELEASE)
        log.putContent("harmony_display", AppUtil.getHarmonyDisplay())
        // userId is left out when userInfo is null.
        if (UserInfoManager.getInstance().userInfo != null) {
            log.putContent("userId", UserInfoManager.getInstance().userInfo.userId)
        }
        log.putContent("platform", "1")
        log.putContent("ns", NetWorkUtils.getNetworkTypeName(ContextHolder.getContext())) //网络状态
        log.putContent("ope", LDNetUtil.getMobileOperator(ContextHolder.getContext())) //运营商
    }

    fun reportLogPoint(builder: IAliyunLogSdkBuild) {
        // Example: the first report for store "a" builds and caches its client, and later reports
        // reuse it. Each report made while stsTokenBean is null calls updateToken, which returns
        // at once if a request is pending.
        var logProducerClient = clientCache[getCacheKey(builder)]
        if (logProducerClient == null) {
            buildClient(builder)
            // Reads the cache again because buildClient stores the new client rather than
            // returning it.
            logProducerClient = clientCache[getCacheKey(builder)]
        }
        logProducerClient?.let {
            it.addLog(builder.buildLog())
            if (stsTokenBean == null) {
                updateToken()
            }
        }
    }

    /**
     * Returns null for a null or empty map. Unlike returnLog, it does not call addCommonLog and
     * uses its own key names (appId, appVer, source). The caller's entries are added after the
     * fixed launch fields.
     */
    fun returnAppLaunchTimeLog(point: Map<String, String>?): Log? {
        if (point == null || point.isEmpty()) {
            return null
        }
        val log = Log()
        if (UserInfoManager.getInstance().userInfo != null) {
            log.putContent("userId", UserInfoManager.getInstance().userInfo.userId)
        }
        log.putContent("deviceId", DeviceIdUtil.getDeviceId(ContextHolder.getContext()))
        log.putContent("appId", ContextHolder.getContext().packageName)
        log.putContent("appVer", AppUtils.getAppVersionName())
        log.putContent("deviceType", Build.DEVICE) //设备名称
        log.putContent("os", Build.VERSION.RELEASE) //系统版本
        log.putContent("source", "1") //来源
        log.putContent("timestamp", System.currentTimeMillis().toString() + "")
        log.putContent("date", DateUtils.getYearDataFormat(System.currentTimeMillis()))
        for (entry in point.entries) {
            log.putContent(entry.key, entry.value)
        }
        LogUtil.info(TAG, "[returnAppLaunchTimeLog]: " + log.content + "}")
        return log
    }

    /**
     * Follows the same null-or-empty rule as returnAppLaunchTimeLog, then adds the caller's
     * entries before the common device and network fields.
     */
    fun returnLog(point: Map<String, String>?): Log? {
        if (point == null || point.isEmpty()) {
            return null
        }
        val log = Log()

        for (entry in point.entries) {
            log.putContent(entry.key, entry.value)
        }

        addCommonLog(log)

        LogUtil.info(TAG, "[returnLog]: " + log.content + "}")
        return log
    }

}
