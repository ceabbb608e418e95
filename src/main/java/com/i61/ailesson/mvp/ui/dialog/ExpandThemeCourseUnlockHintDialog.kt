/*
 * Shows a hint dialog built from an ExpandThemeCourseSessionData and an orientation flag. onCreate
 * sets the layout, wires both close icons to dismiss, then calls refreshData. refreshData sizes
 * the window for the orientation, fills the texts and wires the purchase button. A purchase click
 * logs an event, routes to buttonLink, dismisses the dialog and notifies mOnClickPurchaseListener.
 */
package com.i61.ailesson.mvp.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.util.Consumer

import com.braririo.log.StatisticManager
import com.braririo.util.extend.isVOG
import com.blankj.utilcode.util.ScreenUtils
import com.i61.ailesson.R
import com.i61.airouter.AppRouter
import com.i61.aiutil.entity.bean.ExpandThemeCourseSessionData
import com.i61.base.util.UiUtils
import com.i61.base.widget.CommonDialog

class ExpandThemeCourseUnlockHintDialog(
    context: Context,
    private val sessionData: ExpandThemeCourseSessionData,
    private val isPortrait : Boolean
) : CommonDialog(context) {

    /**
     * Receives 0 after a purchase click; when null, no callback runs.
     */
    var mOnClickPurchaseListener: Consumer<Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_expand_theme_course_unlock_hint)
        setCanceledOnTouchOutside(false)
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_close_hor)?.setOnClickListener {
            dismiss()
        }
        refreshData(sessionData, isPortrait)
    }

    /**
     * Relies on the layout set in onCreate, and every view call uses ?. so that a missing view is
     * skipped.
     */
    fun refreshData(data : ExpandThemeCourseSessionData,isPortrait: Boolean) {
        findViewById<ImageView>(R.id.iv_header)?.isVOG(isPortrait)
        findViewById<ImageView>(R.id.iv_close)?.isVOG(isPortrait)
        findViewById<ImageView>(R.id.iv_close_hor)?.isVOG(!isPortrait)

        val width: Int
        val topMarginDp: Float
        // Portrait uses 80% of the app screen width (1080 px gives 864 px) and landscape uses
        // dp_300.
        if(isPortrait) {
            width = (ScreenUtils.getAppScreenWidth() * 0.8).toInt()
            topMarginDp = 20f
        } else {
            width = context.resources.getDimensionPixelSize(R.dimen.dp_300)
            topMarginDp = 28f
        }
        val topMarginPx = UiUtils.dp2px(topMarginDp)
        val layoutParams = findViewById<TextView>(R.id.tv_title)?.layoutParams
        // The margin is set only when the title's params support margins.
        if (layoutParams != null && layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin = topMarginPx
        }
        // The attributes are written back so that the new width and centering take effect.
        val lp = window?.attributes
        lp?.width = width
        lp?.gravity = Gravity.CENTER
        window?.attributes = lp

        findViewById<TextView>(R.id.tv_desc)?.text = data.popupTitle

        findViewById<TextView>(R.id.tv_purchase)?.text = data.buttonTitle
        findViewById<TextView>(R.id.tv_purchase)?.setOnClickListener {
            // The click is logged only when a button title exists, but routing and dismissal
            // always run.
            data.buttonTitle?.let { buttonTitle ->
                val purchaseMap = HashMap<String, String>()
                purchaseMap["button_name"] = buttonTitle
                purchaseMap["pop_title"] = "课程待解锁"
                StatisticManager.trackEvent("click_pop", purchaseMap)
            }
            AppRouter.get().handle(data.buttonLink)
            dismiss()
            mOnClickPurchaseListener?.accept(0)
        }
    }

    override fun show() {
        super.show()
        // Logged on every show, with the same pop_title as the click event.
        val exposureMap = HashMap<String, String>()
        exposureMap["pop_title"] = "课程待解锁"
        StatisticManager.trackEvent("exposure_pop", exposureMap)
    }
}
