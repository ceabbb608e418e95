/*
 * A text view that trims the extra space above the first line and below the last line of its text.
 * Every constructor turns off font padding. Every setText call wraps the text in a builder
 * carrying a LineHeightSpan, and that span shrinks each line's font metrics toward the measured
 * glyph bounds of the text.
 */
package com.i61.base.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * 可以去掉第一行和最后一行的padding
 */
class ExcludeFontPaddingTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        includeFontPadding = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        includeFontPadding = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        includeFontPadding = false
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(getCustomText(text), type)
    }

    private fun getCustomText(text: CharSequence?): SpannableStringBuilder? {
        if (text != null) {
            val bounds = Rect()
            // Bounds are measured once with the current paint, treating the whole text as one run.
            // The span keeps them, so they are measured again only when setText runs.
            paint.getTextBounds(text.toString(), 0, text.length, bounds)
            val ssb = SpannableStringBuilder(text)
            ssb.setSpan(object : LineHeightSpan {
                override fun chooseHeight(
                    sequence: CharSequence,
                    start: Int,
                    end: Int,
                    spanstartv: Int,
                    lineHeight: Int,
                    fm: Paint.FontMetricsInt
                ) {
                    val originHeight = fm.descent - fm.ascent
                    val maxLineHeight = textSize.toInt().coerceAtLeast(bounds.bottom - bounds.top)
                    val topExcess = Math.abs(fm.ascent - bounds.top)
                    val bottomExcess = fm.descent - bounds.bottom
                    val diff = topExcess.coerceAtMost(bottomExcess)
                    // Half the amount by which the font height exceeds the target height. For
                    // example, ascent -30 and descent 10 give a height of 40; with a target of 30,
                    // this is 5.
                    val addLineHeight = (originHeight - maxLineHeight) / 2
                    // If trimming that amount from both sides stays within the smaller glyph
                    // excess, trim evenly. Otherwise, pin the side with less excess to the glyph
                    // bound and extend the line from there to the target height.
                    if (addLineHeight < diff) {
                        fm.ascent += addLineHeight
                        fm.descent -= addLineHeight
                    } else if (topExcess < bottomExcess) {
                        fm.ascent = bounds.top
                        fm.descent = fm.ascent + maxLineHeight
                    } else {
                        fm.descent = bounds.bottom
                        fm.ascent = fm.descent - maxLineHeight
                    }
                }
            }, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return ssb
        }
        return null
    }
}
