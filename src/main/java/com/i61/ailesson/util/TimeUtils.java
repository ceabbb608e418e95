package com.i61.ailesson.util;

import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

    /**
     * Age at today of a child born in the given year and month (1-12), as {years, months};
     * null when the date is not set, invalid or in the future.
     */
    public static int[] getAgeArr(int birthYear, int birthMonth) {
        if (birthYear <= 0 || birthMonth < 1 || birthMonth > 12) {
            return null;
        }
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - birthYear) * 12 + (now.get(Calendar.MONTH) + 1 - birthMonth);
        if (months < 0) {
            return null;
        }
        return new int[]{months / 12, months % 12};
    }

    /**
     * Formats a duration in seconds (as records give durations and play positions) as minutes and seconds, e.g. 65 gives "01:05".
     */
    public static String formatSeconds(long seconds) {
        seconds = Math.max(0, seconds);
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
