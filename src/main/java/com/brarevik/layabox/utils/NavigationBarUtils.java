/*
 * Decides whether the device shows an on-screen navigation bar, and how tall that bar is in
 * pixels. realHasNavigationBar is the entry point. Given an Activity, it inspects that window's
 * decor view. Given any other Context, it combines the system show-navigation-bar resource, a
 * system-property override and a secure gesture setting. getVirtualBarHeight relies on that
 * answer: it returns 0 when there is no bar, and otherwise reads the platform's
 * navigation_bar_height dimension.
 */
package com.brarevik.layabox.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class NavigationBarUtils {

    /**
     * Resource entry name of the decor-view child that marks a drawn navigation bar;
     * isNavigationBarExist matches it exactly.
     */
    private static final String NAVIGATION = "navigationBarBackground";
    /**
     * Settings.Secure key read as an int; any value other than NAVIGATION_GESTURE_OFF counts as
     * gesture navigation being on.
     */
    private static final String NAVIGATION_GESTURE = "navigation_gesture_on";
    private static final int NAVIGATION_GESTURE_OFF = 0;

    /**
     * Asks the window manager service for hasNavigationBar through reflection on hidden framework
     * classes; any failure, such as a missing class or method, is logged and yields false.
     */
    private static boolean deviceHasNavigationBar() {
        boolean hasNavigationBar = false;
        try {
            Class<?> windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerServiceMethod = windowManagerGlobalClass.getDeclaredMethod("getWindowManagerService");
            getWindowManagerServiceMethod.setAccessible(true);
            Object windowManagerServiceObj = getWindowManagerServiceMethod.invoke(null);
            Class<?> windowManagerServiceClass = windowManagerServiceObj.getClass();
            Method hasNavigationBarMethod = windowManagerServiceClass.getDeclaredMethod("hasNavigationBar");
            hasNavigationBarMethod.setAccessible(true);
            hasNavigationBar = (boolean) hasNavigationBarMethod.invoke(windowManagerServiceObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }

    public static int getVirtualBarHeight(Context context) {
        int vh = 0;
        if (!realHasNavigationBar(context)) {
            return vh;
        }
        Resources resources= context.getResources();
        // Looked up by name in the "android" package, so the value is the platform's own
        // dimension, converted to whole pixels.
        int resourceId=resources.getIdentifier("navigation_bar_height","dimen","android");
        vh = resources.getDimensionPixelSize(resourceId);//获取NavigationBar的高度
        return vh;
    }

    /**
     * 根据系统配置 config_showNavigationBar 与 qemu.hw.mainkeys 属性判断
     */
    private static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);
            // Invoked statically. A value of "1" forces no bar and "0" forces a bar; any other
            // value, or a reflection failure, leaves the resource-based answer in place.
            String navBarOverride = (String) getMethod.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;

    }

    private static boolean isNavigationBarExist(@NonNull Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (decorView != null) {
            // Only direct children of the decor view are checked; the method returns true on the
            // first one whose id resolves to NAVIGATION.
            for (int i = 0; i < decorView.getChildCount(); i++) {
                decorView.getChildAt(i).getContext().getPackageName();
                // The NO_ID check comes first because getResourceEntryName throws for a view without
                // an id.
                if (decorView.getChildAt(i).getId() != View.NO_ID && NAVIGATION.equals(activity.getResources().getResourceEntryName(decorView.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean realHasNavigationBar(Context context) {
        // An Activity is answered from its actual window views rather than from system
        // configuration.
        if (context instanceof Activity) {
            return isNavigationBarExist((Activity) context);
        }
        // Without an Activity, a bar counts only if the configuration says so and the gesture
        // setting is off.
        return hasNavigationBar(context) && !vivoNavigationGestureEnabled(context);
    }

    private static boolean vivoNavigationGestureEnabled(Context context) {
        int val = Settings.Secure.getInt(context.getContentResolver(), NAVIGATION_GESTURE, NAVIGATION_GESTURE_OFF);
        return val != NAVIGATION_GESTURE_OFF;
    }
}
