package com.brarevik.layabox.utils;

import com.brarevik.layabox.LayaBoxConfigs;

public class CheckPageUtil {

    /**
     * True when the page is an instance of the root fragment class set in LayaBoxConfigs.
     */
    public static boolean instanceOfRoot(Object page) {
        if (page == null) {
            return false;
        }
        Class<?> rootClass = LayaBoxConfigs.getRootFragmentClass();
        return rootClass != null && rootClass.isInstance(page);
    }
}
