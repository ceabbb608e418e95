/*
 * Static null and empty-text checks for log formatting; the private constructor blocks instances.
 */
package com.i61.module.log.format;

import androidx.annotation.NonNull;

public final class Utils {

    private Utils() {
    }

    @NonNull
    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * Null and zero-length text both count as empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
