package com.i61.ailesson.mvp.viewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * An off-screen share poster. Setters only record the pictures; createImage, which must run off
 * the main thread, loads them, lays the poster out at the screen width and draws it into a bitmap.
 */
abstract class PosterView(context: Context) : FrameLayout(context) {

    private val pictures = LinkedHashMap<ImageView, Any>()

    /** source: a URL, a File or a Bitmap. */
    protected fun setPicture(view: ImageView, source: Any) {
        pictures[view] = source
    }

    fun createImage(): Bitmap? {
        for ((view, source) in pictures) {
            val bitmap = if (source is Bitmap) source else try {
                Glide.with(context.applicationContext).asBitmap().load(source).submit().get()
            } catch (e: Exception) {
                null
            }
            bitmap?.let { view.setImageBitmap(it) }
        }
        val width = resources.displayMetrics.widthPixels
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
        if (measuredWidth <= 0 || measuredHeight <= 0) {
            return null
        }
        val image = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        draw(Canvas(image))
        return image
    }
}
