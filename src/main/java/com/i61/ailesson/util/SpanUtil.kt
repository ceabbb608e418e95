/*
 * Colors every match of one or more regular expressions in a text with a single foreground color.
 * The list overload runs the single-pattern overload once per pattern and feeds each result into
 * the next, so earlier colors are kept. On any failure it logs the error and returns the text
 * colored so far.
 */
package com.i61.ailesson.util

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.braririo.log.LogUtil
import java.util.regex.Pattern

class SpanUtil {
    companion object {
        /**
         * Each match gets its own span over [start, end); for regex "\\d+" on "a12b3" that is 1..3
         * and 4..5. An invalid regex throws here, and so does an invalid color string once there
         * is a match. With SPAN_EXCLUSIVE_INCLUSIVE, text later inserted right at a match's end
         * also takes the color.
         */
        fun getForegroundColorSpan(regex: String, content: CharSequence, colorString: String): CharSequence {
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(content)
            val resultSpan = SpannableString(content)
            while (matcher.find()) {
                val match = matcher.group()
                val index = matcher.start()
                val length = match.length
                val endIndex = index + length
                resultSpan.setSpan(ForegroundColorSpan(Color.parseColor(colorString)), index, endIndex,  Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            return resultSpan
        }

        fun getForegroundColorSpan(regexps: List<String>, content :String, colorString: String): CharSequence {
            var result: CharSequence = content
            try {
                // An empty list returns the plain content unchanged. SpannableString copies spans
                // from a Spanned input, so colors accumulate from pattern to pattern.
                for (item in regexps) {
                    result = getForegroundColorSpan(item, result, colorString)
                }
            } catch (e: Exception) {
                LogUtil.log("getForegroundColorSpan failed: ${e.message}")
            }
            return result
        }
    }
}
