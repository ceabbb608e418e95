/*
 * Shows a dialog that guides the user to turn on notifications. It returns early when
 * notifications are already enabled or when the stored notification info says the guide should not
 * be shown. Before the dialog appears, it stores the current time and increments a shown counter
 * in LocalStorage.
 */
package com.i61.aiutil.utils

import android.app.Activity
import com.braririo.log.LogUtil
import com.braririo.util.LocalStorage
import com.braririo.util.NotificationUtil
import com.i61.aiutil.widgets.GuideOpenNotificationDialog
import com.i61.kv.KeyValueManager
import java.util.Date

object NotificationAIUtil {
    const val TAG = "NotificationUtil"
    const val PAGE_SOURCE = "pageSource"
    const val PAGE_TITLE = "pageTitle"

    fun guideOpenNotification(activity : Activity, params: Map<String,String>?) {
        LogUtil.log(TAG, "guideOpenNotification")
        //如果已经开启通知，则不展示引导
        if (NotificationUtil.isOpen(activity)) {
            LogUtil.log(TAG, "NotificationUtil.isOpen")
            return
        }

        if (!KeyValueManager.getNotificationInfo().shouldShowGuide()) {
            return
        }
        LogUtil.log(TAG, "notificationInfo.shouldShowGuide")

        LocalStorage.putLong(
            "last_open_notification_time",
            Date().time
        )
        // Reads the stored count and writes it back plus one.
        LocalStorage.putLong(
            "open_notification_times",
            LocalStorage.getLong("open_notification_times") + 1L
        )
        // A null params map or a missing key both give an empty string, so the dialog always
        // receives non-null text.
        val pageSource = params?.get(PAGE_SOURCE)?:""
        val pageTitle = params?.get(PAGE_TITLE)?:""
        GuideOpenNotificationDialog(
            activity,
            pageSource,
            pageTitle
        ).show()
    }
}
