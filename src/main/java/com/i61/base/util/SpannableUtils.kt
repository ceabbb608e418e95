package com.i61.base.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.util.regex.Matcher
import java.util.regex.Pattern

object SpannableUtils {

    /**
     *  关键字高亮变色
     * @param txt  需要变色的总内容
     * @param keyword 变色关键字
     * @return
     */
    fun matchSearchText(color: Int, txt: String?, keyword: String?): SpannableString? {

        // Null text becomes empty, so an empty SpannableString is returned.
        val notNullTxt = txt ?: ""
        val ss = SpannableString(notNullTxt)
        // A null keyword highlights nothing.
        keyword ?: return ss
        /// 编译正则表达式
        val p: Pattern = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE)
        val m: Matcher = p.matcher(ss)
        // Each match gets its own span, matched case-insensitively. For keyword "an" and text
        // "Banana", ranges 1–3 and 3–5 are colored.
        while (m.find()) {
            val start = m.start()
            val end = m.end()
            ss.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ss
    }


    /**
     * 标记数字专用
     * @param txt  需要变色的总内容
     *  @param extraKey 除数字外额外匹配的字符，可以是任何 汉字/文字/字母/数字
     * @return
     */
    fun highLightNumberText(color: Int, txt: String?, extraKey: String = ""): SpannableString? {
        // extraKey goes inside a character class, so each of its characters matches singly. "%"
        // gives "[\d%]", and "12%" gets three one-character spans.
        val keyword = "[\\d$extraKey]"
        return matchSearchText(color, txt, keyword)
    }
}
