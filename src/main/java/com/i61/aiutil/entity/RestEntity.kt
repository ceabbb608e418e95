/*
 * RestEntity keeps a daily rest window as fractional hours and reports whether the current moment
 * falls inside it, returning that window as millisecond timestamps. needRest first checks a stored
 * interval, then builds today's and tomorrow's windows from each day's start time plus offsets
 * derived from startTime and endTime.
 */
package com.i61.aiutil.entity

import androidx.annotation.Keep

import com.braririo.log.LogUtil
import com.braririo.util.LocalStorage
import com.braririo.util.TimeUtil

import java.util.Date

/**
 * 休息时间
 */
@Keep
data class RestEntity(
        /**
         * 休息开始时间 比如 每天的凌晨 2:30 为 2.5
         */
        val startTime: Float = -3.5f,
        /**
         * 休息结束时间 比如 每天的凌晨 6:00 为 6
         */
        val endTime: Float = 6f,
) {
    /**
     * 当前是否处于需要休息的时间段
     *
     * @return 返回 开始和结束的时间戳 毫秒
     */
    fun needRest(): List<Long>? = try {
        val now = Date().time
        // The stored interval counts only when it holds exactly two timestamps, and both ends of
        // the range are inclusive.
        val interval = LocalStorage.getArrayData("last_show_rest_pop_interval", Long::class.java)
        //如果不为空 说明在弹窗的有效时间就不需要休息 不需要弹窗
        if (null != interval && interval.size == 2 && now in interval[0]..interval[1]) {
            null
        } else {
            val startTodayInterval = TimeUtil.getStartTime(0)
            val startTomorrowInterval = TimeUtil.getStartTime(1)

            val todayInterval = listOf(
                    startTodayInterval + TimeUtil.getMarginTime(startTime),
                    startTodayInterval + TimeUtil.getMarginTime(endTime),
            )

            // Tomorrow's window is checked only after today's, so if both contain now, today's
            // window is returned.
            val tomorrowInterval = listOf(
                    startTomorrowInterval + TimeUtil.getMarginTime(startTime),
                    startTomorrowInterval + TimeUtil.getMarginTime(endTime),
            )

            //只是满足了今天和明天的
            if (now in todayInterval[0]..todayInterval[1]) {
                todayInterval
            } else if (now in tomorrowInterval[0]..tomorrowInterval[1]) {
                tomorrowInterval
            } else {
                null
            }
        }
    } catch (e: Exception) {
        // Any failure in storage or the time helpers is logged and treated as no rest needed.
        LogUtil.log("isInInterval exception : ${e.message}")
        null
    }

    /**
     * 开始时间比结束时间晚
     */
    fun isBadData(): Boolean = startTime >= endTime
}
