/*
 * Null-tolerant checks that a collection has elements and that an index lies inside a list or an
 * array.
 */
package com.braririo.util;

import java.util.Collection;
import java.util.List;

public class CheckUtil {

    public static boolean checkListIsValid(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean checkPositionIsValid(int position, List<?> list) {
        return checkListIsValid(list) && position >= 0 && position < list.size();
    }

    /**
     * Unlike the list version, this accepts an empty array, but then every position fails.
     */
    public static <T> boolean checkPositionIsValid(int position, T[] array) {
        return array != null && position >= 0 && position < array.length;
    }
}
