/*
 * Holds a day interval and a count limit, checked against two values kept in LocalStorage to
 * decide whether a guide shows.
 */
package com.i61.kv.entity

import androidx.annotation.Keep
import com.braririo.util.LocalStorage
import java.util.Date

@Keep
data class NotificationInfo(
    var intervalDays: Int,
    var refuseMaxCount: Int,
) {
    companion object {
        const val defaultIntervalDays = 7
        const val defaultRefuseMaxCount = 3
    }

    fun shouldShowGuide(): Boolean {
        val lastOpenNotificationTime: Long =
            LocalStorage.getLong("last_open_notification_time")
        val openNotificationTimes: Long = LocalStorage.getLong("open_notification_times")
        // True while the stored count is below refuseMaxCount and either no time was stored (0) or
        // more than intervalDays have passed, e.g. 7 days is 604800000 ms.
        return openNotificationTimes < refuseMaxCount &&
                (lastOpenNotificationTime == 0L || (Date().time - lastOpenNotificationTime) > intervalDays * 24 * 60 * 60 * 1000L)
    }
}
