/*
 * Shows a course purchase pop-up built from an UpcomingClass. onCreate sets width and gravity,
 * inflates the layout, and fills in the message and cover image. Exposure is reported while the
 * dialog is being created. Tapping buy reports a click, dismisses the dialog and hands purchaseUrl
 * to AppRouter.
 */
package com.i61.ailesson.common.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import com.i61.ailesson.R
import com.i61.airouter.AppRouter
import com.i61.aiutil.entity.bean.UpcomingClass
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.util.GlideUtil
import com.i61.base.widget.CommonDialog

/**
 * 购买弹窗
 */
class CourseBuyDialog @JvmOverloads constructor(
    context: Context,
    private val data: UpcomingClass,
    val pageSource: String?
) : CommonDialog(context) {
    private val exposureUtil = MarsUtil()

    private fun initData() {
        findViewById<TextView>(R.id.tv_previewWindows).text = data.popupMessage
        GlideUtil.loadRoundedPicture(
            findViewById<ImageView>(R.id.img_courseImg),
            data.popupCoverUrl,
            15,
            R.mipmap.img_popup_tzh_unlock
        )
        findViewById<TextView>(R.id.btn_buy).setOnClickListener {
            exposureUtil.trackClickCoursePreviewPopup(
                data,
                data.locationOrder,
                pageSource,
                findViewById<TextView>(R.id.btn_buy).text as String
            )
            dismiss()
            AppRouter.get().handle(data.purchaseUrl)
        }
        // Sent from onCreate, which a Dialog runs once per instance, so later show() calls on the
        // same dialog do not report exposure again.
        exposureUtil.trackCoursePreviewPopup(
            data,
            data.locationOrder,
            pageSource,
            data.popUpSwitch
        )
        // Closing only dismisses the dialog, with no tracking or routing.
        findViewById<ImageView>(R.id.imv_close).setOnClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 扩大宽度
        setWidthRatioAndGravity(0.8f, Gravity.CENTER)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_course)
        initData()
    }
}
