/*
 * Formats timestamps and durations into display strings and parses date strings back into epoch
 * milliseconds. Each formatter and parser is a new SimpleDateFormat built with DEFAULT_LOCAL
 * inside the call, so no formatter instance is shared between calls. The countdown formatters
 * split a millisecond count using the SECOND to DAY constants and pad units below 10 with a
 * leading zero. The parse helpers return 0 when the text does not match the pattern.
 */
package com.braririo.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtil {
    /**
     * The locale passed to every SimpleDateFormat in this class.
     */
    public static final Locale DEFAULT_LOCAL = Locale.CHINA;

    /**
     * Ordered from Sunday, so Calendar.DAY_OF_WEEK minus 1 indexes it directly.
     */
    private static String[] mWeekDays = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    public static final String HH = "HH";

    public static final String MM = "mm";
    /**
     * Month pattern letters. MM above holds the minutes pattern.
     */
    public static final String HMM = "MM";

    public static final String SS = "ss";
    public static final String DD = "dd";
    public static final String YYYY = "yyyy";
    
    /**
     * Millisecond lengths of each unit. DAY, 86400000, still fits in an int, and the countdown
     * methods divide long values by these constants.
     */
    public final static int SECOND = 1000;
    public final static int MINUTE = 60000;
    public final static int HOUR = 3600000;
    public final static int DAY = 86400000;

    /**
     * Within one calendar year the result is nowDay minus newDay, which is positive for past
     * timestamps and negative for future ones. Across years a 365-day year is assumed: a timestamp
     * on day 364 with today on day 2 gives 365 - 364 + 2 = 3.
     */
    public static int differentDaysCurTime(long timestamp) {
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.setTimeInMillis(timestamp);
        Calendar nowCalendar = Calendar.getInstance();
        int newDay = newCalendar.get(Calendar.DAY_OF_YEAR);
        int nowDay = nowCalendar.get(Calendar.DAY_OF_YEAR);
        if (newCalendar.get(Calendar.YEAR) != nowCalendar.get(Calendar.YEAR)) {
            if (timestamp < System.currentTimeMillis()) {
                return 365 - newDay + nowDay;
            } else {
                return 365 - nowDay + newDay;
            }
        }
        return nowDay - newDay;
    }

    public static String formatCurDays() {
        return formatTime("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    public static String formatCurTimeNormal() {
        return formatTime("yyyyMMddHHmmss", System.currentTimeMillis());
    }

    public static String formatDays() {
        return formatTime("yyyyMMdd", System.currentTimeMillis());
    }

    /**
     * Takes whole seconds and drops the hour field when it is zero. For example, 3725 gives
     * 01:02:05 and 125 gives 02:05. Hours are not wrapped at 24.
     */
    public static String formatSecondToNonHourFirst(long second) {
        long hours = second / 3600;
        long minutes = (second / 60) % 60;
        long seconds = second % 60;

        String hoursStr = hours < 10 ? "0" + hours : String.valueOf(hours);
        String minutesStr = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        String secondStr = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            builder.append(hoursStr + ":");
        }
        builder.append(minutesStr + ":");
        builder.append(secondStr);
        return builder.toString();
    }

    /**
     * The string must hold epoch milliseconds. Text that is not a number is caught and yields an
     * empty string. Otherwise the result is one of the two day labels or a month.day string.
     */
    public static String formatSignTime(String time) {
        try {
            long timeServer = Long.parseLong(time);
            if (isSameDay(timeServer)) {
                return "今天";
            } else if (differentDaysCurTime(timeServer) == 1) {
                return "明天";
            } else {
                return formatTime("MM.dd", timeServer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatTime(String pattern, long timestamp) {
        return new SimpleDateFormat(pattern, DEFAULT_LOCAL).format(timestamp);
    }

    public static String formatTimeMonthDay(long timestamp) {
        return formatTime("MM月dd日", timestamp);
    }

    /**
     * The pattern "a" inserts the locale's AM/PM marker before the 12-hour "hh" field.
     */
    public static String formatTimeWithChina(long timestamp) {
        return formatTime("yyyy/MM/dd ahh:mm", timestamp);
    }

    /**
     * 12-hour clock with no AM/PM marker.
     */
    public static String formatTimeWithMessage(long timestamp) {
        return formatTime("MM月dd日 hh:mm", timestamp);
    }

    public static String formatTimeWithMessage24(long timestamp) {
        // The date part comes from the time_format string resource, so ContextHolder must already
        // hold a context.
        return formatTime(ContextHolder.getContext().getString(R.string.time_format) + " HH:mm", timestamp);
    }

    public static String formatTimeYearDay(long timestamp) {
        return formatTime("yyyy年MM月dd日", timestamp);
    }

    /**
     * Calendar.add rolls across month and year ends, so negative or large offsets are allowed.
     * Hour, minute and second are then set to zero on that day.
     */
    public static long getStartTime(int addDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, addDays);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isSameDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(timestamp);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        return today == day;
    }

    /**
     * Converts both timestamps to Calendars in the default time zone and compares only the year
     * field.
     */
    public static boolean isSameYear(long firstTime, long secondTime) {
        Calendar firstCal = Calendar.getInstance();
        firstCal.setTimeInMillis(firstTime);
        Calendar secondCal = Calendar.getInstance();
        secondCal.setTimeInMillis(secondTime);
        return isSameYear(firstCal, secondCal);
    }

    /**
     * Hours are not wrapped into days: 90061000 ms gives 25:01:01.
     */
    public static String parseCountDown(long millis) {
        long hour = millis / HOUR;
        long minute = millis / MINUTE % 60;
        long second = millis / SECOND % 60;
        String strHour = hour < 10 ? "0" + hour : String.valueOf(hour);
        String strMinutes = minute < 10 ? "0" + minute : String.valueOf(minute);
        String strSecondes = second < 10 ? "0" + second : String.valueOf(second);
        return strHour + ":" + strMinutes + ":" + strSecondes;
    }

    /**
     * Days are split off first, so 90061000 ms gives 1天01时01分01秒. The day count is not
     * zero-padded.
     */
    public static String parseCountDown2(long millis) {
        long day = millis / DAY;
        long hour = millis % DAY / HOUR;
        long minute = millis / MINUTE % 60;
        long second = millis / SECOND % 60;
        String strHour = hour < 10 ? "0" + hour : String.valueOf(hour);
        String strMinutes = minute < 10 ? "0" + minute : String.valueOf(minute);
        String strSecondes = second < 10 ? "0" + second : String.valueOf(second);
        return day + "天" + strHour + "时" + strMinutes + "分" + strSecondes + "秒";
    }

    /**
     * Same split as parseCountDown2, obtained with modulo 24 on the hours. It ends with a colon:
     * 90061000 ms gives 1:01:01:01:.
     */
    public static String parseCountDownWithSecondHasDay(long millis) {
        long day = millis / DAY;
        long hour = millis / HOUR % 24;
        long minute = millis / MINUTE % 60;
        long second = millis / SECOND % 60;
        String strHour = hour < 10 ? "0" + hour : String.valueOf(hour);
        String strMinutes = minute < 10 ? "0" + minute : String.valueOf(minute);
        String strSecondes = second < 10 ? "0" + second : String.valueOf(second);
        return day + ":" + strHour + ":" + strMinutes + ":" + strSecondes + ":";
    }

    /**
     * The last digit is tenths of a second, the remaining milliseconds divided by 100: 3723450 ms
     * gives 01:02:03.4.
     */
    public static String parseCountDownWithSmallSecond(long millis) {
        long hour = millis / HOUR;
        long minute = millis / MINUTE % 60;
        long second = millis / SECOND % 60;
        long smallSecond = millis % SECOND / 100;
        String strHour = hour < 10 ? "0" + hour : String.valueOf(hour);
        String strMinutes = minute < 10 ? "0" + minute : String.valueOf(minute);
        String strSecondes = second < 10 ? "0" + second : String.valueOf(second);
        String strSmallSeconde = String.valueOf(smallSecond);
        return strHour + ":" + strMinutes + ":" + strSecondes + "." + strSmallSeconde;
    }

    /**
     * Same fields as parseCountDownWithSmallSecond, but a colon comes before the tenths digit:
     * 3723450 ms gives 01:02:03:4.
     */
    public static String parseCountDownWithSmallSecondV2(long millis) {
        long hour = millis / HOUR;
        long minute = millis / MINUTE % 60;
        long second = millis / SECOND % 60;
        long smallSecond = millis % SECOND / 100;
        String strHour = hour < 10 ? "0" + hour : String.valueOf(hour);
        String strMinutes = minute < 10 ? "0" + minute : String.valueOf(minute);
        String strSecondes = second < 10 ? "0" + second : String.valueOf(second);
        String strSmallSeconde = String.valueOf(smallSecond);
        return strHour + ":" + strMinutes + ":" + strSecondes + ":" + strSmallSeconde;
    }

    /**
     * Chinese unit labels, with the tenths digit placed after 秒: 3723450 ms gives 01时02分03秒4.
     */
    public static String parseCountDownWithSmallSecondV3(long millis) {
        long hour = millis / HOUR;
        long minute = millis / MINUTE % 60;
        long second = millis / SECOND % 60;
        long smallSecond = millis % SECOND / 100;
        String strHour = hour < 10 ? "0" + hour : String.valueOf(hour);
        String strMinutes = minute < 10 ? "0" + minute : String.valueOf(minute);
        String strSecondes = second < 10 ? "0" + second : String.valueOf(second);
        String strSmallSeconde = String.valueOf(smallSecond);
        return strHour + "时" + strMinutes + "分" + strSecondes + "秒" + strSmallSeconde;
    }

    /**
     * 在时间后追加星期
     *
     * @param date yyyy-MM-dd HH:mm:ss 格式的时间
     * @return 时间加星期
     */
    public static String parseExpressionTime(String date) {
        String curtTime = date;
        // If parsing fails, time is 0, and the weekday is taken from the epoch in the default time
        // zone.
        long time = parseTime("yyyy-MM-dd HH:mm:ss", date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // DAY_OF_WEEK runs from 1 for Sunday to 7. For example, 2 gives index 1 and the second
        // entry, 星期一.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        String weekDay = "";
        // When CheckUtil rejects the index, weekDay stays empty and the result ends with a
        // trailing space.
        if (CheckUtil.checkPositionIsValid(index, mWeekDays))
            weekDay = mWeekDays[index];
        return curtTime + " " + weekDay;
    }

    /**
     * 解析 yyyy-MM-dd 格式的日期
     *
     * @param date date
     * @return 毫秒时间戳，失败时为0
     */
    public static long parseFormatTime(String date) {
        try {
            return parseTime("yyyy-MM-dd", date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 解析 yyyy-MM-dd hh:mm:ss 格式的时间
     */
    public static long parseFormatTimeHMS(String date) {
        try {
            // The lowercase hh reads a 12-hour field with no AM/PM marker. Use
            // parseFormatTimeHMS24 for 24-hour text.
            return parseTime("yyyy-MM-dd hh:mm:ss", date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss 格式的时间
     */
    public static long parseFormatTimeHMS24(String date) {
        try {
            return parseTime("yyyy-MM-dd HH:mm:ss", date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Behaves like parseTime: the parsed epoch milliseconds, or 0 after a ParseException.
     */
    public static long parseString(String format, String date) {
        DateFormat sdf = new SimpleDateFormat(format, DEFAULT_LOCAL);
        try {
            return sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long parseTime(String format, String date) {
        long time = 0;
        DateFormat sdf = new SimpleDateFormat(format, DEFAULT_LOCAL);
        try {
            // Time stays 0 when parse throws, so callers cannot tell a failure from the epoch.
            time = sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * The argument is unboxed, so it must not be null. A leftover of 500 ms or more rounds the
     * seconds up: 61500 gives 1 minute, 1 second plus 500 ms, and so 00:01:02.
     */
    public static String progressToTimeFormat(Long progress) {
        long hour = progress / HOUR;
        long minute = progress % HOUR / MINUTE;
        long second = progress % HOUR % MINUTE / SECOND;
        if ((progress % HOUR % MINUTE % SECOND) >= 500) {
            second += 1;
        }
        StringBuilder builder = new StringBuilder();
        // Hours of 10 or more are written as-is, so values past 99 grow wider than two digits.
        if (hour >= 10) {
            builder.append(hour);
            builder.append(":");
        } else {
            builder.append("0");
            builder.append(hour);
            builder.append(":");
        }
        if (minute >= 10) {
            builder.append(minute);
            builder.append(":");
        } else {
            builder.append("0");
            builder.append(minute);
            builder.append(":");
        }
        if (second >= 10) {
            builder.append(second);
        } else {
            builder.append("0");
            builder.append(second);
        }
        return builder.toString();
    }

    /**
     * Same yyyyMMdd pattern as the no-argument formatDays, applied to a given timestamp instead of
     * now.
     */
    public static String formatDays(long timestamp) {
        return formatTime("yyyyMMdd", timestamp);
    }

    public static boolean isSameYear(Calendar firstCal, Calendar secondCal) {
        return firstCal.get(Calendar.YEAR) == secondCal.get(Calendar.YEAR);
    }

    /**
     * Same split as parseCountDownWithSmallSecond, but the output stops at seconds: 3723450 ms
     * gives 01时02分03秒.
     */
    public static String parseCountDownWithSmallSecond(long millis, boolean hasDay) {
        long hour = millis / HOUR;
        long minute = millis / MINUTE % 60;
        long second = millis / SECOND % 60;
        long smallSecond = millis % SECOND / 100;
        String strHour = hour < 10 ? "0" + hour : String.valueOf(hour);
        String strMinutes = minute < 10 ? "0" + minute : String.valueOf(minute);
        String strSecondes = second < 10 ? "0" + second : String.valueOf(second);
        String strSmallSeconde = String.valueOf(smallSecond);
        return strHour + "时" + strMinutes + "分" + strSecondes + "秒";
    }

    /**
     * Converts hours to milliseconds and truncates toward zero: 1.5 gives 5400000.
     */
    public static long getMarginTime(float lessonHour) {
        return (long) (lessonHour * 60 * 60 * 1000);
    }
}
