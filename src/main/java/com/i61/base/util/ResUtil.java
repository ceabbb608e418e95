/*
 * Reads a string resource through the application context of whatever Context the caller passes.
 */
package com.i61.base.util;

import android.content.Context;

/**
 * Des:获取资源工具类
 */
public class ResUtil {

    private ResUtil(){}

    public static String getString(Context context, int resId){
        return context.getApplicationContext().getResources().getString(resId);
    }

}
