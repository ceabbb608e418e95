/*
 * Parses strings to numbers with a fallback, and formats a fraction as a percentage string. Null,
 * empty or unparseable input returns the default instead of throwing.
 */
package com.braririo.util

import android.text.TextUtils

object NumberUtils {

    fun safeToInt(string: String?, defaultValue: Int): Int {
        if (TextUtils.isEmpty(string)) {
            return defaultValue
        }
        var value = defaultValue
        try {
            // For example, "-12" gives -12, while "1.5" or "abc" throw here and the default is
            // kept.
            value = string!!.toInt()
        } catch (e: Exception) {
        }
        return value
    }

    fun safeToLong(string: String?, defaultValue: Long): Long {
        if (TextUtils.isEmpty(string)) {
            return defaultValue
        }
        var value = defaultValue
        try {
            value = string!!.toLong()
        } catch (e: Exception) {
        }
        return value
    }

    fun percent(value: Double, scale: Int): String {
        var percentValue = value
        percentValue *= 100
        // For example, value 0.1234 with scale 2 builds the pattern "%.2f%%" and returns "12.34%";
        // infinite or NaN input prints as zero, e.g. "0.00%".
        var rate = "%." + scale + "f%%"
        if (percentValue.isInfinite() || percentValue.isNaN()) {
            percentValue = 0.0
        }
        rate = String.format(rate, percentValue)
        return rate
    }
}
