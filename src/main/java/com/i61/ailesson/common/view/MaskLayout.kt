/*
 * Darkens the whole layout with a mask color, leaving a rectangular hole over one chosen view.
 * initView reads the shrink size and mask color from XML attributes. setupPotholeView picks the
 * view and schedules a redraw. Each onDraw copies that view's hit rectangle into potholeRect,
 * insets it through genClipPath into mClipPath, clips that path out and fills what is left.
 * potholeRect and mClipPath are reused across frames, so genClipPath must run only right after
 * potholeRect has been refilled.
 */
package com.i61.ailesson.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.i61.ailesson.R

class MaskLayout : ConstraintLayout {
    private lateinit var potholeRect: Rect
    private var potholeView: View? = null
    private var potholeShrinkSize: Int = 0
    private var maskColor: Int = 0

    private lateinit var mClipPath: Path


    /**
     * Insets potholeRect in place on every side. For example, a hit rect of (100, 200, 300, 400)
     * with a shrink of 10 becomes (110, 210, 290, 390). The inset does not build up across frames
     * because onDraw refills the rect from getHitRect before each call.
     */
    private fun genClipPath() {
        mClipPath.reset()
        potholeRect.left += potholeShrinkSize
        potholeRect.top += potholeShrinkSize
        potholeRect.right -= potholeShrinkSize
        potholeRect.bottom -= potholeShrinkSize
        mClipPath.addRect(RectF(potholeRect), Path.Direction.CW)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // ViewGroups skip onDraw by default, and without this line the mask would never be
        // painted.
        setWillNotDraw(false)
        potholeRect = Rect()
        mClipPath = Path()
        // Without attrs the shrink stays 0 and maskColor stays 0 (fully transparent).
        attrs?.apply {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.MaskLayout, 0, 0)
            potholeShrinkSize = ta.getDimensionPixelSize(R.styleable.MaskLayout_potholeShrinkSize, 0)
            // When the attribute is absent in XML, the built-in default color is used.
            maskColor = ta.getColor(R.styleable.MaskLayout_maskColor, -871362286)
            ta.recycle()
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        potholeView?.run {
            canvas.save()
            // getHitRect gives bounds in the parent's coordinates, so these match this canvas only
            // when potholeView is a direct child of this layout.
            getHitRect(potholeRect)
            genClipPath()
            // clipOutPath (API 26 and up) and the DIFFERENCE clip both keep only the area outside
            // the hole path.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                canvas.clipOutPath(mClipPath)
            } else {
                canvas.clipPath(mClipPath, Region.Op.DIFFERENCE)
            }
            // Children are drawn after onDraw in dispatchDraw, so they appear on top of this fill.
            canvas.drawColor(maskColor)
            // Dropping the clip here keeps it from affecting any later drawing on this canvas.
            canvas.restore()
        }
    }

    fun setupPotholeView(view: View) {
        potholeView = view
        postInvalidate()
    }
}
