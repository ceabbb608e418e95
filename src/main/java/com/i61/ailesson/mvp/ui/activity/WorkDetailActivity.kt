/*
 * Shows the detail page of one square work as a list of three one-item sections: a sticky header
 * with avatar, name and share button, a media section that plays audio or video or shows a
 * zoomable picture, and a footer with title, likes, description and an optional banner. Intent
 * extras feed loadData, the presenter answers in getWorkShowDetailSuccess, and that stores the
 * response in mWorkDetail and rebinds every section, because all binding code reads from
 * mWorkDetail. Liking toggles mWorkDetail in place before the Lottie animation plays, and a failed
 * like toggles it back. Sharing fetches share content, draws a poster off the main thread and then
 * opens a share sheet. Banner exposure is counted each time the banner goes from hidden to shown,
 * checked on every scroll and after each footer bind.
 */
package com.i61.ailesson.mvp.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.braririo.util.ContextHolder
import com.braririo.util.RxUtils
import com.braririo.util.extend.isVOG
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.iielse.imageviewer.ImageViewerActionViewModel
import com.github.iielse.imageviewer.core.ImageLoader
import com.github.iielse.imageviewer.core.Photo
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2
import com.i61.ailesson.R
import com.i61.ailesson.common.HomeWorkType
import com.i61.ailesson.common.ui.widget.CommonAudioView
import com.i61.ailesson.common.view.RatioCompatImageView
import com.i61.ailesson.managers.ImageBrowserManager
import com.i61.ailesson.mvp.base.BaseListActivity
import com.i61.ailesson.mvp.contract.WorkSquareContract
import com.i61.ailesson.mvp.presenter.WorkSquarePresenter
import com.i61.ailesson.mvp.viewer.WorkShareView
import com.i61.ailesson.mvp.viewer.WorkSquareImageViewer
import com.i61.ailesson.mvp.viewer.minework.TransitionViewsRef
import com.i61.ailesson.share.WXShareModel
import com.i61.ailesson.ui.IShareCallback
import com.i61.ailesson.ui.ShareViewer
import com.i61.aimedia.entity.VideoMediaInfo
import com.i61.aimedia.view.CommonVideoPlayerView
import com.i61.aimedia.view.VideoPlayerActionCallback
import com.i61.airouter.AppRouter
import com.i61.aiutil.entity.bean.WorkShowSquareData
import com.i61.aiutil.entity.bean.WorkSquareTabData
import com.i61.aiutil.entity.net.response.ExpandModuleCombineResponse
import com.i61.aiutil.entity.net.response.WorkDetailResponse
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.base.ActivityManager
import com.i61.base.base.BaseActivity
import com.i61.base.manager.UserInfoManager
import com.i61.base.ui.ViewStatus
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.GlideUtil
import com.i61.base.util.UiUtils
import com.i61.base.util.app.NetworkUtil
import com.i61.kv.KeyValueManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

import org.json.JSONException

/**
 * Implements the presenter's view callbacks; most overrides below only forward to the base class,
 * while the detail, share and like-failure callbacks drive this screen.
 */
class WorkDetailActivity :
    BaseListActivity<WorkSquarePresenter>(),
    WorkSquareContract.View {

    companion object {
        /**
         * Intent extra keys shared by jump2WorkDetailActivity and initIntentParams; the reader
         * takes ID and WORK_ID as Long, LOCATION_ORDER as Int and PIC_RATIO as Float, so a value
         * put with another type comes back as the reader's default.
         */
        const val ID = "id"
        const val WORK_ID = "work_id"
        const val HOME_WORK_ID = "home_work_id"
        const val LOCATION_ORDER = "location_order"
        const val PAGE_SOURCE = "page_source"
        const val PIC_RATIO = "pic_ratio"

        /**
         * Footer like-button assets: PRE and AFTER are the resting not-liked and liked states,
         * while CANCEL and DONE play during a toggle in updateLikeAndLikeCount.
         */
        const val LOTTIE_LIKE_PRE = "lottie/lottie_like_pre.json"
        const val LOTTIE_LIKE_AFTER = "lottie/lottie_like_after.json"
        const val LOTTIE_LIKE_CANCEL = "lottie/lottie_like_cancel.json"
        const val LOTTIE_LIKE_DONE = "lottie/lottie_like_done_list.json"

        /**
         * The same four roles for the like button inside the full-screen image viewer, picked when
         * isImageViewer is true.
         */
        const val LOTTIE_LIKE_PRE_IMAGEVIWER = "lottie/lottie_like_pre_imageviewer.json"
        const val LOTTIE_LIKE_AFTER_IMAGEVIWER = "lottie/lottie_like_after_imageviewer.json"
        const val LOTTIE_LIKE_CANCEL_IMAGEVIWER =
            "lottie/lottie_like_cancel_imageviewer.json"
        const val LOTTIE_LIKE_DONE_IMAGEVIWER = "lottie/lottie_like_done_imageviewer.json"

        /**
         * Starts the page through ActivityManager with an intent built on the ContextHolder
         * context; note that WORK_ID carries the item's userId while ID carries its id, and ratio
         * becomes mRatio, which is set on the picture view before loading.
         */
        fun jump2WorkDetailActivity(work: WorkShowSquareData, pageSource: String, ratio: Float) {
            val intent = Intent(ContextHolder.getContext(), WorkDetailActivity::class.java)
            intent.putExtra(ID, work.id)
            intent.putExtra(WORK_ID, work.userId)
            intent.putExtra(HOME_WORK_ID, work.homeworkId)
            intent.putExtra(LOCATION_ORDER, work.position)
            intent.putExtra(PAGE_SOURCE, pageSource)
            intent.putExtra(PIC_RATIO, ratio)

            ActivityManager.getInstance().startActivity(intent)
        }
    }

    init {
        // Creating the presenter at construction means it already exists when the base class calls
        // initIntentParams, which calls loadData straight away.
        presenter = WorkSquarePresenter(this)
    }

    var mWorkTitleAdapter: DelegateAdapter.Adapter<*>? = null
    var mWorkImageAdapter: DelegateAdapter.Adapter<*>? = null
    var mWorkFooterAdapter: DelegateAdapter.Adapter<*>? = null

    /**
     * Both media views are taken from the image section's holder on first bind and cached; a
     * non-null value means the media was already prepared, so later rebinds skip preparing it
     * again.
     */
    private var mCommonAudioView: CommonAudioView? = null
    var mCommonVideoPlayerView: CommonVideoPlayerView? = null

    var mId: Long = 0
    var mWorkId: Long = 0
    var mHomeWorkId: String? = null
    /**
     * Null until getWorkShowDetailSuccess; every section binds nothing from it while null, and the
     * like handlers change isLike and likeNum on this same object.
     */
    var mWorkDetail: WorkDetailResponse? = null
    var shareView: WorkShareView? = null
    var workShareView: View? = null
    /**
     * Width-to-height ratio for the picture view, 1 unless the launching page passed PIC_RATIO.
     */
    var mRatio = 1f

    var mPageSource: String? = ""
    var mLocationOrder = 0

    var marsUtils: MarsUtil = MarsUtil()


    /**
     * Each section has exactly one item, so adding them in this order fixes their positions as
     * title 0, image 1 and footer 2; workShowLikeFailed refreshes position 2 on that assumption.
     */
    override fun onCreateAdapters(): MutableList<DelegateAdapter.Adapter<RecyclerView.ViewHolder>> {
        val adapters = mutableListOf<DelegateAdapter.Adapter<RecyclerView.ViewHolder>>()

        mWorkTitleAdapter = getWorkTitleAdapter()
        adapters.add(mWorkTitleAdapter as DelegateAdapter.Adapter<RecyclerView.ViewHolder>)

        mWorkImageAdapter = getWorkImageAdapter()
        adapters.add(mWorkImageAdapter as DelegateAdapter.Adapter<RecyclerView.ViewHolder>)

        mWorkFooterAdapter = getWorkFooterAdapter()
        adapters.add(mWorkFooterAdapter as DelegateAdapter.Adapter<RecyclerView.ViewHolder>)

        return adapters
    }

    /**
     * Separate MarsUtil instance used only for like tracking in operateLikeAndLikeCount.
     */
    private var exposureUtil: MarsUtil = MarsUtil()
    var bannerView: View? = null
    /**
     * True while the banner was last seen shown, so exposure is reported once per appearance
     * rather than once per scroll event.
     */
    var bannerIsShow = false
    /**
     * Banner width and height used only as an aspect ratio for sizing; they start at 690 by 240
     * and are replaced by the real bitmap size when the preloaded banner is large enough.
     */
    private var mBannerPresetWidth = 690
    private var mBannerPresetHeight = 240
    override fun onRecyclerScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        super.onRecyclerScrolled(recyclerView, dx, dy)
        // Each scroll re-checks the banner, because scrolling is what moves it into or out of
        // view.
        checkBannerExposure()
    }

    /**
     * Edge-triggered: exposureBanner fires only when the banner is shown and was not shown last
     * time; going hidden resets the flag so the next appearance counts again. Does nothing before
     * the footer has bound a banner.
     */
    private fun checkBannerExposure() {
        bannerView?.let {
            if (it.isShown) {
                if (!bannerIsShow) {
                    exposureBanner()
                }
                bannerIsShow = true
            } else {
                bannerIsShow = false
            }
        }
    }

    private fun getWorkTitleAdapter(): DelegateAdapter.Adapter<BaseAdapter.VH> {
        // StickyLayoutHelper keeps this header pinned while the rest of the list scrolls.
        return object : BaseAdapter(context, StickyLayoutHelper()) {
            override fun getItemId(): Int {
                return R.layout.item_work_title
            }

            override fun getItemCount(): Int {
                return 1
            }

            override fun viewBindData(holder: VH, position: Int) {
                holder.getView<View>(R.id.work_back)?.setOnClickListener { v ->
                    finish()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }

                // Before the detail arrives only the back button is bound; avatar, name and share
                // are filled on the rebind after loading.
                mWorkDetail?.let {
                    it.userHeadUrl?.let { userHeadUrl ->
                        (holder.getView(R.id.work_avatar) as ImageView?)?.let { avatarView ->
                            GlideUtil.loadPicture(
                                avatarView,
                                userHeadUrl,
                                R.drawable.pic_head_default
                            )
                        }
                    }

                    (holder.getView(R.id.tv_user_name) as TextView?)
                        ?.let { view ->
                            view.text =
                                if (it.userNickName.isNullOrEmpty()) getString(R.string.user_center_no_user_name) else it.userNickName
                        }

                    (holder.getView<View>(R.id.work_share))?.let { shareButtonView ->
                        workShareView = shareButtonView
                        // Share asks the presenter for share content by the detail's id and
                        // locationOrder; the answer arrives in getShareContentSuccess. The button
                        // is stored in workShareView so showShareIconIfNeed can reveal it once the
                        // media section is ready.
                        shareButtonView.setOnClickListener { v ->
                            presenter?.getShareContent(it.id, it.locationOrder.toLong())
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    }


                }
            }
        }
    }

    private fun getWorkImageAdapter(): DelegateAdapter.Adapter<BaseAdapter.VH> {
        return object : BaseAdapter(context, SingleLayoutHelper()) {
            override fun getItemId(): Int {
                return R.layout.item_work_image
            }

            override fun getItemCount(): Int {
                return 1
            }

            override fun viewBindData(holder: VH, position: Int) {
                mWorkDetail?.let { workDetail ->

                    val isMusic = workDetail.categoryId?.toInt() == 3
                    val isAudio =
                        isMusic && workDetail.workType == HomeWorkType.AUDIO_N_COVER
                    val isVideo =
                        isMusic && (workDetail.workType == HomeWorkType.VIDEO_N_COVER
                                || workDetail.workType == HomeWorkType.VIDEO_N_AUDIO_N_COVER)

                    (holder.getView(R.id.iv_work_detail_pic) as RatioCompatImageView?)?.let {
                        // The picture view gets isVOG(true) only on the picture path and
                        // isVOG(false) for audio or video works.
                        it.isVOG(!(isAudio || isVideo))
                    }

                    if (isAudio || isVideo) {

                        // Audio and video have no picture load to wait for, so the share icon is
                        // offered at once; on the picture path it waits for Glide's
                        // onResourceReady.
                        showShareIconIfNeed()

                        (holder.getView(R.id.view_work_placeholder) as View?)?.let {
                            it.visibility = View.INVISIBLE
                        }

                        val workType = workDetail.workType
                        // Autoplay depends on Wi-Fi; if the network check throws, netWifi stays
                        // false and nothing starts on its own.
                        var netWifi = false
                        try {
                            if (NetworkUtil.getNetworkType() == NetworkUtil.NetworkType.NETWORK_WIFI) {
                                netWifi = true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (isAudio) {
                            // The audio view is captured and prepared only once, and only when
                            // audioUrls is non-empty; with empty URLs it stays null, so every
                            // rebind tries again and the visibility step below never reaches it.
                            if (mCommonAudioView == null) {

                                workDetail.audioUrls.takeUnless { ObjectUtils.isEmpty(it) }?.let {
                                    // Prepares with the URLs, the Wi-Fi flag, detailWorkUrl and
                                    // audioLens multiplied by 1000, where a null audioLens becomes
                                    // 0; for example audioLens 42 passes 42000.
                                    mCommonAudioView =
                                        holder.getView(R.id.v_audio_view) as CommonAudioView?
                                    mCommonAudioView?.prepareAudio(
                                        this@WorkDetailActivity,
                                        it,
                                        netWifi,
                                        workDetail.detailWorkUrl,
                                        (workDetail.audioLens ?: 0).toLong() * 1000
                                    )

                                }
                            }

                        } else if (isVideo && mCommonVideoPlayerView == null) {

                            // The video player is likewise set up only on the first bind, when
                            // mCommonVideoPlayerView is still null.
                            mCommonVideoPlayerView =
                                holder.getView(R.id.v_video_player_view) as CommonVideoPlayerView?

                            var videoUrl = ""
                            // VIDEO_N_COVER plays videoUrl and VIDEO_N_AUDIO_N_COVER plays
                            // compositeVideoUrl; a null URL leaves the empty string.
                            if (workType == HomeWorkType.VIDEO_N_COVER) {
                                workDetail.videoUrl?.let {
                                    videoUrl = it
                                }
                            } else if (workType == HomeWorkType.VIDEO_N_AUDIO_N_COVER) {
                                workDetail.compositeVideoUrl?.let {
                                    videoUrl = it
                                }
                            }

                            // The iv_projection_left and iv_projection_top views inside the player
                            // get isVOG(false).
                            mCommonVideoPlayerView?.findViewById<View>(R.id.iv_projection_left)
                                ?.let {
                                    it.isVOG(false)
                                }
                            mCommonVideoPlayerView?.findViewById<View>(R.id.iv_projection_top)
                                ?.let {
                                    it.isVOG(false)
                                }
                            mCommonVideoPlayerView?.let { playView ->

                                playView.setVideoPlayerActionCallback(object :
                                    VideoPlayerActionCallback {

                                    // Of these callbacks only onControlPlayingStart acts; the
                                    // others are empty.
                                    override fun onVideoFinish() {

                                    }

                                    override fun onControlPlayingOnStop(playWhenReady: Boolean) {
                                    }

                                    override fun onPlayingFail() {

                                    }

                                    override fun loadNextVideo() {

                                    }

                                    override fun onControlPlayingStart() {
                                        // Playback start reports the work through
                                        // trackWorkSquareShow and then sets showCardType to 1 on
                                        // the shared detail object.
                                        marsUtils.trackWorkSquareShow(workDetail)
                                        workDetail.showCardType = 1
                                    }
                                })
                            }

                            mCommonVideoPlayerView?.initCurVideoMedia(
                                VideoMediaInfo(
                                    videoUrl
                                )
                            )
                            // Player flags are set before initializePlayerView and startPlay so
                            // those calls see them; startAutoPlay follows the Wi-Fi check and
                            // mIsPortrait starts true, which onBackPressed reads.
                            mCommonVideoPlayerView?.useAutoCache = false
                            mCommonVideoPlayerView?.startAutoPlay = netWifi
                            mCommonVideoPlayerView?.mIsAutoPlayOnPause = false
                            mCommonVideoPlayerView?.mIsPortrait = true
                            mCommonVideoPlayerView?.playerView?.requestFocus()
                            mCommonVideoPlayerView?.refreshVideoPlayerControlView()
                            mCommonVideoPlayerView?.initializePlayerView()
                            mCommonVideoPlayerView?.startPlay()
                        }
                    } else {
                        (holder.getView(R.id.iv_work_detail_pic) as RatioCompatImageView?)?.let {
                            // Registers the picture view under the work id in the KEY_MAIN map
                            // used by the image viewer for its transition; onDestroy releases that
                            // map.
                            TransitionViewsRef.provideTransitionViewsRef(TransitionViewsRef.TransformerPageKeyEnum.KEY_MAIN)
                                .put(workDetail.id, it)

                            // Without detailWorkUrl the picture stays unloaded and unclickable;
                            // the ratio is set before the load so the view is sized first.
                            workDetail.detailWorkUrl?.let { workPicUrl ->
                                it.setRatio(mRatio)
                                GlideUtil.loadPicture(
                                    it,
                                    workPicUrl,
                                    object : RequestListener<Drawable> {
                                        override fun onLoadFailed(
                                            e: GlideException?,
                                            model: Any?,
                                            target: Target<Drawable>?,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            // Returning false lets Glide go on with its normal
                                            // failure handling; the placeholder stays visible.
                                            return false
                                        }

                                        override fun onResourceReady(
                                            resource: Drawable?,
                                            model: Any?,
                                            target: Target<Drawable>?,
                                            dataSource: DataSource?,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            // The placeholder is hidden and the share icon offered
                                            // only after the picture actually arrives.
                                            holder.getView<View>(R.id.view_work_placeholder)?.visibility =
                                                View.INVISIBLE
                                            showShareIconIfNeed()
                                            return false
                                        }
                                    }
                                )

                                // Tapping the picture opens the image viewer on a one-item list
                                // holding this work, starting at its id; any exception while
                                // opening is swallowed.
                                RxUtils.clickView(it).subscribe {
                                    try {
                                        WorkSquareImageViewer(
                                            this.context,
                                            WorkSquareImageLoader()
                                        ).apply {
                                            mViewListener = (object : WorkSquareImageViewer.ViewListener {
                                                override fun updateIndex(index: Int) {}
                                                // Likes from inside the viewer run through the same
                                                // toggle as the footer, but with the viewer's own
                                                // views and assets.
                                                override fun updateLikeAndLikeCount(
                                                    countTextView: TextView,
                                                    likeViewLottie: LottieAnimationView,
                                                    likeView: LottieAnimationView
                                                ) {
                                                    operateLikeAndLikeCount(
                                                        countTextView,
                                                        likeViewLottie,
                                                        likeView,
                                                        "作品大图",
                                                        true
                                                    )
                                                }

                                            })
                                        }.show(workDetail.id, mutableListOf(workDetail))
                                    } catch (e: Exception) {

                                    }
                                }
                            }
                        }

                    }

                    // Visibility runs on every bind, after the branches above, so a cached media
                    // view matches the current work type.
                    mCommonAudioView?.let {
                        it.isVOG(isAudio)
                    }

                    mCommonVideoPlayerView?.let {
                        it.isVOG(isVideo)
                    }
                }
            }
        }
    }


    /**
     * Tourists are sent to phone login and the caller is told to stop; any other user passes.
     */
    private fun checkLogin(): Boolean {
        if (UserInfoManager.getInstance().isTourist) {
            AppRouter.get().phoneLogin(null)
            return false
        }

        return true
    }

    /**
     * Sends click_banner with the same property set as exposureBanner; null fields become empty
     * strings so every key is always present.
     */
    private fun trackBannerClick() {
        mWorkDetail?.let {
            val eventName = "click_banner"
            var properties: MutableMap<String, String> = LinkedHashMap()
            try {
                properties["\$title"] = "作品详情页"
                properties["banner_id"] = it.bannerId?.toString() ?: ""
                properties["banner_content"] = it.bannerContent ?: ""
                properties["banner_type"] = "底部banner"
                properties["page_source"] = it.pageSource ?: ""
                properties["homework_id"] = it.homeWorkId ?: ""
                properties["worker_id"] = it.workId?.toString() ?: ""
                properties["course_id"] = it.courseId?.toString() ?: ""
                properties["location_order"] = it.locationOrder.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            StatisticManager.trackEvent(eventName, properties)
        }
    }

    /**
     * Sends exposure_banner for the loaded detail; it is called only from checkBannerExposure on a
     * hidden-to-shown change.
     */
    private fun exposureBanner() {
        mWorkDetail?.let {
            val eventName = "exposure_banner"
            var properties: MutableMap<String, String> = LinkedHashMap()
            try {
                properties["\$title"] = "作品详情页"
                properties["banner_id"] = it.bannerId?.toString() ?: ""
                properties["banner_content"] = it.bannerContent ?: ""
                properties["banner_type"] = "底部banner"
                properties["page_source"] = it.pageSource ?: ""
                properties["homework_id"] = it.homeWorkId ?: ""
                properties["worker_id"] = it.workId?.toString() ?: ""
                properties["course_id"] = it.courseId?.toString() ?: ""
                properties["location_order"] = it.locationOrder.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            StatisticManager.trackEvent(eventName, properties)
        }
    }

    /**
     * The footer binds title, like state, description and banner from mWorkDetail on every rebind.
     */
    private fun getWorkFooterAdapter(): DelegateAdapter.Adapter<BaseAdapter.VH> {
        return object : BaseAdapter(context, SingleLayoutHelper()) {
            override fun getItemId(): Int {
                return R.layout.item_work_footer
            }

            override fun getItemCount(): Int {
                return 1
            }

            override fun viewBindData(holder: VH, position: Int) {
                mWorkDetail?.let {

                    (holder.getView(R.id.tv_work_name) as TextView?)?.let { nameTextView ->
                        nameTextView.text = it.title
                    }

                    (holder.getView(R.id.tv_like_count) as TextView).let { countTextView ->
                        countTextView.text =
                            if (it.likeNum >= 0L) it.likeNum.toString() else "0"
                    }

                    (holder.getView(R.id.img_like) as LottieAnimationView).let { likeView ->
                        likeView.setAnimation(if (it.isLike) LOTTIE_LIKE_AFTER else LOTTIE_LIKE_PRE)
                    }

                    (holder.getView(R.id.img_like_lottie) as LottieAnimationView).let { likeViewLottie ->
                        likeViewLottie.visibility = View.INVISIBLE
                    }

                    // A click on lottie_layer, passed through RxUtils.clickView with 1L, toggles
                    // the like using this holder's count text and both like views.
                    holder.getView<View>(R.id.lottie_layer).let { layer ->
                        RxUtils.clickView(layer, 1L)
                            .subscribe {
                                operateLikeAndLikeCount(
                                    holder.getView(R.id.tv_like_count) as TextView,
                                    holder.getView(R.id.img_like_lottie) as LottieAnimationView,
                                    holder.getView(R.id.img_like) as LottieAnimationView,
                                    "作品详情页",
                                    false
                                )
                            }
                    }

                    // Music works use a different description resource; both are formatted with
                    // ranking.
                    val isMusic = it.categoryId?.toInt() == 3
                    (holder.getView(R.id.tv_work_desc) as TextView?)?.let { view ->
                        view.text = context.getString(
                            if (isMusic)
                                R.string.works_square_music_home_work_desc
                            else
                                R.string.works_square_desc,
                            it.ranking
                        )
                    }

                    (holder.getView(R.id.tv_work_banner) as ImageView?)?.let { view ->
                        it.bannerImageUrl?.let { bannerImageUrl ->

                            if (view is RatioCompatImageView) {
                                // Banner width is the screen width minus 15dp on each side, and
                                // height keeps the preset ratio; on a 1080px screen at density 3
                                // that is 1080 - 90 = 990 wide and 990 * 240 / 690 = 344 high with
                                // the defaults.
                                view.layoutParams?.let { lp ->
                                    //左右内边距15dp
                                    lp.width = (ScreenUtils.getScreenWidth() - UiUtils.dp2px(
                                        15.0f
                                    ) * 2)
                                    lp.height = (lp.width * mBannerPresetHeight / mBannerPresetWidth)
                                }
                            }
                            // Loads the banner with a corner value of 15.
                            GlideUtil.loadRoundedPicture(view, bannerImageUrl, 15)
                        }

                        // The banner is clickable only when a jump link exists; the click is
                        // tracked before the router handles the link.
                        it.bannerJumpLink?.let { bannerJumpLink ->
                            view.setOnClickListener { v ->
                                trackBannerClick()
                                AppRouter.get().handle(bannerJumpLink)
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            }
                        }

                        // Remembering the banner and checking at once counts a banner that is
                        // already visible without waiting for a scroll.
                        bannerView = view
                        checkBannerExposure()
                    }
                }
            }
        }
    }


    /**
     * Missing extras fall back to 0, 1f or null; shareView is created before loadData so it exists
     * when share content comes back.
     */
    override fun initIntentParams(savedInstanceState: Bundle?) {
        super.initIntentParams(savedInstanceState)
        mId = intent.getLongExtra(ID, 0)
        mWorkId = intent.getLongExtra(WORK_ID, 0)
        mRatio = intent.getFloatExtra(PIC_RATIO, 1f)
        mHomeWorkId = intent.getStringExtra(HOME_WORK_ID)
        mPageSource = intent.getStringExtra(PAGE_SOURCE)
        mLocationOrder = intent.getIntExtra(LOCATION_ORDER, 0)
        shareView = WorkShareView(this)

        // The detail request starts here, before the list is shown.
        loadData()

        // Image browser configuration is set up once for this activity.
        ImageBrowserManager.initConfig(this)
    }

    private var ivErrorBack: ImageView? = null
    override fun initView() {
        super.initView()
        // The back button of the error layout; it is shown on network failure and hidden again
        // when the detail arrives.
        ivErrorBack = findViewById(R.id.iv_back)

        // Gives the content list a light grey background if the layout has one.
        findViewById<View?>(R.id.v_content_list)?.let {
            it.setBackgroundColor(resources.getColor(R.color.color_F7F7F7))
        }
    }

    override fun initEvents() {
        super.initEvents()

        // Lets the user leave from the error state, where the header section may not be bound.
        ivErrorBack?.setOnClickListener { v ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun initTitle(titleBuilder: BaseActivity<WorkSquarePresenter>.TitleBuilder?) {
        setTitle(getString(R.string.page_work_detail))
    }

    override fun createListView(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_work_detail, null, false)
    }

    /**
     * Without a positive ID extra no request is made, and the page keeps its initial empty state.
     */
    private fun loadData() {
        if (mId > 0) {
            presenter?.getWorkShowDetail(mId)
        }
    }

    /**
     * Retry repeats the same guarded request.
     */
    override fun loadRetry() {
        loadData()
    }

    override fun onNetworkFailUI() {
        super.onNetworkFailUI()
        // Shows the error-state back button so the user is not stuck on a failed page.
        ivErrorBack?.isVOG(true)
    }

    override fun updateMoreWorksShowListUI(data: MutableList<WorkShowSquareData>?, nextPage: Int) {
        super.updateMoreWorksShowListUI(data, nextPage)
    }

    override fun updateWorksShowListUI(
        data: MutableList<WorkShowSquareData>?,
        nextPage: Int,
        sortType: Int
    ) {
        super.updateWorksShowListUI(data, nextPage, sortType)
    }

    override fun updateWorksShowListFailUI() {
        super.updateWorksShowListFailUI()
    }

    override fun updateWorkShowFinished() {
        super.updateWorkShowFinished()
    }

    override fun getExpandModuleDataSucceed(expandModuleCombineResponse: ExpandModuleCombineResponse?) {
        super.getExpandModuleDataSucceed(expandModuleCombineResponse)
    }

    override fun getExpandModuleDataBizFailed(
        code: Int,
        errMsg: String?,
        data: Any?
    ) {
        super.getExpandModuleDataBizFailed(code, errMsg, data)
    }

    override fun getExpandModuleDataNetFailed(code: Int, errMsg: String?) {
        super.getExpandModuleDataNetFailed(code, errMsg)
    }

    override fun getExpandModuleDataFinished() {
        super.getExpandModuleDataFinished()
    }

    /**
     * Resets the view state and hides the error back button before the null check, so a null
     * response still clears the error state but leaves the sections empty.
     */
    override fun getWorkShowDetailSuccess(data: WorkDetailResponse?) {

        viewStatus?.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
        ivErrorBack?.isVOG(false)
        data?.let {
            // The response's tracking fields are overwritten with the launching page's values, so
            // every event sent later carries the workId, homework id, position and page source
            // from the intent.
            it.workId = mWorkId
            it.homeWorkId = mHomeWorkId
            it.locationOrder = mLocationOrder
            it.pageSource = mPageSource
            mWorkDetail = it
            // Rebinds all three sections from the new detail.
            notifyDataChange()

            marsUtils.trackWorkDetail(it)

            // Preloads the banner as a bitmap only to learn its real size, since the footer sizes
            // the banner from the preset ratio.
            it.bannerImageUrl?.let { bannerImage ->
                Glide.with(ContextHolder.getContext())
                    .asBitmap()
                    .load(bannerImage)
                    .into(object : SimpleTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            // Zero-sized bitmaps are ignored. The presets are replaced, and the
                            // sections rebound, only when the bitmap is at least as wide or as
                            // tall as the presets, by integer division: 1380x480 gives 2 and 2, so
                            // it is taken; 345x120 gives 0 and 0, so 690x240 stays.
                            resource.width.takeIf { it != 0 }?.let { width ->
                                resource.height.takeIf { it != 0 }?.let { height ->
                                    if ((resource.width / mBannerPresetWidth != 0) || (resource.height / mBannerPresetHeight != 0)) {
                                        mBannerPresetWidth = resource.width
                                        mBannerPresetHeight = resource.height
                                        notifyDataChange()
                                    }
                                }
                            }
                        }
                    })
            }
        }
    }

    override fun getWorkShowDetailFailed() {
        super.getWorkShowDetailFailed()
    }

    /**
     * Plays the toggle animation for the state already stored in mWorkDetail, so the caller must
     * flip isLike first; afterwards the static view and count show the new state.
     */
    fun updateLikeAndLikeCount(
        countTextView: TextView,
        likeViewLottie: LottieAnimationView,
        likeView: LottieAnimationView,
        isImageViewer: Boolean = false
    ) {
        mWorkDetail?.let { workDetail ->
            try {
                // A now-liked work plays DONE and a now-unliked one plays CANCEL, in the viewer or
                // footer variant.
                val lottieAnimation = if (isImageViewer) {
                    if (workDetail.isLike) LOTTIE_LIKE_DONE_IMAGEVIWER else LOTTIE_LIKE_CANCEL_IMAGEVIWER
                } else {
                    if (workDetail.isLike) LOTTIE_LIKE_DONE else LOTTIE_LIKE_CANCEL
                }
                likeViewLottie.setAnimation(lottieAnimation)

                // Clearing earlier listeners stops a previous toggle's end handler from firing
                // again on this play.
                likeViewLottie.removeAllAnimatorListeners()
                likeViewLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
                    // When the animation ends, the animated view hides, the static view shows the
                    // resting state for the current isLike and the count is refreshed, with
                    // negatives shown as "0".
                    override fun onAnimationEnd(animation: Animator) {
                        likeViewLottie.visibility = View.INVISIBLE
                        likeView.visibility = View.VISIBLE
                        likeView.setAnimation(
                            if (isImageViewer) {
                                if (workDetail.isLike) LOTTIE_LIKE_AFTER_IMAGEVIWER else LOTTIE_LIKE_PRE_IMAGEVIWER
                            } else {
                                if (workDetail.isLike) LOTTIE_LIKE_AFTER else LOTTIE_LIKE_PRE
                            }
                        )
                        countTextView.text =
                            if (workDetail.likeNum >= 0L) workDetail.likeNum.toString() else "0"
                    }
                })
                // WorkLikeAnimatorListener gets the same views and detail object, and runs
                // alongside the handler above.
                likeViewLottie.addAnimatorListener(WorkLikeAnimatorListener(isImageViewer, this, workDetail, countTextView, likeView, likeViewLottie))

                // After 100 ms the static view is removed and the animated one is played in its
                // place; any exception while setting up is swallowed and the views stay as they
                // were.
                likeViewLottie.postDelayed({
                    likeView.visibility = View.GONE
                    likeViewLottie.visibility = View.VISIBLE

                    likeViewLottie.playAnimation()
                }, 100)
            } catch (e: Exception) {
            }
        }
    }

    override fun getShareContentFailed() {
        super.getShareContentFailed()
    }

    override fun getWorkSquareTabSwitchSuccess(tabList: MutableList<WorkSquareTabData>?) {
        super.getWorkSquareTabSwitchSuccess(tabList)
    }

    override fun workShowLikeFailed(workId: String) {
        // A failed like reverses the local toggle and then refreshes the footer at position 2; the
        // timestamp payload makes each call a distinct change.
        super.workShowLikeFailed(workId)
        updateLikeInfo()

        delegateAdapter?.notifyItemChanged(2, System.currentTimeMillis())
    }

    override fun workShowUnlikeFailed(workId: String) {
        super.workShowUnlikeFailed(workId)
    }

    override fun getWorkSquareTabSwitchFailed() {
        super.getWorkSquareTabSwitchFailed()
    }


    override fun getShareContentSuccess(shareContent: WorkDetailResponse?) {
        // The QR code is copied onto the current detail so prepareShare can put it on the poster.
        mWorkDetail?.shareQrCode = shareContent?.shareQrCode

        val isMusic = shareContent?.categoryId?.toInt() == 3

        // The poster view is filled on the main thread first, and the image is drawn from it after
        // the delay below.
        prepareShare(mWorkDetail)
        shareView?.let { view ->
            val model = WXShareModel().apply {
                mShareWxMsgType = WXShareModel.TYPE_IMAGE
            }

            // The 200 ms delay gives the poster view time to load before it is drawn; the map work
            // then runs on an io thread and the share sheet opens on the main thread.
            Flowable.just(model).delay(200, TimeUnit.MILLISECONDS)
                .map {
                    model.mTitle = shareContent?.shareTitle
                    model.mShareText = shareContent?.shareDesc
                    model.mDescription = shareContent?.shareDesc

                    // Music works use the course picture as the thumbnail, other works use their
                    // own picture.
                    val url = if (isMusic) shareContent?.coursePictureUrl
                    else mWorkDetail?.detailWorkUrl
                    // The blocking Glide get is acceptable here because this runs on the io
                    // scheduler; it yields a 50x50 thumbnail.
                    model.mThumbBitmap = Glide.with(view)
                        .asBitmap()
                        .load(url)
                        .submit(50, 50).get()
                    shareContent?.shareLink?.let { model.mWebPageUrl = it }

                    // The poster is drawn from the share view into a bitmap and then encoded as
                    // bytes for an image share.
                    val image: Bitmap = view.createImage()!!

                    model.mImageData = toByteArray(image)
                }
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Saving to the album is offered only for works that are not music.
                    ShareViewer(supportFragmentManager)
                        .supportSave(!isMusic)
                        .setWXActionCallback(object : IShareCallback {
                            // Friend shares always become link shares; timeline shares become link
                            // shares only for music works, and all other cases keep the image type
                            // set above.
                            override fun beforeShare(type: Int, model: WXShareModel?): Boolean {
                                when (type) {
                                    IShareCallback.TYPE_TIMELINE -> {
                                        if (isMusic) model?.mShareWxMsgType = WXShareModel.TYPE_URL
                                    }
                                    IShareCallback.TYPE_FRIEND -> {
                                        model?.mShareWxMsgType = WXShareModel.TYPE_URL
                                    }
                                }

                                return super.beforeShare(type, model)
                            }

                            override fun onShareResult(
                                isSuccess: Boolean,
                                type: Int,
                                shareModel: WXShareModel?
                            ) {
                                // Each channel maps to its own share_type label; the save case
                                // also shows a saved-to-album message.
                                when (type) {
                                    IShareCallback.TYPE_TIMELINE -> {
                                        trackShareSuccess("朋友圈")
                                    }
                                    IShareCallback.TYPE_FRIEND -> {
                                        trackShareSuccess("好友分享")
                                    }
                                    IShareCallback.TYPE_SAVE -> {
                                        showMessage(
                                            getString(R.string.save_image_to_album)
                                        )
                                        trackShareSuccess("图片分享")
                                    }
                                }
                            }
                        })
                        .setWXShareModel(model)
                        .show()
                }
        }
    }

    /**
     * Sends share_homework with the page's tracking fields and the channel label; null fields
     * become empty strings.
     */
    private fun trackShareSuccess(shareType: String) {
        mWorkDetail?.let {
            val eventName = "share_homework"
            var properties: MutableMap<String, String> = LinkedHashMap()
            try {
                properties["\$title"] = "作品详情页"
                properties["page_source"] = it.pageSource ?: ""
                properties["homework_id"] = it.homeWorkId ?: ""
                properties["worker_id"] = it.workId?.toString() ?: ""
                properties["course_id"] = it.courseId?.toString() ?: ""
                properties["location_order"] = it.locationOrder.toString()
                properties["share_type"] = shareType
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            StatisticManager.trackEvent(eventName, properties)
        }
    }

    private fun getRatio(detail: WorkDetailResponse?) {
        val height = detail?.height
        val width = detail?.width
        if (height != null && height > 0 && width != null && width > 0) {
            mRatio = width.toFloat() / height
        }
    }

    /**
     * Lays out the share poster from the detail: shape, theme, background, margins, avatar, QR
     * code and picture; each image is set only when its URL is non-empty.
     */
    private fun prepareShare(data: WorkDetailResponse?) {
        data?.let {
            // Integer division makes a work square whenever width is at least height: 800/600 = 1
            // is square, 600/800 = 0 is portrait; a zero or missing height leaves it portrait.
            val isSquare =
                it.width != null && it.height != null && (it.height != 0 && it.width!! / it.height!! >= 1)
            // categoryId 1 selects the art theme icon; every other category gets the writing icon.
            val isArt = it.categoryId == 1
            shareView?.square(isSquare)
            shareView?.art(isArt)

            shareView?.bgPoster(if (isSquare) R.mipmap.bg_square_share_work_poster else R.mipmap.bg_portrait_share_work_poster)
            shareView?.themeIcon(if (isArt) R.mipmap.ic_theme_art else R.mipmap.ic_theme_writing)

            // Square posters lift the bottom block by 80dp, and portrait posters use no margin.
            val bottomContainerBottomMargin = UiUtils.dp2px(if (isSquare) 80f else 0f)
            shareView?.bottomContainerBottomMargin(bottomContainerBottomMargin)

            if (ObjectUtils.isNotEmpty(it.userHeadUrl)) {
                it.userHeadUrl?.let { userHeadUrl ->
                    shareView?.setAvatar(userHeadUrl)
                }
            }

            if (ObjectUtils.isNotEmpty(it.shareQrCode)) {
                it.shareQrCode?.let { shareQrCode ->
                    shareView?.setQrcode(shareQrCode)
                }
            }

            if (ObjectUtils.isNotEmpty(it.detailWorkUrl)) {
                it.detailWorkUrl?.let { workPicUrl ->
                    shareView?.setWorkPic(workPicUrl, mRatio, isSquare)
                }
            }
        }
    }

    /**
     * Flips the like state and moves the count by one: liked with 12 becomes not liked with 11,
     * and not liked with 0 becomes liked with 1.
     */
    private fun updateLikeInfo() {
        mWorkDetail?.let {
            if (it.isLike) {
                it.isLike = false
                it.likeNum = it.likeNum + (-1)
            } else {
                it.isLike = true
                it.likeNum = it.likeNum + 1
            }
        }
    }

    /**
     * Ignores taps from tourists and taps while an animation is still running, so one toggle
     * finishes before the next starts; otherwise it tracks the like, flips the state and animates
     * it.
     */
    private fun operateLikeAndLikeCount(
        countTextView: TextView,
        likeViewLottie: LottieAnimationView,
        likeView: LottieAnimationView,
        title: String,
        isImageViewer: Boolean = false
    ) {
        if (checkLogin() && !likeViewLottie.isAnimating) {
            mWorkDetail?.let {
                exposureUtil.trackWorkSquareLike(it, title, "作品详情页")
                updateLikeInfo()
                updateLikeAndLikeCount(countTextView, likeViewLottie, likeView, isImageViewer)
            }
        }
    }

    /**
     * Only ever reveals the share button, and only when the stored work-detail share flag is set;
     * it does nothing before the header has bound the button.
     */
    fun showShareIconIfNeed() {
        if (KeyValueManager.getWorkSquareWorkDetailShareIconValue()) {
            workShareView?.setVisibility(View.VISIBLE)
        }
    }

    private fun toByteArray(bitmap: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        // Encodes at JPEG quality 100; the bytes become the share model's image data.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        return baos.toByteArray()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The player's portrait flag follows the requested orientation, and its controls are
        // redrawn to match.
        mCommonVideoPlayerView?.mIsPortrait = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        mCommonVideoPlayerView?.refreshVideoPlayerControlView()
    }

    /**
     * On every resume, audio plays only on Wi-Fi and pauses otherwise, and the video's resume
     * playback is allowed only on Wi-Fi.
     */
    override fun onResume() {
        super.onResume()

        var netWifi = false
        try {
            if (NetworkUtil.getNetworkType() == NetworkUtil.NetworkType.NETWORK_WIFI) {
                netWifi = true
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        mCommonVideoPlayerView?.isControlPlayingOnResume = true
        mCommonVideoPlayerView?.shouldPlayUnderControl = netWifi
        mCommonAudioView?.let {
            if (netWifi) it.playAudio() else it.pauseAudio()
        }
    }

    /**
     * For music videos, back in landscape calls switchScreen instead of leaving; it leaves only
     * when the player is portrait or absent from the check.
     */
    override fun onBackPressed() {
        val isMusic = mWorkDetail?.categoryId == 3
        if (isMusic && (mWorkDetail?.workType == HomeWorkType.VIDEO_N_COVER || mWorkDetail?.workType == HomeWorkType.VIDEO_N_AUDIO_N_COVER)) {
            if (mCommonVideoPlayerView?.mIsPortrait == true) {
                super.onBackPressed()
                return
            }
            mCommonVideoPlayerView?.switchScreen()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the KEY_MAIN transition map filled when the picture was bound.
        TransitionViewsRef.releaseTransitionViewRef(TransitionViewsRef.TransformerPageKeyEnum.KEY_MAIN)

        // The audio view is released and cleared.
        mCommonAudioView?.release()
        mCommonAudioView = null
    }

    /**
     * Loads pictures for the image viewer; the plain image overload is the one that does the work
     * here.
     */
    inner class WorkSquareImageLoader : ImageLoader {
        override fun load(
            view: ImageView,
            data: Photo,
            viewHolder: RecyclerView.ViewHolder
        ) {
            // Prefers a non-empty originalWorkUrl and falls back to detailWorkUrl; with neither,
            // or with data that is not a WorkDetailResponse, nothing loads.
            val url = (data as? WorkDetailResponse)?.originalWorkUrl?.takeIf { it.isNotEmpty() }
                ?: (data as? WorkDetailResponse)?.detailWorkUrl ?: return
            // The request is sized to the view, and the view's current drawable serves as
            // placeholder so the smaller picture stays until the larger one arrives.
            Glide.with(view)
                .load(url)
                .override(view.width, view.height)
                .placeholder(view.drawable)
                .error(ColorDrawable(0x2f2f2f))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The loading indicator is hidden on failure as well, so it never spins
                        // forever.
                        findLoadingView(viewHolder)?.setVisibility(View.GONE)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        findLoadingView(viewHolder)?.setVisibility(View.GONE)
                        // A successful load is reported as a large-image exposure of the current
                        // work.
                        this@WorkDetailActivity.mWorkDetail?.let {
                            trackWork(it, "作品大图")
                        }
                        return false
                    }
                })
                .into(view)
            // Tapping the image closes the viewer through the shared view model.
            view.setOnClickListener { v ->
                viewModel?.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
        private fun findLoadingView(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.loadingView)
        }


        /**
         * Video and large-image pages fall back to the interface's default loading.
         */
        override fun load(
            view: ExoVideoView2,
            data: Photo,
            viewHolder: RecyclerView.ViewHolder
        ) {
            super.load(view, data, viewHolder)
        }

        override fun load(
            view: SubsamplingScaleImageView,
            data: Photo,
            viewHolder: RecyclerView.ViewHolder
        ) {
            super.load(view, data, viewHolder)
        }
    }
    /**
     * Activity-scoped view model, created on first use; the image loader uses it to dismiss the
     * viewer.
     */
    private val viewModel: ImageViewerActionViewModel? by lazy {
        this@WorkDetailActivity?.let {
            ViewModelProvider(it).get(
                ImageViewerActionViewModel::class.java
            )
        }
    }
    /**
     * Sends exposure_homework with the given title and the work's tracking fields, null fields
     * becoming empty strings, and logs the map first.
     */
    fun trackWork(work: WorkDetailResponse, title: String) {
        val map = mutableMapOf<String, String>()
        map["\$title"] = title
        map["homework_id"] = work.homeWorkId ?: ""
        map["location_order"] = work.locationOrder.toString()
        map["worker_id"] = work.workId?.toString() ?: ""
        map["course_id"] = work.courseId?.toString() ?: ""
        LogUtil.debug("上报作品："+map)
        StatisticManager.trackEvent("exposure_homework", map)
    }
}
