/*
 * Divides hundredths by 100 into a two-decimal string, dropping a whole ".00": 12345 gives
 * "123.45", 1250 gives "12.50", and 1200 gives "12".
 */
package com.i61.cms.util

import java.math.BigDecimal
import java.util.Locale

/*
将分转换成元
100转成2位小数点的字符串，整数金额去掉小数
*/
fun changeF2Y(price: Long): String? {
    val format = String.format(Locale.ROOT, "%.2f", BigDecimal.valueOf(price).divide(BigDecimal(100)))
    return format.removeSuffix(".00")
}

@JvmName("changeF2YOf")
fun Long.changeF2Y(): String? = changeF2Y(this)
