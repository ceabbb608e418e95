/*
 * Screen and resource helpers that all read from ContextHolder's context, plus status bar styling
 * and app exit. dp2px and sp2px round to the nearest pixel by adding 0.5 before truncating, and
 * px2dp does the same after dividing by density.
 */
package com.i61.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;

import com.braririo.util.ContextHolder;
import com.i61.base.base.ActivityManager;

public class UiUtils {

    private static Context context() {
        return ContextHolder.getContext();
    }

    public static int dp2px(float dp) {
        // E.g. 10 dp at density 2.75 gives 27.5; adding 0.5 makes 28.0, so the result is 28 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context().getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context().getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int px2dp(float px) {
        // E.g. 45 px at density 3 gives 15; adding 0.5 makes 15.5, which truncates to 15.
        return (int) (px / context().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return context().getResources().getDisplayMetrics().widthPixels;
    }

    public static String getString(@StringRes int resId) {
        return context().getString(resId);
    }

    /** The text, or the default string when the text is empty. */
    public static String getString(String text, @StringRes int defaultResId) {
        // Both null and "" fall back to the resource string, while text made of whitespace is
        // kept.
        return text == null || text.isEmpty() ? context().getString(defaultResId) : text;
    }

    public static int getDimens(@DimenRes int resId) {
        return context().getResources().getDimensionPixelSize(resId);
    }

    /** Lays the content out under a status bar tinted black with the given alpha (0 = transparent). */
    public static void immersiveStatusBar(Activity activity, float alpha) {
        Window window = activity.getWindow();
        // Translucent status is cleared and system-bar drawing is switched on, because
        // setStatusBarColor works only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // alpha is clamped to 0..255 after scaling; e.g. 0.4 gives 102, and 1.5 gives 255.
        int a = Math.max(0, Math.min(255, (int) (alpha * 255)));
        window.setStatusBarColor(Color.argb(a, 0, 0, 0));
    }

    /** Finishes every activity and ends the process. */
    public static void exitApp() {
        // ActivityManager here is the app's own class from com.i61.base.base, not Android's.
        ActivityManager.getInstance().AppExit();
    }
}
