/*
 * Full-screen dialog shown when a subscription course segment finishes. onCreate inflates the
 * layout, stretches the window, creates the audio player and wires the listeners. Each onStart
 * replays a Lottie animation and a raw audio clip. When the animation ends, its listener reveals
 * the buttons and picks their layout from isLastCourse, so that flag must be set before the
 * animation finishes. Either button runs its callback, if one is set, then dismisses.
 */
package com.i61.aicourse.ui.dialog

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.i61.aicourse.R
import com.i61.aimedia.ExoPlayerUtil

/**
 * 订阅课gof 弹窗
 */
class Go2SubsFinishDialog(context: Context) : Dialog(context, R.style.PopupDialog) {

    //是否已经显示过了
    var isHadShowed = false

    //是否是订阅课最后一节
    var isLastCourse = false

    //回调
    var onClickCallback: (() -> Unit)? = null

    //回调，下一节
    var onClickNextCallback: (() -> Unit)? = null

    /**
     * Created in onCreate, so it stays null until the dialog is first shown, and stopAudio does
     * nothing before then.
     */
    var player: ExoPlayerUtil? = null

    /**
     * These lazy lookups only work after setContentView in onCreate; the first access caches the
     * view.
     */
    private val lavGoFinish: LottieAnimationView by lazy { findViewById(R.id.lav_go_finish) }
    private val btnBack: Button by lazy { findViewById(R.id.btn_back) }
    private val btnNext: Button by lazy { findViewById(R.id.btn_next) }
    private val tvTitle: TextView by lazy { findViewById(R.id.tv_title) }
    private val llDialog: LinearLayout by lazy { findViewById(R.id.ll_dialog) }
    private val flItem: FrameLayout by lazy { findViewById(R.id.fl_item) }

    private fun initData() {

    }

    private fun initListener() {

        // Detaching the listeners stops the end handler from touching the buttons once the dialog
        // closes; initListener adds them only once per instance.
        btnBack.setOnClickListener {
            if (lavGoFinish.isAnimating) {
                lavGoFinish.removeAllAnimatorListeners()
                lavGoFinish.clearAnimation()
                lavGoFinish.clearAnimation()
            }
            onClickCallback?.invoke()
            dismiss()
        }

        //下一节
        btnNext.setOnClickListener {
            if (lavGoFinish.isAnimating) {
                lavGoFinish.removeAllAnimatorListeners()
                lavGoFinish.clearAnimation()
                lavGoFinish.clearAnimation()
            }
            onClickNextCallback?.invoke()
            dismiss()
        }

        // With repeatCount 1 the animation runs twice: the first pass plays in full,
        // onAnimationRepeat then limits the second pass to frames 36 through 60, and
        // onAnimationEnd fires after that pass.
        lavGoFinish.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                lavGoFinish.setMinAndMaxFrame(36, 60)
            }

            override fun onAnimationEnd(animation: Animator) {
                // On the last course only the back button shows, in the finish style; otherwise
                // the back button takes the return style and sits beside the next button.
                if (isLastCourse) {
                    btnBack.setBackgroundResource(R.drawable.bg_go2_finish_btn)
                    btnBack.setTextColor(Color.parseColor("#622400"))
                    btnBack.visibility = View.VISIBLE
                    btnNext.visibility = View.GONE
                } else {
                    btnBack.setBackgroundResource(R.drawable.bg_go2_return_btn)
                    btnBack.setTextColor(Color.parseColor("#92969e"))
                    btnBack.visibility = View.VISIBLE
                    btnNext.visibility = View.VISIBLE
                }
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

        })

        // 仅处理退出事件 ，禁止外层点击退出
        llDialog.setOnClickListener {
            // Dismisses without running either callback.
            dismiss()
        }

        // 防止内部点击后退出
        flItem.setOnClickListener {
        }


    }

    //停止声音
    fun stopAudio() {
        player?.stopAllAudio()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_go2subs_finish)
        // Zero decor padding plus MATCH_PARENT width and height make the dialog cover the whole
        // screen behind its tinted background.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.decorView?.setBackgroundColor(
            context.resources.getColor(
                R.color.color_black70
            )
        )
        window?.attributes = lp

        player = ExoPlayerUtil(context, null, null, null)

        // Back press and outside touches cancel the dialog, also without running a callback.
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        initData()
        initListener()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every show, so the animation and the audio restart each time.
        lavGoFinish.setAnimation(GO2_FINISH)
        lavGoFinish.repeatCount = 1
        lavGoFinish.playAnimation()
        player?.playAudio(
            RawResourceDataSource.buildRawResourceUri(
                R.raw.course_go2_finish
            ).toString(), false
        )
        tvTitle.visibility = View.VISIBLE
    }

    companion object {
        // go2 结束loading动画
        const val GO2_FINISH = "lottie/lottie_go2_finish.json"
    }
}
