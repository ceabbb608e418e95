/*
 * Puts text on the system clipboard as a plain-text clip labelled "network_detection", and does
 * nothing when the clipboard service is unavailable.
 */
package com.hc.module.network_detection.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("network_detection", text));
        }
    }
}
