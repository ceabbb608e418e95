/*
 * Full-screen dimmed overlay that stays hidden until showMaskView makes it visible. When shown, it
 * starts a looping scale pulse on the finger icon and sends taps on both the play icon and the
 * finger icon to one callback. hideMaskView hides it again and cancels the pulse. The root view is
 * clickable, so while the overlay is visible it takes touches instead of the views beneath it.
 */
package com.calvevik.aicourse.sdk.videoplay

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calvevik.aicourse.sdk.R
import com.calvevik.aicourse.sdk.utils.FastOnClickListener

class AiCourseVideoPauseMaskView(
    context: Context,
    attributeSet: AttributeSet,
) : ConstraintLayout(context, attributeSet) {

    private val videoPlayIv: ImageView
    private val fingerIv: ImageView
    /**
     * Kept so that stopFingerAnimation can cancel the running pulse; each call to showMaskView
     * builds a new set and overwrites this reference.
     */
    private var animatorSet: AnimatorSet? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.ai_course_view_video_pause_mask, this, true)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Black with alpha B2 out of FF, so the content underneath stays partly visible.
        setBackgroundColor(Color.parseColor("#B2000000"))
        isClickable = true
        isFocusable = true
        // The inflated layout must contain both ids, or the !! throws while the view is being
        // constructed.
        videoPlayIv = findViewById<ImageView>(R.id.iv_play_video)!!
        fingerIv = findViewById<ImageView>(R.id.iv_finger)!!
        // Starts hidden, and only showMaskView makes it visible.
        visibility= View.GONE
    }

    /**
     * Both listeners are replaced on every call, so the latest iconClick wins; passing null makes
     * the icons do nothing when tapped.
     */
    fun showMaskView(iconClick: (() -> Unit)?) {
        visibility = View.VISIBLE
        startFingerAnimation()
        videoPlayIv.setOnClickListener(object : FastOnClickListener() {
            override fun performClick(v: View?) {
                iconClick?.invoke()
            }
        })
        fingerIv.setOnClickListener(object : FastOnClickListener() {
            override fun performClick(v: View?) {
                iconClick?.invoke()
            }
        })
    }

    fun hideMaskView() {
        visibility = View.GONE
        stopFingerAnimation()
    }


    /**
     * Both axes use the same duration and an infinite repeat, and they play together, so the icon
     * grows and shrinks evenly until the set is cancelled.
     */
    private fun startFingerAnimation() {
        // 创建缩放动画
        val scaleXAnim = ObjectAnimator.ofFloat(fingerIv, "scaleX", 1f, 1.2f, 1f)
        val scaleYAnim = ObjectAnimator.ofFloat(fingerIv, "scaleY", 1f, 1.2f, 1f)
        // One pulse of 1 to 1.2 to 1 takes 600 ms.
        scaleXAnim.repeatCount = ObjectAnimator.INFINITE
        scaleXAnim.duration = 600
        scaleYAnim.repeatCount = ObjectAnimator.INFINITE
        scaleYAnim.duration = 600
        animatorSet = AnimatorSet()
        animatorSet?.play(scaleXAnim)?.with(scaleYAnim)
        animatorSet?.start()
    }

    private fun stopFingerAnimation() {
        // Does nothing if the pulse was never started.
        animatorSet?.cancel()
    }
}
