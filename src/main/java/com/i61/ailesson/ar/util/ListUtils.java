/*
 * True for a null or empty collection of any element type.
 */
package com.i61.ailesson.ar.util;

import java.util.Collection;

public class ListUtils {
    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
