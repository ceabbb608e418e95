/*
 * Converts between formatted date strings and millisecond timestamps with SimpleDateFormat in the
 * default time zone. It also formats a Calendar as a zero-padded year-month-day string.
 */
package com.i61.base.util;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarUtil {

    /**
     * 日期转化为时间戳
     */
    public static String date2TimeStamp(String date, String format) {
        try {
            // A new formatter is made on each call because SimpleDateFormat instances are not
            // thread-safe to share.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date).getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure ends here with an empty string instead of a timestamp, such as text not
        // matching the pattern, an invalid pattern or a null argument.
        return "";
    }

    /**
     * 毫秒时间戳转时间
     * @param timestamp 毫秒时间戳
     * @param format 格式化日期
     * @return 日期
     */
    public static String timeStamp2Date(long timestamp, @NonNull String format) {
        // Despite the annotation, a null or empty pattern falls back to FORMAT_2.
        if (format == null || format.isEmpty()) format = FORMAT_2;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timestamp));
    }

    public static String timestamp2Date_2(long timestamp) {
        return timeStamp2Date(timestamp, FORMAT_2);
    }

    public static final String FORMAT_1 = "yyyy-MM-dd";
    public static final String FORMAT_2 = "yyyy-MM-dd HH:mm:ss";
    public static final String YYYY_MM_DD = "%d-%02d-%02d";
    public static final String MM_D = "%d月%d日";

    /**
     * 获取日期
     */
    public static String getYYYYMMDD(Calendar calendar) {
        // Calendar.MONTH is zero-based, so 1 is added; a month value of 0 prints as 01.
        return String.format(Locale.CHINA, YYYY_MM_DD,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

}
