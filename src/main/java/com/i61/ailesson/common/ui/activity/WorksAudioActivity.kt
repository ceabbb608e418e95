/*
 * Plays one audio work whose URL and cover image arrive as Intent extras, showing the cover
 * spinning above a round progress bar. jump2AudioActivity packs the extras, initData reads them
 * and obtains the player, initEvents attaches a listener that turns player states into UI changes,
 * and initView wires the clicks. onCreate autoplays and onDestroy stops the player and detaches
 * the listener. The shared audioPlayer, listener and rotation animator tie these steps together,
 * and audioPlayer must be assigned in initData before any other method touches it.
 */
package com.i61.ailesson.common.ui.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.braririo.log.LogUtil
import com.blankj.utilcode.util.ScreenUtils
import com.i61.ailesson.R
import com.i61.ailesson.mvp.contract.CommonVideoContract
import com.i61.aimedia.mediaplay.CommonAudioPlayer
import com.i61.base.base.ActivityManager
import com.i61.base.base.BaseActivity
import com.i61.base.util.GlideUtil
import com.i61.base.widget.RoundImageView
import com.i61.base.widget.progressBar.RoundProgressBar

/**
 * 作品列表，音频播放页
 */
class WorksAudioActivity : BaseActivity<CommonVideoContract.Presenter>(), CommonVideoContract.View {
    companion object {
        const val KEY_AUDIO_URL = "KEY_Audio_URL"
        const val KEY_AUDIO_COVER = "KEY_Audio_Cover"
        /**
         * Starts the activity from whichever activity is current, so a current activity must
         * exist; null URL or cover values are passed through unchanged.
         */
        fun jump2AudioActivity(audioUrl: String?, audioCoverImg: String?) {
            val instance = ActivityManager.getCurrentActivity()
            val intent = Intent(instance, WorksAudioActivity::class.java)
            intent.putExtra(KEY_AUDIO_URL, audioUrl)
            intent.putExtra(KEY_AUDIO_COVER, audioCoverImg)
            ActivityManager.getInstance().startActivity(intent)
        }
    }

    private var mAudioUrl: String? = null
    private var mAudioCoverImg: String? = null
    private lateinit var audioPlayer: CommonAudioPlayer
    private var audioListener: CommonAudioPlayer.AudioListener? = null
    private var autoplay: Boolean = true
    //视频列表中层容器的宽高
    private val itemCacheWith = ScreenUtils.getScreenWidth()
    /**
     * Fixed width-to-height ratio of the cover area. With a 1080 px screen, itemComputeHeight is
     * 1080 / 1.7764705 ≈ 607.9.
     */
    private val itemVideoFixRatio = 1.7764705f
    private val itemComputeHeight = itemCacheWith / itemVideoFixRatio
    /**
     * Lazy, so iv_audio_work is looked up on first use; that first use must come after the layout
     * is in place.
     */
    private val audioImageRotateAnimator: ObjectAnimator by lazy { provideAnimation() }

    /**
     * Builds an endless linear spin of one full turn every 15 s; RESTART jumps from 360 back to 0,
     * which looks the same on screen.
     */
    private fun provideAnimation(): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(findViewById<RoundImageView>(R.id.iv_audio_work), "rotation", 0f, 360f)
        animator.duration = 15 * 1000
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        return animator
    }

    /**
     * Clearing the listener lets a later initEvents build a fresh one.
     */
    private fun releasePlayer() {
        audioPlayer.stop()
        audioPlayer.detach(audioListener)
        audioListener = null
    }

    override fun initData() {
        mAudioUrl = intent.getStringExtra(KEY_AUDIO_URL)
        mAudioCoverImg = intent.getStringExtra(KEY_AUDIO_COVER)
        audioPlayer = CommonAudioPlayer.with(this)
        LogUtil.log(tag, "WorksAudioActivity initData: mAudioUrl=$mAudioUrl, mAudioCoverImg=$mAudioCoverImg")
    }

    override fun initEvents() {
        // The listener is reused if it already exists, but attach below runs on every call.
        if (audioListener == null) {
            audioListener = object : CommonAudioPlayer.AudioListener {
                override fun onAttach(player: CommonAudioPlayer) {
                }

                override fun onDetach(player: CommonAudioPlayer) {
                }

                override fun onProgress(player: CommonAudioPlayer, progress: Float) {
                    LogUtil.debug("onProgress $progress")
                    // Drops values outside 0..1 so the bar only gets 0..100; 0.42 becomes 42.
                    if (progress < 0 || progress > 1) return
                    findViewById<RoundProgressBar>(R.id.audio_progress).progress = (progress * 100).toInt()
                }

                override fun onStateChange(player: CommonAudioPlayer, state: Int) {
                    LogUtil.log(tag, "WorksAudioActivity onStateChange: state=$state")
                    if (state == CommonAudioPlayer.STATE_PAUSE) {
                        // Pausing, not ending, lets the play button resume the spin from the same
                        // angle.
                        audioImageRotateAnimator.pause()
                    } else if (state == CommonAudioPlayer.STATE_PLAYING) {
                        // The bar stays hidden from initView until playback first starts, then
                        // appears 80 ms later.
                        findViewById<RoundProgressBar>(R.id.audio_progress).postDelayed({
                            findViewById<RoundProgressBar>(R.id.audio_progress).visibility = View.VISIBLE
                        }, 80)
                    } else if (state == CommonAudioPlayer.STATE_RESET || state == CommonAudioPlayer.STATE_ERROR || state == CommonAudioPlayer.STATE_COMPLETE) {
                        // On reset, error or completion, the bar is filled and the play button
                        // shown again. end() jumps the animator to its final angle, so the next
                        // click restarts it with start().
                        findViewById<RoundProgressBar>(R.id.audio_progress).progress = 100
                        findViewById<AppCompatImageView>(R.id.img_btn_audio_play).visibility = View.VISIBLE
                        audioImageRotateAnimator.end()
                    } else if (state == CommonAudioPlayer.STATE_PREPARING) {
                        // The play button stays hidden while the player prepares.
                        findViewById<AppCompatImageView>(R.id.img_btn_audio_play).visibility = View.GONE
                    } else if (state == CommonAudioPlayer.STATE_PREPARED) {
                        findViewById<AppCompatImageView>(R.id.img_btn_audio_play).visibility = View.GONE
                    }
                }
            }
        }
        audioPlayer.attach(audioListener)
    }

    override fun initView() {
        findViewById<RelativeLayout>(R.id.root).setOnClickListener {
            this@WorksAudioActivity.finish();
        }
        findViewById<RoundProgressBar>(R.id.audio_progress).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.audio_display_container).setOnClickListener {
            // Tapping the cover only pauses. When nothing is playing it does nothing. The spin
            // stops via the STATE_PAUSE callback, not here.
            if (audioPlayer.isPlaying) {
                audioPlayer.playOrPause(mAudioUrl)
                findViewById<AppCompatImageView>(R.id.img_btn_audio_play).visibility = View.VISIBLE
            }
        }

        val imgAudioWorkBg = findViewById<ImageView>(R.id.img_audio_work_bg)
        // Replaces the layout's params with a square whose side is the computed height, e.g. 607 ×
        // 607 px, since toInt() cuts 607.9 down.
        imgAudioWorkBg.layoutParams = ConstraintLayout.LayoutParams(itemComputeHeight.toInt(), itemComputeHeight.toInt())
        GlideUtil.loadPicture(imgAudioWorkBg, R.mipmap.img_mwaudio_cover_ing)
        GlideUtil.loadPicture(findViewById<RoundImageView>(R.id.iv_audio_work), mAudioCoverImg)
        val imgBtnAudioPlay = findViewById<AppCompatImageView>(R.id.img_btn_audio_play)
        // The button is hidden at once, and the spin resumes if it was paused or starts over after
        // end().
        imgBtnAudioPlay.setOnClickListener {
            audioPlayer.playOrPause(mAudioUrl)
            imgBtnAudioPlay.visibility = View.GONE
            if (audioImageRotateAnimator.isPaused) {
                audioImageRotateAnimator.resume()
            } else {
                audioImageRotateAnimator.start()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // autoplay is always true here. This relies on initData having set audioPlayer during
        // super.onCreate, or the lateinit access throws.
        if (autoplay) {
            audioPlayer.play(mAudioUrl)
            audioImageRotateAnimator.start()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; needs audioPlayer to be initialized.
        releasePlayer()
    }

    override fun createContentView(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_works_audio, null);
    }
}
