/*
 * Shows a modal popup image described by CMS values. init inflates the layout and binds the views,
 * and setup depends on those bound views. setup loads the image with Glide, sizes it to the screen
 * and wires the image and close-button clicks. onLoaded fires only after the image has arrived and
 * been laid out. Clicking the image routes to the jump URL, records a click event and dismisses.
 * The close button runs its callback and then dismisses.
 */
package com.i61.cms.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.braririo.log.LogUtil
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.i61.base.widget.CommonDialog
import com.i61.cms.CmsManager
import com.i61.cms.R
import com.i61.cms.data.CmsModule
import com.i61.cms.util.CmsUtil

class CmsPopDialog(context: Context) : CommonDialog(context) {
    lateinit var ivWelcome: AppCompatImageView
    lateinit var ivWelcomeClose: AppCompatImageView
    lateinit var popDialog: ConstraintLayout
    /**
     * Run each time show is called, before the dialog itself is shown.
     */
    var onPopDialogShownListener: Runnable? = null

    init {
        // Touches outside the dialog do not cancel it.
        addView2(R.layout.cms_dialog_pop) { dialog, view ->
            dialog.setCanceledOnTouchOutside(false)

            popDialog = view.findViewById(R.id.pop_dialog)
            ivWelcome = view.findViewById(R.id.iv_welcome)
            ivWelcomeClose = view.findViewById(R.id.iv_welcome_close)
        }
    }

    fun setup(
        cmsModule: CmsModule?,
        valueMap: Map<String, String>,
        onLoaded: (() -> Unit)?,
        closeCallback: (() -> Unit)?
    ) {
        // With no values nothing is loaded and no click listeners are set, so the image stays
        // empty and onLoaded never fires.
        if (valueMap.isEmpty()) {
            LogUtil.log("cms弹窗valueMap Empty，cmsModule is $cmsModule")
            return
        }

        Glide.with(context)
            .load(valueMap["image"])
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    ivWelcome.setImageDrawable(resource)

                    val ratio = resource.intrinsicWidth.toFloat() / resource.intrinsicHeight
                    // Width is the image width capped at screen width minus 60dp, then raised to
                    // at least 300dp; e.g. on a 1080px screen at 3x density, a 600px image becomes
                    // max(min(600, 900), 900) = 900px.
                    ivWelcome.layoutParams.width = resource.intrinsicWidth
                        .coerceAtMost(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(60f))
                        .coerceAtLeast(SizeUtils.dp2px(300f))
                    // Height keeps the image aspect ratio, so a 600x800 image shown 900px wide
                    // gets a height of 1200px.
                    ivWelcome.layoutParams.height = (ivWelcome.layoutParams.width / ratio).toInt()
                    // An animated GIF has to be started explicitly to play in the view.
                    if (resource is GifDrawable) {
                        resource.start()
                    }
                    // The close button is shown only when the value is exactly "1".
                    if ("1" == valueMap["showCloseButton"]) {
                        ivWelcomeClose.visibility = View.VISIBLE
                    } else {
                        ivWelcomeClose.visibility = View.GONE
                    }
                    onLoaded?.invoke()
                }
            })
        ivWelcome.setOnClickListener {
            val jumpUrl = valueMap["jumpUrl"]
            // Taps without a jump URL do nothing and leave the dialog open.
            if (!jumpUrl.isNullOrEmpty()) {
                CmsManager.handleRoute(false, jumpUrl)

                // The click event is reported with data from the first CMS content item.
                val content = cmsModule!!.contents.get(0)
                CmsManager.trackEvent("module_click", CmsUtil.getMarsData(content))

                dismiss()
            }
        }

        ivWelcomeClose.setOnClickListener {
            closeCallback?.invoke()
            dismiss()
        }
    }

    override fun show() {
        onPopDialogShownListener?.run()
        super.show()
    }
}
