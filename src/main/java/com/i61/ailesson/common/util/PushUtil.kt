/*
 * Uses NotificationManagerCompat to check whether the user currently allows notifications for this
 * app, and wraps the answer in a NotificationConfig.
 */
package com.i61.ailesson.common.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.i61.aiutil.entity.bean.NotificationConfig

class PushUtil {

    companion object{

        fun getNotificationConfig(context: Context):NotificationConfig{
            val isNotificationEnable = NotificationManagerCompat.from(context).areNotificationsEnabled()
            return NotificationConfig(isNotificationEnable)
        }

    }
}
