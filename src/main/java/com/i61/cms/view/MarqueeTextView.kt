/*
 * Single-line text that scrolls endlessly after setMarqueeEnable(true), which selects the view and
 * sets marquee ellipsis. isFocused then reports true, so the marquee runs without real focus.
 * Disabling it switches to end ellipsis.
 */
package com.i61.cms.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Single-line text that scrolls (marquee) once enabled, without needing focus.
 */
class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var marqueeEnable = false

    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 repeats the marquee without limit.
        marqueeRepeatLimit = -1
    }

    fun setMarqueeEnable(enable: Boolean) {
        // Repeating the same value does nothing, so selection and ellipsis are not reset.
        if (marqueeEnable == enable) {
            return
        }
        marqueeEnable = enable
        isSelected = enable
        ellipsize = if (enable) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
    }

    override fun isFocused(): Boolean = marqueeEnable || super.isFocused()
}
