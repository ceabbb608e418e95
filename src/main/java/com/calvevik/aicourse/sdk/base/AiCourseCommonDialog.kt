/*
 * Builds a fixed two-button prompt dialog on top of BaseDialog, with a title and a cancel and
 * confirm button whose texts are passed in. BaseDialog.onCreate calls setLayoutView first, then
 * initPadSize only on pads, and onStart calls doOnLogic, so the binding is always ready before
 * either uses it. Back key and outside touches are disabled, so only the two buttons close the
 * dialog. Each button dismisses first and then runs its optional callback.
 */
package com.calvevik.aicourse.sdk.base

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.calvevik.aicourse.sdk.databinding.AiCourseDialogCommonBinding
import com.calvevik.aicourse.sdk.utils.DensityUtils
import com.calvevik.aicourse.sdk.utils.FastOnClickListener

class AiCourseCommonDialog(context: Context, private val title: String, private val cancelBtnText: String?, private val confirmBtnText: String?) : BaseDialog(context) {
    /**
     * Assigned only in setLayoutView; initPadSize and doOnLogic depend on BaseDialog calling that
     * method first.
     */
    private lateinit var viewBinding: AiCourseDialogCommonBinding
    /**
     * Callers assign these after construction; a null callback just means the button only
     * dismisses.
     */
    var confirmBtnCallBack: (() -> Unit)? = null
    var cancelBtnCallBack: (() -> Unit)? = null

    override fun setLayoutView(): View {
        viewBinding = AiCourseDialogCommonBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    /**
     * Runs from onStart on every show, so the texts and click listeners are reapplied each time
     * the dialog becomes visible.
     */
    override fun doOnLogic() {
        viewBinding.titleTv.text = title
        viewBinding.exitTv.text = cancelBtnText
        viewBinding.retryTv.text = confirmBtnText

        // FastOnClickListener routes clicks into performClick; dismissal happens before the
        // callback, so a callback that reopens a dialog does not see this one still showing.
        viewBinding.exitTv.setOnClickListener(object : FastOnClickListener() {
            override fun performClick(v: View?) {
                dismiss()
                cancelBtnCallBack?.invoke()
            }
        })
        viewBinding.retryTv.setOnClickListener(object : FastOnClickListener() {
            override fun performClick(v: View?) {
                dismiss()
                confirmBtnCallBack?.invoke()
            }
        })
    }

    /**
     * Returning false here and below leaves the buttons as the only way to close the dialog.
     */
    override fun setBackKeyCancel(): Boolean {
        return false
    }

    override fun setTouchOutsideCancel(): Boolean {
        return false
    }

    /**
     * The fixed size is converted through DensityUtils.dip2pxCompat and applied to the window by
     * BaseDialog.onCreate.
     */
    override fun setDialogWidth(): Int {
        return DensityUtils.dip2pxCompat(344)
    }

    override fun setDialogHeight(): Int {
        return DensityUtils.dip2pxCompat(160)
    }

    override fun setDialogGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * Called only when GlobalStaticVariable.deviceIsPad is set. The layout's backgrounds must be
     * GradientDrawable and its params ConstraintLayout params, otherwise these casts throw.
     */
    override fun initPadSize() {
        (viewBinding.root.background as GradientDrawable).cornerRadius = DensityUtils.dip2pxCompat(16).toFloat()
        (viewBinding.titleTv.layoutParams as ConstraintLayout.LayoutParams).apply {
            leftMargin = DensityUtils.dip2pxCompat(24)
            rightMargin = DensityUtils.dip2pxCompat(24)
            topMargin = DensityUtils.dip2pxCompat(12)
            bottomMargin = DensityUtils.dip2pxCompat(12)
        }
        // COMPLEX_UNIT_PX makes the converted value count as raw pixels, so it is not scaled a
        // second time.
        viewBinding.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2pxCompat(16).toFloat())

        viewBinding.exitTv.run {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                width = DensityUtils.dip2pxCompat(138)
                height = DensityUtils.dip2pxCompat(48)
                bottomMargin = DensityUtils.dip2pxCompat(20)
            }
            (background as GradientDrawable).cornerRadius = DensityUtils.dip2pxCompat(24).toFloat()
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2pxCompat(18).toFloat())
        }

        viewBinding.retryTv.run {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                width = DensityUtils.dip2pxCompat(138)
                height = DensityUtils.dip2pxCompat(48)
                leftMargin = DensityUtils.dip2pxCompat(20)
                bottomMargin = DensityUtils.dip2pxCompat(20)
            }
            (background as GradientDrawable).cornerRadius = DensityUtils.dip2pxCompat(24).toFloat()
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2pxCompat(18).toFloat())
        }
    }
}
