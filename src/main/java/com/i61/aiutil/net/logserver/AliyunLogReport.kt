/*
 * Collects key-value pairs into one map and reports them as a log to the "ai-monitor" store.
 */
package com.i61.aiutil.net.logserver

import android.util.ArrayMap

import com.aliyun.sls.android.producer.Log

open class AliyunLogReport {
    /**
     * Entries stay in this map between reports, so a later report also sends earlier pairs, and a
     * repeated key takes the newer value.
     */
    private val statMap: ArrayMap<String, String> = ArrayMap()

    /**
     * The builder reads statMap when the log is built, so its content depends on the pairs added
     * so far.
     */
    private val mLogBuild = object : IAliyunLogSdkBuild {
        override fun buildLog(): Log? {
           return AliyunLogSdkManager.getInstance().returnLog(statMap);
        }

        override fun getLogStore(): String {
            return "ai-monitor"
        }

        override fun getTag(): String {
            return TAG
        }
    }


    /**
     * @param extraLog 收集的日志数据
     */
    fun report(
        writeLog: Boolean,
        extraLog: ArrayMap<String, String>?
    ) {
        // When writeLog is false, nothing is stored or sent. When it is true, extraLog must be
        // non-null, or the !! throws a NullPointerException.
        if (writeLog) {
            statMap.putAll(extraLog!!)
            AliyunLogSdkManager.getInstance().reportLogPoint(mLogBuild)
        }
    }

    companion object {
        val TAG = AliyunLogReport::class.java.simpleName
    }
}
