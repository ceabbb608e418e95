/*
 * Reports the device's processor core count and a caller-given scene code to the "ai-monitor"
 * Aliyun log store. The values go into a shared map, and mLogBuild reads that map when the log
 * manager asks it to build the log. Each call creates a new single-thread executor, whose only job
 * is to post the work back to the activity's UI thread.
 */
package com.i61.aiutil.utils

import android.app.Activity
import android.util.ArrayMap
import com.aliyun.sls.android.producer.Log
import com.i61.aiutil.net.logserver.AliyunLogSdkManager
import com.i61.aiutil.net.logserver.IAliyunLogSdkBuild
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object CpuUsedInfoUtil {
    private val TAG = CpuUsedInfoUtil::class.java.simpleName

    /**
     * Shared across calls, and each report overwrites the same three keys.
     */
    private val cpuUsedLog: ArrayMap<String, String> = ArrayMap<String, String>()

    private val mLogBuild = object : IAliyunLogSdkBuild {
        override fun buildLog(): Log? {
            return AliyunLogSdkManager.getInstance().returnAppLaunchTimeLog(cpuUsedLog)
        }

        override fun getLogStore(): String {
            return "ai-monitor"
        }

        override fun getTag(): String {
            return TAG
        }
    }

    fun cpuUsedReport(activity: Activity, scene: Int) {
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        executor.execute {
            try {
                // Filling the map and reporting both happen on the UI thread, so successive
                // reports use the map one after another.
                activity.runOnUiThread {
                    val cpuNum: Int = Runtime.getRuntime().availableProcessors()
                    cpuUsedLog["event"] = "AppCPU"
                    cpuUsedLog["scene"] = scene.toString()
                    cpuUsedLog["curCPU"] = "CPU总核数：$cpuNum"
                    AliyunLogSdkManager.getInstance().reportLogPoint(mLogBuild)
                }
            } catch (e: IOException) {
            }
        }
    }
}
