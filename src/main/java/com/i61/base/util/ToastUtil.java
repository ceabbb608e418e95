/*
 * Keeps at most one short toast alive: each show cancels the one held in sToast before making a
 * new one from the application context. Null contexts and empty messages are ignored. showCenter
 * centers the toast, and its resource form reads the text through ContextHolder.
 */
package com.i61.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.braririo.util.ContextHolder;

/**
 * Short toasts; a new toast replaces the one still showing.
 */
public class ToastUtil {
    private static Toast sToast;

    public static void show(Context context, String message) {
        show(context, message, false);
    }

    public static void showCenter(Context context, String message) {
        show(context, message, true);
    }

    public static void showCenter(@StringRes int resId) {
        Context context = ContextHolder.getContext();
        show(context, context.getString(resId), true);
    }

    private static void show(Context context, String message, boolean center) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context keeps the toast from holding on to the calling activity.
        sToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        if (center) {
            sToast.setGravity(Gravity.CENTER, 0, 0);
        }
        sToast.show();
    }
}
