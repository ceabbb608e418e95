/*
 * Holds one data string and the current LauncherEnum in static fields, so every caller shares a
 * single value. currentLauncherEnum starts as EMPTY and data starts as null until they are set.
 */
package com.brarevik.layabox.common.layalaunchdata;

import com.brarevik.layabox.enums.LauncherEnum;

public class LayaLaunchDataAdaptor {


    private static  String data;

    private static LauncherEnum currentLauncherEnum = LauncherEnum.EMPTY;

    public static LauncherEnum getCurrentLauncherEnum() {
        return currentLauncherEnum;
    }

    public static String getData() {
        return data;
    }

    public static void setCurrentLauncherEnum(LauncherEnum launcherEnum) {
        currentLauncherEnum = launcherEnum;
    }

    public static void setData(String dat) {
        data = dat;
    }

}
