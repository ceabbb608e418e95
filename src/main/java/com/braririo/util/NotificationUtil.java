/*
 * Tells whether the user allows this app to post notifications at all.
 */
package com.braririo.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtil {

    public static boolean isOpen(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
