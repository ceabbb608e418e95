/*
 * Shows a short-lived popup hint directly above an anchor view. A drop-down popup is placed below
 * its anchor, so the code first works out the popup's height, measuring its content view when no
 * fixed height is set. It then adds the anchor's laid-out height to get a negative vertical
 * offset. A countdown timer dismisses the popup after 3.5 seconds unless an outside touch has
 * already closed it.
 */
package com.i61.ailesson.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.i61.ailesson.R

object PopWindowUtil {

    /**
     * [PopupWindow.getHeight] 未执行show/showAtLocation/并且 [PopupWindow.setHeight] 未设置固定高度,是会返回 -2
     **/
    private fun calculatePopWindowHeight(
        context: Context,
        popupWindow: PopupWindow
    ): Int {
        // Used as the exact measuring width when the popup width is WRAP_CONTENT.
        val defaultDisplayWidth = context.resources.displayMetrics.widthPixels

        // A fixed positive height is returned as is; WRAP_CONTENT and MATCH_PARENT heights are
        // negative and fall through to measuring.
        if (popupWindow.height > 0) {
            return popupWindow.height
        } else {
            // Any width not handled below, such as MATCH_PARENT (-1), yields spec 0, which is an
            // UNSPECIFIED spec of size 0, so the content measures at its natural width.
            val width =
                when {
                    popupWindow.width > 0 -> View.MeasureSpec.makeMeasureSpec(
                        popupWindow.width,
                        View.MeasureSpec.EXACTLY
                    )
                    // A WRAP_CONTENT (-2) width is measured against the full screen width, so the
                    // content wraps as if the popup could span the screen.
                    popupWindow.width == -2 -> View.MeasureSpec.makeMeasureSpec(
                        defaultDisplayWidth,
                        View.MeasureSpec.EXACTLY
                    )
                    (popupWindow.width == -2) -> {
                        val displayDesireWidth = (defaultDisplayWidth / 2)
                        popupWindow.width = displayDesireWidth
                        View.MeasureSpec.makeMeasureSpec(
                            displayDesireWidth,
                            View.MeasureSpec.EXACTLY
                        )
                    }
                    else -> 0
                }

            // Height is left UNSPECIFIED, so measuredHeight is the content's full natural height
            // at the chosen width.
            popupWindow.contentView.measure(
                width,
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
            return popupWindow.contentView.measuredHeight
        }
    }

    fun showProtocolCheckToast(activity: Activity, view: View) {
        val contentView = activity.layoutInflater.inflate(
            R.layout.local_phone_login_unchecked_toast,
            null,
            false
        )

        val popupWindow =
            PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Focusable and outside-touchable, so a tap elsewhere closes the popup before the timer
        // does.
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 主动计算出PopupWindow的高度,以高度的负数为偏移量,保证PopupWindow一定展示在anchor的上方.
        popupWindow.showAsDropDown(view, 0, -(calculatePopWindowHeight(activity, popupWindow) + calculateViewHeight(view)))

        // Ticks are ignored; only onFinish matters, closing the popup 3500 ms after it is shown if
        // it is still visible.
        object : CountDownTimer(3500, 100) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                if (popupWindow.isShowing) {
                    popupWindow.dismiss()
                }
            }
        }.start()
    }

    /**
     * 未被测量的[View],[View.getHeight]no-value
     **/
    private fun calculateViewHeight(anchor: View): Int {
        // Uses layout bounds, so an anchor not yet laid out gives 0. With a 48 px anchor and a 120
        // px popup, showProtocolCheckToast offsets by -(120 + 48) = -168. That lifts the popup
        // from the anchor's bottom so that it ends at the anchor's top.
        val viewHeight = anchor.bottom - anchor.top
        return viewHeight
    }
}
