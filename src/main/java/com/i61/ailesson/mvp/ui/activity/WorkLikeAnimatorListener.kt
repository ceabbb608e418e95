/*
 * Finishes a like or unlike toggle when its Lottie animation ends. The response has already been
 * updated, and it drives the count text, the next resting animation and the server call. Only
 * onAnimationEnd does any work.
 */
package com.i61.ailesson.mvp.ui.activity

import android.animation.Animator
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.i61.aiutil.entity.net.response.WorkDetailResponse
import org.greenrobot.eventbus.EventBus

class WorkLikeAnimatorListener(
    private val imageViewer: Boolean,
    private val activity: WorkDetailActivity,
    private val response: WorkDetailResponse,
    private val likeCountView: TextView?,
    private val likeView: LottieAnimationView?,
    private val likeViewLottie: LottieAnimationView?
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
        // not need to do anything
    }

    override fun onAnimationEnd(animation: Animator) {
        if (imageViewer) {
            // In image-viewer mode, item 2 of the delegate adapter is refreshed with the current
            // time as payload.
            activity.delegateAdapter?.notifyItemChanged(2, System.currentTimeMillis())
        }
        EventBus.getDefault().post(response)
        // A negative likeNum is shown as "0".
        likeCountView?.text = if (response.likeNum >= 0) "${response.likeNum}" else "0"
        // The asset follows the new state in response.isLike, with separate files for the
        // image-viewer layout.
        likeView?.setAnimation(
            if (imageViewer) {
                if (response.isLike) "lottie/lottie_like_after_imageviewer.json" else "lottie/lottie_like_pre_imageviewer.json"
            } else {
                if (response.isLike) "lottie/lottie_like_after.json" else "lottie/lottie_like_pre.json"
            }
        )
        likeViewLottie?.run {
            // After 30 ms the playing overlay is hidden and the static like view is shown in its
            // place.
            postDelayed({
                visibility = View.GONE
                likeView?.visibility = View.VISIBLE
            }, 30L)
        }

        activity.presenter?.let { presenter ->
            val homeWorkId = response.homeWorkId ?: ""
            if (response.isLike) {
                presenter.workShowLike(homeWorkId)
            } else {
                presenter.workShowUnLike(homeWorkId)
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // not need to do anything
    }

    override fun onAnimationStart(animation: Animator) {
        // not need to do anything
    }
}
