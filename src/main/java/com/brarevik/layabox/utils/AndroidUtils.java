package com.brarevik.layabox.utils;

import android.content.res.Configuration;

import com.blankj.utilcode.util.Utils;

public class AndroidUtils {

    /**
     * True on tablets: screen size class large or above.
     */
    public static boolean checkIsTable() {
        int layout = Utils.getApp().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
