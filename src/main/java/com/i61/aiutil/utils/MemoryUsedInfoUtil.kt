/*
 * Measures the memory a screen adds by pairing memoryUsedStart, which stores the current
 * used-memory reading under a tag, with memoryUsedEnd, which reports the difference together with
 * free and total device memory. Both methods share the single appMemoryUsedLog map that mLogBuild
 * hands to AliyunLogSdkManager when a report is sent. Keys set by one report stay in that map for
 * the next one.
 */
package com.i61.aiutil.utils

import android.content.Context
import android.util.ArrayMap
import com.aliyun.sls.android.producer.Log
import com.i61.aiutil.net.logserver.AliyunLogSdkManager
import com.i61.aiutil.net.logserver.IAliyunLogSdkBuild
import com.i61.base.util.device.DeviceInfoUtil

object MemoryUsedInfoUtil {
    const val HOME = "Home"// 首页
    const val COURSE = "Course"// 课表
    const val COURSE_VIDEO = "CourseVideo"// 课表
    const val USER = "UserCenter"// 个人中心
    const val EXPAND = "ExpandModule"// 拓展包

    private val TAG = MemoryUsedInfoUtil::class.java.simpleName

    // 上报日志类
    private val appMemoryUsedLog = ArrayMap<String, String>()
    /**
     * Holds only the most recent start reading; per-tag readings live in indexMemoryStart.
     */
    private var mStartMemory: Long = 0
    // 各个页面储存的memory
    private val indexMemoryStart = ArrayMap<String, Long>()

    /**
     * 日志Build
     */
    private val mLogBuild: IAliyunLogSdkBuild = object : IAliyunLogSdkBuild {
        override fun getTag(): String {
            return TAG
        }

        override fun buildLog(): Log? {
            return AliyunLogSdkManager.getInstance().returnAppLaunchTimeLog(appMemoryUsedLog)
        }

        override fun getLogStore(): String {
            return "ai-monitor"
        }
    }

    fun memoryUsedEnd(context: Context, scene: Int, tag: String) {
        // A tag that was never started gives null, which is not 0L, so it still reports, but
        // without updating sceneMemory. A start of 800 MB and an end reading of 950 MB give
        // sceneMemory "150".
        if (indexMemoryStart[tag] != 0L) {
            appMemoryUsedLog["event"] = "AppMemory"
            appMemoryUsedLog["scene"] = scene.toString()
            indexMemoryStart[tag]?.let {
                appMemoryUsedLog["sceneMemory"] = (DeviceInfoUtil.getUsageMemoryMB(context) - it).toString()
            }
            appMemoryUsedLog["freeMemory"] = DeviceInfoUtil.getAvailMemoryMB(context).toString()
            appMemoryUsedLog["deviceMemory"] = DeviceInfoUtil.getTotalMemoryMB(context).toString()
            AliyunLogSdkManager.getInstance().reportLogPoint(mLogBuild)
            // Zero marks the tag as reported, so a second end call without a new start sends
            // nothing.
            indexMemoryStart[tag] = 0
        }
    }

    fun memoryUsedStart(context: Context, tag: String) {
        mStartMemory = DeviceInfoUtil.getUsageMemoryMB(context)
        // Calling start again for the same tag replaces the earlier reading.
        indexMemoryStart[tag] = mStartMemory
    }
}
