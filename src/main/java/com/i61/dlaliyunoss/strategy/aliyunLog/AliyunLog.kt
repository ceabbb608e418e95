/*
 * Builds an SLS producer client from aliyunConfig and feeds it log records. initLogStrategy stores
 * the client tag and builds the client, so aliyunConfig must already be set; otherwise nothing is
 * built and report returns null until updateStrategyConfig runs with a config. Each rebuild
 * replaces the client and notifies initCompleteListener.
 */
package com.i61.dlaliyunoss.strategy.aliyunLog

import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerResult
import com.i61.dlaliyunoss.AbstractStrategy
import com.i61.dlaliyunoss.interface_.OneLogListener
import com.i61.dlaliyunoss.strategy.config.AliyunConfig
import com.i61.dlaliyunoss.utils.OLog
import com.i61.dlaliyunoss.utils.OneLogUtils
import java.io.File

/**
 * Sends logs to Aliyun SLS through a log producer client built from aliyunConfig.
 */
class AliyunLog : AbstractStrategy() {
    var aliyunConfig: AliyunConfig? = null
    var initCompleteListener: OneLogListener? = null

    private var clientTag: String = ""
    private var client: LogProducerClient? = null

    override fun initLogStrategy(clientTag: String) {
        this.clientTag = clientTag
        abstractStrategy = this
        updateStrategyConfig()
    }

    override fun updateStrategyConfig() {
        val config = aliyunConfig ?: return
        val producerConfig = LogProducerConfig(config.endpoint, config.project, config.logstore, "", "", "")
        // The client tag becomes the topic and also names the folder of the disk buffer.
        producerConfig.setTopic(clientTag)
        producerConfig.addTag("appcode", config.appcode)
        producerConfig.addTag("appVersion", config.appVersion)
        // Disk buffering is set only when OneLogUtils has a context to locate the cache folder.
        OneLogUtils.logDir(clientTag)?.let {
            producerConfig.setPersistentFilePath(File(it, "log.dat").absolutePath)
        }
        // The callback only logs failed sends; successful sends are silent.
        client = LogProducerClient(producerConfig) { resultCode, _, errorMessage, _, _ ->
            if (resultCode != LogProducerResult.LOG_PRODUCER_OK.ordinal) {
                OLog.e("$clientTag report failed: $resultCode $errorMessage")
            }
        }
        OLog.d("$clientTag init: ${config.project}/${config.logstore}")
        initCompleteListener?.onInitComplete(clientTag)
    }

    override fun report(log: Any): LogProducerResult? {
        val producerClient = client ?: return null
        needUploadLog = log
        // Ready SLS records pass through unchanged; anything else becomes a record whose msg field
        // is its toString.
        val slsLog = if (log is Log) {
            log
        } else {
            Log().apply { putContent("msg", log.toString()) }
        }
        return producerClient.addLog(slsLog)
    }
}
