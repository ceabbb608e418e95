/*
 * Customizes an image-viewer pager that shows a user's homework items, with one page per item and
 * a shared overlay on top. process() stores the activity, course data, tracking record, listener
 * and audio player, and registers this object with the builder as view-holder customizer, overlay
 * provider and viewer callback. initialize() adds an info layout to each page, and provideView()
 * builds the overlay and caches its views. bind() sets up each page by work type, and
 * onPageSelected() stops audio, refreshes the overlay and sends tracking events. onRelease() fades
 * the viewer out, then release() clears every reference and unregisters the lifecycle observer.
 */
package com.i61.ailesson.mvp.viewer.minework

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.braririo.log.LogUtil
import com.braririo.util.RxUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ScreenUtils
import com.github.iielse.imageviewer.ImageViewerActionViewModel
import com.github.iielse.imageviewer.ImageViewerBuilder
import com.github.iielse.imageviewer.core.OverlayCustomizer
import com.github.iielse.imageviewer.core.Photo
import com.github.iielse.imageviewer.core.VHCustomizer
import com.github.iielse.imageviewer.core.ViewerCallback
import com.github.iielse.imageviewer.widgets.video.ExoVideoView
import com.i61.ailesson.R
import com.i61.ailesson.common.ui.activity.AICommonVideoActivity
import com.i61.ailesson.common.ui.activity.WorksAudioActivity
import com.i61.ailesson.common.util.VideoMediaInfoUtils
import com.i61.ailesson.util.inflate
import com.i61.aimedia.mediaplay.CommonAudioPlayer
import com.i61.aiutil.entity.bean.BuriedWorkData
import com.i61.aiutil.entity.bean.UserCourseData
import com.i61.aiutil.entity.bean.UserHomeWorkData
import com.i61.aiutil.entity.inter.IVideoSource
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.util.GlideUtil
import com.i61.base.util.ToastUtil
import com.i61.base.util.UiUtils
import com.luck.picture.lib.photoview.PhotoView
import com.youth.banner.indicator.RectangleIndicator

import io.reactivex.rxjava3.disposables.Disposable

import kotlin.math.abs

/**
 * ImageViewer 自定义控制类
 */
class MyViewerCustomizer : LifecycleObserver, VHCustomizer, OverlayCustomizer, ViewerCallback {

    /**
     * Thresholds for the fling-to-dismiss check on photo pages in bind: the finger must travel
     * more than 20 px downward and the horizontal fling speed must exceed 200.
     */
    companion object {
        /**
         * 触发关闭手势范围
         */
        private val FLING_MIN_DISTANCE = 20

        /**
         * 触发关闭手势速度
         */
        private val FLING_MIN_VELOCITY = 200
    }

    /**
     * Set in process(); used to unregister the lifecycle observer and to resolve the audio-length
     * string in updateAudioTime; cleared in release().
     */
    private var activity: FragmentActivity? = null

    /**
     * Page whose videoView the pause, resume and destroy lifecycle callbacks act on; every call
     * goes through safe calls, so nothing happens while it is null.
     */
    private var lastVideoVH: ViewHolder? = null

    /**
     * This and the overlay fields below are looked up in provideView() and stay null before it, so
     * setStyleData's safe calls do nothing until the overlay exists.
     */
    private var layMineWorkDetailIndicator: View? = null

    private var indicatorDecor: View? = null

    private var indicator: RectangleIndicator? = null

    private var tvwWorkName: TextView? = null

    private var likeClickLay: View? = null

    private var tvLikeCount: TextView? = null

    private var layShare: View? = null

    private var groupPlayer: View? = null

    /**
     * Internal rather than private so updateAudioTime callers in the same module can reach the
     * remaining-time label.
     */
    internal var tvAudioTime: TextView? = null

    /**
     * Activity-scoped ViewModel from process(); its dismiss() is what every close tap and fling in
     * bind triggers.
     */
    private var viewerActions: ImageViewerActionViewModel? = null

    /**
     * Its userHomeWorkDataList is indexed directly by page position, so it must hold an item for
     * every page.
     */
    private var userCourseData: UserCourseData? = null

    /**
     * Tracking record reused for every event; its homeworkId is overwritten with the current
     * item's id before each share or tracking call.
     */
    private var buriedWorkData: BuriedWorkData? = null

    private var videoTask: Disposable? = null

    /**
     * Audio player supplied by the caller and shared across pages; the voice control toggles it
     * and page changes stop it.
     */
    private var player: CommonAudioPlayer? = null

    private var mViewListener: MineWorkViewerHelper.ViewListener? = null

    /**
     * Last selected page, or -1 before onPageSelected has run.
     */
    private var currentPosition = -1

    // 数据内容图片宽度
    private val itemCacheWith: Int = ScreenUtils.getScreenWidth()

    // 数据内容图片宽高比
    private val itemVideoFixRatio: Float = 1.7764705f// 根据图标宽高：151/85

    /**
     * Cover height from the full screen width and the 151:85 ratio; for example, a 1080 px width
     * gives about 607.95, which becomes 607 px after toInt().
     */
    private val itemComputeHeight = itemCacheWith / itemVideoFixRatio
    /**
     * Nullable so release() can drop it; tracking calls after release are skipped through the safe
     * calls.
     */
    private var marsUtil: MarsUtil? = MarsUtil()


    /**
     * Pauses the tracked page's video when the activity pauses, and onResume resumes it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        lastVideoVH?.itemView?.findViewById<ExoVideoView>(R.id.videoView)?.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        lastVideoVH?.itemView?.findViewById<ExoVideoView>(R.id.videoView)?.resume()
    }

    /**
     * Releases the video player and disposes the pending video task when the activity is
     * destroyed; other references are cleared only by release().
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        lastVideoVH?.itemView?.findViewById<ExoVideoView>(R.id.videoView)?.release()
        videoTask?.dispose()
        videoTask = null
    }

    /**
     * Called from onRelease(); removes the lifecycle observer first so later activity events no
     * longer reach this object, then drops every view, data and helper reference.
     */
    private fun release() {
        activity?.lifecycle?.removeObserver(this)
        activity = null
        videoTask?.dispose()
        videoTask = null
        lastVideoVH = null
        this.layMineWorkDetailIndicator = null
        this.indicatorDecor = null
        this.indicator = null
        this.tvwWorkName = null
        this.likeClickLay = null
        this.tvLikeCount = null
        this.layShare = null
        this.groupPlayer = null
        this.tvAudioTime = null
        this.userCourseData = null
        this.buriedWorkData = null
        this.player = null
        this.mViewListener = null
        this.marsUtil = null
    }


    /**
     * Fills the overlay for one item: title, like count only when onTheWall equals 1 (any other
     * value hides the like area), share action and voice control.
     */
    private fun setStyleData(data: UserHomeWorkData) {
        tvwWorkName?.text = data.title
        val onTheWall = data.onTheWall
        if (1 == onTheWall) {
            likeClickLay?.visibility = View.VISIBLE
            tvLikeCount?.text = data.likeNum.toString()
        } else {
            likeClickLay?.visibility = View.GONE
        }
        layShare?.apply {
            // The share tap copies this item's homeworkId into the tracking record before handing
            // both records and the item to the view listener.
            RxUtils.clickView(this, 2).subscribe {
                buriedWorkData?.homeworkId = data.homeworkId
                mViewListener?.onClickShare(userCourseData, data, buriedWorkData)
            }
        }

        groupPlayer?.apply {
            // This return leaves setStyleData itself, so items without a voice URL hide the player
            // group and get no audio listener or click handler.
            if (data.voiceUrl.isNullOrEmpty()) {
                visibility = View.GONE
                return
            }
            visibility = View.VISIBLE
            tvAudioTime?.let {
                updateAudioTime(it, data.voiceLen.toString())
            }
            val listener: CommonAudioPlayer.AudioListener = object : CommonAudioPlayer.AudioListener {
                override fun onAttach(player: CommonAudioPlayer) {}
                override fun onDetach(player: CommonAudioPlayer) {}
                override fun onStateChange(player: CommonAudioPlayer, state: Int) {}
                override fun onProgress(player: CommonAudioPlayer, progress: Float) {
                    // Shows seconds left from playback progress; for example, voiceLen 30 at
                    // progress 0.4 gives 18.0, which is displayed as "18".
                    val remainingTime = data.voiceLen * (1 - progress)
                    val remainingSeconds = remainingTime.toInt()
                    tvAudioTime?.let { audioTimeView -> updateAudioTime(audioTimeView, remainingSeconds.toString()) }
                }
            }
            // Each tap reports a voice click, attaches the listener for this item, then stops the
            // player if it is playing or starts this item's voiceUrl otherwise.
            RxUtils.clickView(this, 2).subscribe {
                marsUtil?.trackMineWorkClickVoice(buriedWorkData)
                player?.apply {
                    attach(listener)
                    if (isPlaying) {
                        stop()
                    } else {
                        play(data.voiceUrl)
                    }
                }
            }
        }
    }

    private fun findLoadingView(viewHolder: ViewHolder) = viewHolder.itemView.findViewById<View>(R.id.loadingView)

    /**
     * Casts every Photo to UserHomeWorkData, so any other Photo type throws here. Work types 1 and
     * 2 show a video cover, 4 an audio cover, 3 a zoomable picture, and other values leave the
     * page unchanged.
     */
    override fun bind(type: Int, data: Photo, viewHolder: ViewHolder) {
        data as UserHomeWorkData
        viewHolder.itemView.findViewById<View>(R.id.mask)?.apply {
            setOnClickListener {
                viewerActions?.dismiss()
            }
        }
        when (data.workType) {
            1 -> {
                viewHolder.itemView.findViewById<View>(R.id.video_play_bar)?.visibility = View.GONE
                viewHolder.itemView.findViewById<View>(R.id.video_close_sign)?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        viewerActions?.dismiss()
                    }
                }
                viewHolder.itemView.findViewById<View>(R.id.ease_image_view)?.visibility = View.GONE
                viewHolder.itemView.findViewById<View>(R.id.img_btn_video_play)?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        // urlToPlay is set before the conversion so the IVideoSource carries the
                        // direct video URL; an empty URL shows an error toast instead.
                        if (ObjectUtils.isNotEmpty(data.videoUrl)) {
                            (data as UserHomeWorkData).urlToPlay = data.videoUrl

                            AICommonVideoActivity.jump2PlaySingleVideo(
                                VideoMediaInfoUtils.convertToVideoMediaInfo(
                                    data as IVideoSource, "", ""
                                )
                            )
                        } else {
                            ToastUtil.showCenter(R.string.play_video_url_error)
                        }
                    }
                }
                viewHolder.itemView.findViewById<ImageView?>(R.id.img_video_default)?.apply {
                    // Sizes the cover to the full screen width and the 151:85 height, then returns
                    // from bind if imgUrl is null.
                    layoutParams = RelativeLayout.LayoutParams(itemCacheWith.toInt(), itemComputeHeight.toInt())
                    GlideUtil.loadPicture(this, (data as? UserHomeWorkData?)?.imgUrl?.trim() ?: return)
                }
            }
            2 -> {
                viewHolder.itemView.findViewById<View>(R.id.video_play_bar)?.visibility = View.GONE
                viewHolder.itemView.findViewById<View>(R.id.video_close_sign)?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        viewerActions?.dismiss()
                    }
                }
                viewHolder.itemView.findViewById<View>(R.id.ease_image_view)?.visibility = View.GONE
                viewHolder.itemView.findViewById<View>(R.id.img_btn_video_play)?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        // Same as type 1, but plays the composite video URL.
                        if (ObjectUtils.isNotEmpty(data.compositeVideoUrl)) {
                            data.urlToPlay = data.compositeVideoUrl
                            AICommonVideoActivity.jump2PlaySingleVideo(
                                VideoMediaInfoUtils.convertToVideoMediaInfo(
                                    data as IVideoSource, "", ""
                                )
                            )
                        } else {
                            ToastUtil.showCenter(R.string.play_video_url_error)
                        }
                    }
                }
                viewHolder.itemView.findViewById<ImageView?>(R.id.img_video_default)?.apply {
                    layoutParams = RelativeLayout.LayoutParams(itemCacheWith.toInt(), itemComputeHeight.toInt())
                    GlideUtil.loadPicture(this, (data as? UserHomeWorkData?)?.imgUrl?.trim() ?: return)
                }
            }
            // Audio work: the close sign is hidden and ease_image_view becomes the tap-to-dismiss
            // area, and tapping the cover opens the audio screen with the item's audio URLs and
            // image.
            4 -> {
                viewHolder.itemView.findViewById<View>(R.id.video_play_bar)?.visibility = View.GONE
                viewHolder.itemView.findViewById<View>(R.id.video_close_sign)?.apply {
                    visibility = View.GONE
                }
                viewHolder.itemView.findViewById<View>(R.id.ease_image_view)?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        viewerActions?.dismiss()
                    }
                }
                viewHolder.itemView.findViewById<View>(R.id.img_audio_default)?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        val value = data as UserHomeWorkData

                        if (ObjectUtils.isNotEmpty(value.audioUrls)) {
                            WorksAudioActivity.jump2AudioActivity(value.audioUrls, value.imgUrl)
                        } else {
                            ToastUtil.showCenter(R.string.play_video_url_error)
                        }
                    }
                }
                viewHolder.itemView.findViewById<ImageView?>(R.id.img_audio_cover)?.apply {
                    layoutParams = RelativeLayout.LayoutParams(itemCacheWith.toInt(), itemComputeHeight.toInt())
                    // The audio cover always uses the bundled placeholder image, and the work
                    // image loads into a separate view below it.
                    GlideUtil.loadPicture(this, R.mipmap.img_mwaudio_cover)
                }
                viewHolder.itemView.findViewById<ImageView?>(R.id.img_audio_work)?.apply {
                    GlideUtil.loadPicture(this, (data as? UserHomeWorkData?)?.imgUrl?.trim() ?: return)
                }
            }
            // Picture work: only the play bar is shown, and the PhotoView loads detailWorkUrl and
            // closes the viewer on a tap or a qualifying fling.
            3 -> {
                viewHolder.itemView.findViewById<View>(R.id.video_play_bar)?.visibility = View.VISIBLE
                viewHolder.itemView.findViewById<View>(R.id.video_close_sign)?.visibility = View.GONE
                viewHolder.itemView.findViewById<View>(R.id.ease_image_view)?.visibility = View.GONE
                viewHolder.itemView.findViewById<PhotoView?>(R.id.photoView)?.apply {
                    setOnClickListener {
                        viewerActions?.dismiss()
                    }
                    setOnSingleFlingListener { e1, e2, velocityX, velocityY ->
                        if (e2.y - e1.y > FLING_MIN_DISTANCE && abs(velocityX) > FLING_MIN_VELOCITY) {
                            viewerActions?.dismiss()
                        }
                        false
                    }
                    GlideUtil.loadPicture(this, (data as? UserHomeWorkData?)?.detailWorkUrl?.trim() ?: return)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Runs once per page holder: adds the detail-info layout to the page root when that root is a
     * ViewGroup; other roots get nothing.
     */
    override fun initialize(type: Int, viewHolder: ViewHolder) {
        (viewHolder.itemView as? ViewGroup)?.let { parent ->
            val view = parent.inflate(R.layout.lay_mine_work_detail_info)
            parent.addView(view)
        }
    }

    /**
     * Stops any playing voice so the previous item's audio does not continue, records the
     * position, then refreshes the overlay and indicator for the new item.
     */
    override fun onPageSelected(position: Int, viewHolder: ViewHolder) {
        LogUtil.debug("MyViewerCustomizer", "onPageSelected $position")
        player?.apply {
            if (isPlaying) { // 切屏时停止
                player?.stop()
            }
        }

        currentPosition = position

        userCourseData?.apply {
            setStyleData(userHomeWorkDataList[position] as UserHomeWorkData)
            indicator?.onPageChanged(userHomeWorkDataList.size, position)

            // Only the tracking calls sit inside the try; an out-of-range position in the
            // setStyleData call above still throws.
            try {
                val userHomeWorkData = userHomeWorkDataList[position] as UserHomeWorkData
                buriedWorkData?.homeworkId = userHomeWorkData.homeworkId
                marsUtil?.trackMineWorkPortfolio(buriedWorkData)
                marsUtil?.trackMineWorkDetail(buriedWorkData)
            } catch (e: Exception) {
                LogUtil.info("作品集详情曝光失败。Exception = ${e.message}")
            }
        }
    }

    /**
     * Starts 200 ms fades on the page mask and the overlay, then calls release() right away; the
     * animations were already started on the views before their references are nulled.
     */
    override fun onRelease(viewHolder: ViewHolder, view: View) {
        LogUtil.debug("MyViewerCustomizer", "onRelease")
        viewHolder.itemView.findViewById<View>(R.id.mask)?.animate()?.setDuration(200)?.alpha(0f)?.start()
        this.layMineWorkDetailIndicator?.animate()?.setDuration(200)?.alpha(0f)?.start()
        release()
    }

    /**
     * Must be called before the viewer is shown, because provideView and the page callbacks read
     * the data and player stored here.
     */
    fun process(
        activity: FragmentActivity,
        builder: ImageViewerBuilder,
        userCourseData: UserCourseData,
        buriedWorkData: BuriedWorkData,
        viewListener: MineWorkViewerHelper.ViewListener?,
        player: CommonAudioPlayer?,
    ) {
        this.activity = activity
        this.mViewListener = viewListener
        this.userCourseData = userCourseData
        this.buriedWorkData = buriedWorkData
        this.player = player
        // ViewModelProvider with the activity returns the activity-scoped instance, shared with
        // other code that asks the same activity for this ViewModel.
        viewerActions = ViewModelProvider(activity).get(ImageViewerActionViewModel::class.java)
        activity.lifecycle.addObserver(this)
        builder.setVHCustomizer(this)
        builder.setOverlayCustomizer(this)
        builder.setViewerCallback(this)
    }

    /**
     * Inflates the overlay, caches its views, styles the indicator, and fills the overlay from
     * item 0. This needs process() to have run first and a non-empty list, since index 0 is read
     * directly.
     */
    override fun provideView(parent: ViewGroup): View {
        val overlay = parent.inflate(R.layout.lay_mine_work_detail_indicator)

        layMineWorkDetailIndicator = overlay.findViewById(R.id.lay_mine_work_detail_indicator)
        tvwWorkName = overlay.findViewById(R.id.tvw_work_name)
        likeClickLay = overlay.findViewById(R.id.like_click_lay)
        tvLikeCount = overlay.findViewById(R.id.tv_like_count)
        layShare = overlay.findViewById(R.id.lay_share)
        groupPlayer = overlay.findViewById(R.id.group_player)
        tvAudioTime = overlay.findViewById(R.id.tv_audio_time)

        indicator = overlay.findViewById<RectangleIndicator?>(R.id.work_detail_indicator)
        indicator?.apply {
            indicatorConfig.apply {
                // Normal and selected indicator bars share the 13 dp width and differ only in
                // color.
                normalWidth = UiUtils.dp2px(13f)
                selectedWidth = UiUtils.dp2px(13f)
                normalColor = Color.parseColor("#3dEFEFF3")
                selectedColor = Color.parseColor("#c9FFFFFF")
                radius = UiUtils.dp2px(2f)
            }

            userCourseData?.apply {
                setStyleData(userHomeWorkDataList[0] as UserHomeWorkData)
                this@MyViewerCustomizer.indicator?.onPageChanged(userHomeWorkDataList.size, 0)
            }
        }

        return overlay
    }

    /**
     * Formats the length through the time_work_length string resource; once activity is null after
     * release, the text is set to null instead.
     */
    internal fun updateAudioTime(textView: TextView?, len: String) {
        textView?.let {
            it.text = activity?.getString(R.string.time_work_length, len)
        }
    }
}
