/*
 * Returns a new Date holding the current system time on each call.
 */
package com.brarevik.layacoursedownload.util;

import java.util.Date;

public class DateUtils {

    public static Date now() {
        return new Date();
    }
}
