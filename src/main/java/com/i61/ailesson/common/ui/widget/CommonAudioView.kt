/*
 * Shows an audio work as a spinning cover disc with a tonearm image, a round progress ring and a
 * play button, and drives playback through a CommonAudioPlayer. prepareAudio must run first: it
 * stores the URL, creates the player once and attaches one listener. That listener's state
 * callbacks switch the button's visibility, the disc spin and the arm swing, and its progress
 * callbacks fill the ring. playAudio, pauseAudio and both click handlers toggle playback through
 * playOrPause with the stored URL, and release stops the player and detaches the listener.
 */
package com.i61.ailesson.common.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.braririo.log.LogUtil
import com.braririo.util.extend.isVOG
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ScreenUtils
import com.i61.ailesson.R
import com.i61.aimedia.mediaplay.CommonAudioPlayer
import com.i61.base.util.GlideUtil
import com.i61.base.widget.RoundImageView
import com.i61.base.widget.progressBar.RoundProgressBar

class CommonAudioView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {
    private val TAG = "CommonAudioView"
    private var audioPlayer: CommonAudioPlayer? = null
    private var audioListener: CommonAudioPlayer.AudioListener? = null
    /**
     * The display height comes from the screen width at a fixed width-to-height ratio. A 1080 px
     * wide screen gives 1080 / 1.7764705 ≈ 607.9, which becomes 607 where toInt is applied.
     */
    private val itemCacheWith = ScreenUtils.getScreenWidth()
    private val itemVideoFixRatio = 1.7764705f
    private val itemComputeHeight = itemCacheWith / itemVideoFixRatio
    /**
     * Lazy, so the animator is built on first use, after initView has inflated the layout that
     * holds the cover view it rotates.
     */
    private val audioImageRotateAnimator by lazy { provideAnimation() }


    /**
     * Guards player creation so the player and its preset duration are set up only on the first
     * successful prepareAudio call.
     */
    private var isAudioPlayerInit = false
    private var ivRecordPlayerHandler: ImageView? = null
    private var mObjectAnimator: ObjectAnimator? = null
    private var isRecordPlayerHandling = false
    private var mAudioUrl: String? = null

    init {
        initView(context, attributeSet)
    }

    private fun initAudioPlayer(context: Context, audioLen: Long) {
        // The player is created only when the context is a LifecycleOwner. Otherwise audioPlayer
        // stays null and every later call made through ?. does nothing. The audioLen passed on
        // later calls is ignored once this flag is set.
        if (!isAudioPlayerInit && context is LifecycleOwner) {
            audioPlayer = CommonAudioPlayer.with(context)
            //设置当前音频的预设时长
            audioPlayer?.setSpecifiedDuration(audioLen)

            initListener()

            isAudioPlayerInit = true
        }
    }

    /**
     * 音频播放,监听器初始化
     */
    private fun initListener() {
        // The listener object is built once and reused, while the attach at the end of this method
        // runs on every call.
        if (audioListener == null) {
            audioListener = object : CommonAudioPlayer.AudioListener {
                override fun onProgress(player: CommonAudioPlayer, progress: Float) {
                    //更新播放进度
                    LogUtil.debug("onProgress ${progress}")

                    // Values outside 0..1 are dropped; a progress of 0.35 sets the ring to 35.
                    if (progress < 0 || progress > 1) {
                        return
                    }
                    val audioProgress = findViewById<RoundProgressBar>(R.id.audio_progress)
                    audioProgress.progress = (progress * 100).toInt()
                }

                override fun onStateChange(player: CommonAudioPlayer, state: Int) {

                    LogUtil.log(TAG, "WorksAudioActivity onStateChange: state=$state")
                    if (state == CommonAudioPlayer.STATE_PAUSE) {
                        audioImageRotateAnimator.pause()
                        //暂停
                        playRecordPlayerHandlingAnim(false)
                    } else if (state == CommonAudioPlayer.STATE_PLAYING) {
                        //音频进入播放状态，延时显示进度条
                        val audioProgress =
                            findViewById<RoundProgressBar>(R.id.audio_progress)
                        // The ring is shown 80 ms after playing begins, and the view is looked up
                        // again inside the delayed runnable.
                        audioProgress.postDelayed({
                            val progressBar = findViewById<RoundProgressBar>(R.id.audio_progress)
                            progressBar.visibility = View.VISIBLE
                        }, 80)
                        //音频播放中
                        if (!audioImageRotateAnimator.isPaused) {
                            audioImageRotateAnimator.start()
                        } else {
                            audioImageRotateAnimator.resume()
                        }

                        playRecordPlayerHandlingAnim(true)
                    } else if (state == CommonAudioPlayer.STATE_RESET || state == CommonAudioPlayer.STATE_ERROR || state == CommonAudioPlayer.STATE_COMPLETE) {
                        //播放错误，或者播放重置，或者播放结束，表现均为初始播放前状态
                        //重置进度条，显示播放按钮
                        val audioProgress =
                            findViewById<RoundProgressBar>(R.id.audio_progress)
                        // Reset, error and complete all return the view to its pre-play look: the
                        // ring is emptied, the play button shown, the disc spin ended and the arm
                        // swung back.
                        audioProgress.progress = 0
                        val audioPlayBtn =
                            findViewById<AppCompatImageView>(R.id.img_btn_audio_play)
                        audioPlayBtn.visibility = View.VISIBLE
                        audioImageRotateAnimator.end()
                        playRecordPlayerHandlingAnim(false)
                    } else if (state == CommonAudioPlayer.STATE_PREPARING) {
                        //播放准备中，隐藏播放按钮
                        val audioPlayBtn =
                            findViewById<AppCompatImageView>(R.id.img_btn_audio_play)
                        // Both preparing and prepared keep the play button hidden while the audio
                        // loads.
                        audioPlayBtn.visibility = View.GONE
                    } else if (state == CommonAudioPlayer.STATE_PREPARED) {
                        //播放准备完成，隐藏播放按钮
                        val audioPlayBtn =
                            findViewById<AppCompatImageView>(R.id.img_btn_audio_play)
                        audioPlayBtn.visibility = View.GONE
                    }
                }

                override fun onAttach(player: CommonAudioPlayer) {}

                override fun onDetach(player: CommonAudioPlayer) {}
            }
        }
        audioPlayer?.attach(audioListener)
    }

    private fun initView(context: Context, attributeSet: AttributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_audio_work, this, true)

        ivRecordPlayerHandler = findViewById<ImageView>(R.id.iv_record_player_handler)
        // The pivot sits at (0, 11) px, so the arm swings around a point on its left edge. The
        // -16° resting angle matches the non-playing target in playRecordPlayerHandlingAnim.
        ivRecordPlayerHandler?.pivotX = 0f
        ivRecordPlayerHandler?.pivotY = 11f
        ivRecordPlayerHandler?.rotation = -16f

        findViewById<RoundProgressBar>(R.id.audio_progress)?.isVOG(false)

        val displayContainer = findViewById<RelativeLayout>(R.id.audio_display_container)
        // Tapping the display area toggles playback. The button is updated from whether audio was
        // playing before the toggle.
        displayContainer.setOnClickListener {
            displayContainer.findViewById<AppCompatImageView>(R.id.img_btn_audio_play)
                ?.isVOG(audioPlayer?.isPlaying == true)
            audioPlayer?.playOrPause(mAudioUrl)
        }
        // The computed height is applied to the container here and used for both sides of the
        // square background image below.
        displayContainer.layoutParams?.height = itemComputeHeight.toInt()

        val imgAudioWorkBg = findViewById<ImageView>(R.id.img_audio_work_bg)
        imgAudioWorkBg.layoutParams = ConstraintLayout.LayoutParams(itemComputeHeight.toInt(), itemComputeHeight.toInt())
        GlideUtil.loadPicture(imgAudioWorkBg, R.mipmap.img_mwaudio_cover_ing)
        val btnPlay = findViewById<AppCompatImageView>(R.id.img_btn_audio_play)
        btnPlay.setOnClickListener {
            audioPlayer?.playOrPause(mAudioUrl)

            //点击播放按钮以后隐藏按钮
            btnPlay.visibility = View.GONE
        }
    }

    /**
     * Swings the arm over 500 ms from its current angle to 10° when playing, or to -16° otherwise.
     * Because it starts from the current rotation, an interrupted swing carries on from where it
     * stopped. For example, an arm caught at 0° on its way to 10° moves from 0° to -16° on pause.
     */
    private fun playRecordPlayerHandlingAnim(isPlaying: Boolean) {
        val fromDegrees = ivRecordPlayerHandler?.rotation ?: 0f
        val toDegrees = if (isPlaying) 10f else -16f
        // A running swing is cancelled before its replacement starts, so only one animator drives
        // the arm's rotation at a time.
        if (mObjectAnimator?.isRunning == true) {
            //动画被中途取消，手动翻转状态
            isRecordPlayerHandling = !isRecordPlayerHandling
            mObjectAnimator?.cancel()
        }
        mObjectAnimator = ObjectAnimator.ofFloat(ivRecordPlayerHandler, "rotation", fromDegrees, toDegrees)
        mObjectAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                // Records the arm's final position only when a swing runs to its end.
                isRecordPlayerHandling = isPlaying
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {}
        })
        mObjectAnimator?.duration = 500
        mObjectAnimator?.start()
    }

    private fun provideAnimation(): ObjectAnimator {
        // The cover makes one full turn every 15 s at constant speed, repeating with no limit.
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(findViewById<RoundImageView>(R.id.iv_audio_work), "rotation", 0.0f, 360.0f)
        animator.duration = 15000
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.RESTART
        return animator
    }


    private fun releasePlayer() {
        audioPlayer?.stop()
        // The listener is detached and cleared, so the next initListener call would build a new
        // one.
        audioPlayer?.detach(audioListener)
        audioListener = null
    }

    fun pauseAudio() {
        findViewById<AppCompatImageView>(R.id.img_btn_audio_play)?.isVOG(true)
        // Toggles only while audio is playing, and playAudio only while it is not. With no player,
        // isPlaying is null, so neither method calls playOrPause.
        if (audioPlayer?.isPlaying == true) {
            audioPlayer?.playOrPause(mAudioUrl)
        }
    }

    fun playAudio() {
        findViewById<AppCompatImageView>(R.id.img_btn_audio_play)?.isVOG(false)
        if (audioPlayer?.isPlaying == false) {
            audioPlayer?.playOrPause(mAudioUrl)
        }
    }

    fun prepareAudio(context: Context, audioUrl: String, autoPlay: Boolean, cover: String?, audioLen: Long) {
        this.mAudioUrl = audioUrl
        initAudioPlayer(context, audioLen)
        if (autoPlay) {
            // With autoPlay, playback is requested directly and the disc starts spinning at once,
            // before any state callback arrives.
            audioPlayer?.play(mAudioUrl)
            audioImageRotateAnimator.start()
        }

        // The cover is loaded, trimmed, only when one is given; otherwise the cover view keeps the
        // image set by the layout.
        if (!ObjectUtils.isEmpty(cover)) {
            GlideUtil.loadPicture(findViewById<RoundImageView>(R.id.iv_audio_work), cover?.trim())
        }
    }

    fun release() {
        releasePlayer()
    }
}
