/*
 * Turns a remaining-minute count into an "HH:mm" clock string with an optional next-day prefix,
 * and formats a daily study duration.
 */
package com.i61.ailesson.util

import com.braririo.log.LogUtil
import com.i61.ailesson.R
import com.i61.base.util.UiUtils

import java.math.BigDecimal
import java.math.RoundingMode

object MonitorAiUtil {
    fun convertRestTime(restMinute: Long): String {
        // a fixed scale keeps minute counts that are not multiples of 3 from throwing
        val hour = BigDecimal.valueOf(restMinute).divide(BigDecimal.valueOf(60), 10, RoundingMode.DOWN)
        // Example: 95 minutes gives hour 1.5833333333, so hourInt is 1 and the fraction is
        // 0.5833333333.
        var hourInt = hour.setScale(0, BigDecimal.ROUND_DOWN).longValueExact()
        val hourDecimal = hour.subtract(hourInt.toBigDecimal())
        var day: Boolean = false
        // At 24 hours or more the next-day prefix is added and 24 is taken off once, e.g. 1500
        // minutes gives the prefix and "01:00".
        if (hourInt >= 24) {
            day = true
            hourInt -= 24
        }
        // HALF_UP repairs truncation from the 10-digit division: 0.5833333333 times 60 is
        // 34.999999998, which rounds to 35, giving "01:35".
        val minute = hourDecimal.multiply(BigDecimal.valueOf(60)).setScale(0, RoundingMode.HALF_UP).intValueExact()
        LogUtil.debug("restMinute == $restMinute, hour == $hour,hourInt == $hourInt,hourDecimal == $hourDecimal,minute == $minute")
        val hourStr = if (hourInt < 10) {
            "0" + hourInt
        } else {
            "" + hourInt
        }

        val minuteStr = if (minute < 10) {
            "0" + minute
        } else {
            "" + minute
        }
        return (if (day) {
            UiUtils.getString(R.string.next_day)
        } else {
            ""
        }) + "$hourStr:$minuteStr"

    }

    fun convertStudyDuration(duration: Int): String {
        // The value -1 means no limit; any other value is printed followed by the unit string.
        return if (duration == -1) {
            UiUtils.getString(R.string.not_limit)
        } else {
            "$duration" + UiUtils.getString(R.string.report_learn_unit_today)
        }
    }
}
