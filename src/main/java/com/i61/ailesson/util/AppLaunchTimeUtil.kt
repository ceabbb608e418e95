/*
 * Measures how long the app takes to launch. launchStartTime stores a timestamp, and launchEndTime
 * turns the difference into launchTime, writes it with fixed event and scene fields into the
 * shared map, and hands mLogBuild to AliyunLogSdkManager. The map is turned into a log through
 * buildLog, and the log is reported to the ai-monitor store. launchStartTime must run before
 * launchEndTime.
 */
package com.i61.ailesson.util

import android.os.SystemClock
import android.util.ArrayMap

import com.braririo.log.LogUtil
import com.aliyun.sls.android.producer.Log
import com.i61.ailesson.aop.TimeMonitor
import com.i61.aiutil.net.logserver.AliyunLogSdkManager
import com.i61.aiutil.net.logserver.IAliyunLogSdkBuild

/**
 * 专门用于 app 启动时间统计
 */
object AppLaunchTimeUtil {

    private val TAG = AppLaunchTimeUtil::class.java.simpleName

    private var mStartTime: Long = 0L

    private val appLaunchLog: ArrayMap<String, String> = ArrayMap()

    private val mLogBuild: IAliyunLogSdkBuild = object : IAliyunLogSdkBuild {

        override fun getTag(): String {
            return TAG
        }

        override fun buildLog(): Log? {
            return AliyunLogSdkManager.instance.returnAppLaunchTimeLog(appLaunchLog)
        }

        override fun getLogStore(): String {
            return "ai-monitor"
        }
    }

    /**
     * 记录 app 开始启动的时间
     */
    fun launchStartTime() {
        if (mStartTime != 0L) {
            mStartTime = 0L
        }

        // 记录 app 开始启动的第一时间
        mStartTime = SystemClock.elapsedRealtime()
        LogUtil.log(
            TimeMonitor.TAG,
            "[launchStartTime]: startTime: $mStartTime"
        )
    }

    /**
     * 获取 app 启动完全后的界面时调用此方法
     */
    fun launchEndTime() {
        // elapsedRealtime is not affected by wall-clock changes, so a start of 5000 and an end of
        // 7300 report a launchTime of 2300 ms.
        val endTime = SystemClock.elapsedRealtime()
        appLaunchLog["event"] = "AppLaunch"
        appLaunchLog["scene"] = "2"
        appLaunchLog["launchTime"] = "${endTime - mStartTime}" //启动耗时，单位 ms
        AliyunLogSdkManager.instance.reportLogPoint(mLogBuild)
    }
}
