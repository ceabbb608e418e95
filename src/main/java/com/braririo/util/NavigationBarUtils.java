/*
 * Derives the navigation bar height from the default display's real and usable heights.
 */
package com.braririo.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class NavigationBarUtils {

    /** Height of the virtual navigation bar: full screen height minus the usable height. */
    public static int getVirtualBarHeight(Context context) {
        // An activity's own window manager is preferred over the system service.
        WindowManager wm = context instanceof Activity ? ((Activity) context).getWindowManager()
                : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // For example, 2400 real minus 2274 usable pixels gives 126; a usable height above the
        // real one gives 0.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }
}
