package com.i61.base.util;

import com.braririo.log.LogUtil;

/**
 * Hook that callbacks pass through when they fire; it notes which callback ran.
 */
public class PluginClassLoader {

    public static void onCallback(Object callback) {
        if (callback != null) {
            LogUtil.debug("callback: " + callback.getClass().getName());
        }
    }
}
