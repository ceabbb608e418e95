package com.i61.base.ui.bubble.base;

import android.content.Context;
import android.util.DisplayMetrics;

public class Util {

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
