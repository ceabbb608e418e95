/*
 * Collects a listener and an Aliyun config, then build copies both into the strategy returned by
 * Strategies.aliyunLog(). The config holds five empty strings until the caller replaces it.
 */
package com.i61.dlaliyunoss

import com.i61.dlaliyunoss.interface_.OneLogListener
import com.i61.dlaliyunoss.strategy.Strategies
import com.i61.dlaliyunoss.strategy.aliyunLog.AliyunLog
import com.i61.dlaliyunoss.strategy.config.AliyunConfig

@CompressMaker
class CreateConfigBuilder {
    var oneLogListener: OneLogListener? = null
    var aliyunConfig: AliyunConfig=
        AliyunConfig("", "", "", "", "")

    fun build(): AliyunLog {
        val aliyunLog = Strategies.aliyunLog()
        aliyunLog.aliyunConfig = aliyunConfig
        aliyunLog.initCompleteListener = oneLogListener
        return aliyunLog
    }
}
