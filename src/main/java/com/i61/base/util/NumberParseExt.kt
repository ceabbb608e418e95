package com.i61.base.util

import java.math.BigDecimal

/**
 * Whole number of a JSON value that may arrive as a Double, a number string or nothing (0).
 */
fun stringDoubleToInt(value: Any?): Int {
    return try {
        value?.toString()?.toDouble()?.toInt() ?: 0
    } catch (e: NumberFormatException) {
        0
    }
}

fun bigDecimalToLong(value: Any?): Long {
    return try {
        if (value == null) 0L else BigDecimal(value.toString()).toLong()
    } catch (e: NumberFormatException) {
        0L
    }
}
