/*
 * Scales a dp value given as a whole part plus tenths by 1.75/2 and rounds it before DensityUtils
 * converts it. For example, convert(10, 5) gives 10.5*0.875=9.1875, which rounds to 9.
 */
package com.calvevik.aicourse.sdk.utils

import kotlin.math.abs

object ConvertPadSizeUtils {
    private const val RATIO: Float = 1.75f

    fun convert(dpValue: Int, decimalPoint: Int = 0, isNegative: Boolean = false): Int {
        return if (isNegative) {
            // Rounding the negated value and then taking abs rounds exact halves down. convert(4,
            // isNegative = true) passes 3 here, while the positive path passes 4.
            DensityUtils.dip2pxCompatNegativeInPad(abs(Math.round(-(dpValue + decimalPoint.toFloat() / 10).times(RATIO) / 2)).toInt())
        } else {
            DensityUtils.dip2pxCompatInPad(Math.round((dpValue + decimalPoint.toFloat() / 10).times(RATIO) / 2).toInt())
        }
    }
}
