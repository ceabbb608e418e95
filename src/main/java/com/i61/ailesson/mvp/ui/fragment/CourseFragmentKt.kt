/*
 * Extension helpers for Buttons that set a left compound drawable, sized to a square of the dp_20
 * dimension, from either a resource id or an image URL, and that change only the left padding. A
 * resource id of 0 and an empty URL both clear the drawable at once. A URL is loaded through Glide
 * into a CustomTarget, so the icon appears later, when the load completes.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.widget.Button
import com.braririo.log.LogUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.i61.ailesson.R

/**
 * setCompoundDrawables draws with the drawable's existing bounds, so bounds must be set first; a
 * null drawable removes all four compound drawables.
 */
private fun setDrawableLeft(button: Button, drawable: Drawable?) {
    if (drawable == null) {
        button.setCompoundDrawables(null, null, null, null)
    } else {
        // The square's side is the dp_20 dimension in pixels, truncated by toInt (for example,
        // 52.5 becomes 52).
        drawable.bounds = Rect(
            0,
            0,
            button.context.resources.getDimension(R.dimen.dp_20).toInt(),
            button.context.resources.getDimension(R.dimen.dp_20).toInt()
        )

        button.setCompoundDrawables(drawable, null, null, null)
    }
}

/**
 * Resource id 0 is never a valid id, so it is treated as "no drawable".
 */
fun Button.setDrawableLeftId(drawableId: Int) {
    setDrawableLeft(
        this,
        if (drawableId == 0) {
            null
        } else {
            resources.getDrawable(drawableId)
        }
    )
}

fun Button.setDrawableLeftUrl(drawableUrl: String) {
    if (drawableUrl.isEmpty()) {
        setDrawableLeft(this, null)
    } else {
        Glide.with(context).load(drawableUrl).into(object : CustomTarget<Drawable>() {
            // When Glide releases the loaded image, the button must stop drawing it, so the
            // placeholder replaces it; a null placeholder clears the icon.
            override fun onLoadCleared(placeholder: Drawable?) {
                LogUtil.info("onLoadCleared")
                setDrawableLeft(this@setDrawableLeftUrl, placeholder)
            }

            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                setDrawableLeft(this@setDrawableLeftUrl, resource)
            }
        })
    }
}

/**
 * The Float is truncated to whole pixels, and top, right and bottom padding stay unchanged.
 */
fun Button.setPaddingLeft(paddingLeft: Float) {
    setPadding(
        paddingLeft.toInt(),
        this.paddingTop,
        this.paddingRight,
        this.paddingBottom
    )
}
