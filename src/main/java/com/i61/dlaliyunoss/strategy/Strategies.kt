/*
 * Factory for log strategies; each call returns a fresh AliyunLog.
 */
package com.i61.dlaliyunoss.strategy

import com.i61.dlaliyunoss.strategy.aliyunLog.AliyunLog

object Strategies {
    fun aliyunLog(): AliyunLog = AliyunLog()
}
