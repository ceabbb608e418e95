package com.brarevik.layabox.utils;

import android.content.Context;
import android.content.res.Resources;

public class StatusBarUtils {

    /**
     * Status bar height in pixels from the system dimension, or 0 if the system has none.
     */
    public static int getHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
