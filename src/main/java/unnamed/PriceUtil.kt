/*
 * Converts money between yuan and fen (hundredths of a yuan): doubles become whole fen, and fen
 * become two-decimal strings.
 */
package unnamed

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/*
将元转换成分
以元为单位的带两位小数点的字符串乘以100转换为整型的分
 */

fun Double.changeY2F(): Int {
    // Locale.ROOT keeps a dot as the decimal separator, so parseDouble can read the result.
    val formatY = DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(this)
    return Math.rint(java.lang.Double.parseDouble(formatY) * 100).toInt()
}

/*
将分转换成元
100转成2位小数点的字符串
*/
fun Int.changeF2Y(): String? {
    val format = String.format(Locale.ROOT, "%.2f", BigDecimal.valueOf(this.toDouble()).divide(BigDecimal(100)))
    // For example, 1200 gives "12.00", which is trimmed to "12", while 1250 stays "12.50".
    return format.removeSuffix(".00")
}

/*
将分格式化为带人民币符号、两位小数的金额字符串
*/
fun Int.formatAmount(): String? {
    // For example, 150 fen yields "¥ 1.50".
    return String.format("¥ %.2f", BigDecimal.valueOf(this.toDouble()).divide(BigDecimal(100)))
}
