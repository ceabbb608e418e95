/*
 * Turns text into numbers, falling back to 0 and logging instead of throwing when parsing fails,
 * and formats floats as rounded decimal strings.
 */
package com.brarevik.layabox.utils;

import android.text.TextUtils;
import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {
    private static final String TAG = "NumberUtils";

    public static float parserFloat(String text) {
        float value = 0;
        try {
            value = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            Log.e(TAG, "parseFloat: ", e);
        }

        return value;
    }

    public static int parserInt(String text) {
        int value = 0;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            Log.e(TAG, "parserInt: ", e);
        }

        return value;
    }

    public static long parserLong(String text) {
        // Empty or null text returns 0 before parsing, so no error is logged for it.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        long value = 0;
        try {
            value = Long.parseLong(text);
        } catch (NumberFormatException e) {
            Log.e(TAG, "parseLong: ", e);
        }

        return value;
    }

    public static String standardizedFloat(float value) {
        return formatFloat(value, 2);
    }

    public static String formatFloat(float value, int scale) {
        if (scale <= 0) {
            // Math.round rounds halves upward, e.g. 2.5 gives "3" and -2.5 gives "-2".
            return String.valueOf(Math.round(value));
        }
        // Rounds half up and pads to exactly scale digits, e.g. 3.14159f with scale 2 gives "3.14"
        // and 2f gives "2.00".
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toString();
    }
}
