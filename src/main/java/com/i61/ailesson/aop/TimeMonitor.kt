/*
 * Records named time points from System.nanoTime into a string map and reports them as one log to
 * the ai-monitor store. startMonitor clears the map, recordTimelineWithTag adds points, and end
 * merges optional extra fields before handing the report to AliyunLogSdkManager. end does not
 * clear the map.
 */
package com.i61.ailesson.aop

import android.util.ArrayMap
import com.braririo.log.LogUtil
import com.aliyun.sls.android.producer.Log
import com.i61.aiutil.net.logserver.AliyunLogSdkManager
import com.i61.aiutil.net.logserver.IAliyunLogSdkBuild

/**
 * 时间节点监控工具类
 */
open class TimeMonitor(mMonitorId: String) {

    private var mStartTime: Long = 0
    private val monitorId: String
    private val timelineTags: ArrayMap<String, String>
    private val mLogBuild: IAliyunLogSdkBuild

    companion object {
        val TAG = TimeMonitor::class.java.simpleName
    }

    init {
        LogUtil.log(TAG, "init TimeMonitor id: $mMonitorId")
        monitorId = mMonitorId;
        timelineTags = ArrayMap<String, String>();
        // buildLog reads the live timelineTags field at call time, not a copy taken at
        // construction.
        mLogBuild = object : IAliyunLogSdkBuild {
            override fun buildLog(): Log? {
                return AliyunLogSdkManager.getInstance()!!.returnLog(timelineTags)
            }

            override fun getLogStore(): String {
                return "ai-monitor"
            }

            override fun getTag(): String {
                return TAG
            }
        }
    }

    /**
     * 上报已记录的各个TAG时间节点
     * @param writeLog 是否上报
     * @param extraLog 附加的日志字段
     */
    fun end(writeLog: Boolean, extraLog: ArrayMap<String, String>?) {
        // 生成log上报
        if (writeLog) {
            // Extra fields go into the same map, so a key equal to a recorded tag replaces its
            // time value.
            extraLog?.let { timelineTags.putAll(it) }
            AliyunLogSdkManager.getInstance()!!.reportLogPoint(mLogBuild)
        }
    }

    /**
     * 按照TAG记录当前时间节点
     * @param tag 时间节点标签
     */
    fun recordTimelineWithTag(tag: String) {
        if (timelineTags.get(tag) != null)
            timelineTags.remove(tag)
        // nanoTime has an arbitrary origin, so recorded values mean something only as differences
        // between points.
        val nanoTime = System.nanoTime()
        LogUtil.info(TAG, "[recordTimelineWithTag]: $tag: $nanoTime")
        timelineTags.put(tag, nanoTime.toString())
    }

    /**
     * 开始监控，清空已记录的时间节点并记录开始时间
     */
    fun startMonitor() {
        if (!timelineTags.isEmpty())
            timelineTags.clear()
        mStartTime = System.nanoTime()
        LogUtil.log(TAG, "[startMonitor]: startTime: $mStartTime")
    }
}
