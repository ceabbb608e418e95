/*
 * Guesses the phone maker family by comparing fixed names with the device's manufacturer and
 * brand.
 */
package com.braririo.util;

import android.os.Build;

public class PhoneTypeUtil {

    public static boolean isEmui() {
        return is("huawei") || is("honor");
    }

    public static boolean isOppo() {
        return is("oppo") || is("realme") || is("oneplus");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    private static boolean is(String name) {
        // Case is ignored; a null Build field never matches.
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }
}
