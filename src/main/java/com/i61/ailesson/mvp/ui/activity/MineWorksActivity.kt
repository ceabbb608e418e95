/*
 * Shows the signed-in user's works as a scrolling list: a fixed header row, then one card per work
 * with a framed thumbnail, a title, a time and an optional voice clip. Pages come from
 * CourseMainPresenter through loadPageData, and the presenter reports back through
 * updateUserWorksListUI (first page or refresh, which replaces the list) or
 * updateMoreUserWorksListUI (next page, which appends). Both paths write into mWorkDataList, which
 * worksAdapter reads on every bind, so the list must change before notifyDataChange is called. A
 * single CommonAudioPlayer is shared by all rows, and each row attaches its own listener to it
 * when its play button is pressed.
 */
package com.i61.ailesson.mvp.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.braririo.util.CheckUtil
import com.braririo.util.ContextHolder
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.i61.aicourse.ui.activity.CommonWebViewActivity
import com.i61.ailesson.R
import com.i61.ailesson.mvp.base.BaseListActivity
import com.i61.ailesson.mvp.contract.CourseMainContract
import com.i61.ailesson.mvp.presenter.CourseMainPresenter
import com.i61.ailesson.util.NinePatchCreator
import com.i61.aimedia.mediaplay.CommonAudioPlayer
import com.i61.airouter.AppRouter
import com.i61.aiutil.AIUtil
import com.i61.aiutil.entity.bean.WorkData
import com.i61.aiutil.entity.net.request.UserWorksRequest
import com.i61.aiutil.entity.net.response.UserWorksResponse
import com.i61.base.base.ActivityManager
import com.i61.base.base.BaseActivity
import com.i61.base.ui.ClickListener
import com.i61.base.ui.ViewStatus
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.ResUtil
import com.i61.kv.KeyValueManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.NumberFormat

@Deprecated("弃用,使用MineWorksActivityV2替代")
class MineWorksActivity : BaseListActivity<CourseMainContract.Presenter>(), CourseMainContract.View {
    /**
     * Total count reported by the latest response, or 0 when the response is null; load-more
     * compares the list size against it to decide whether paging has ended.
     */
    private var mTotalSize: Int = 0
    /**
     * One player for the whole screen, created in onCreate; clicks on a row's button go through
     * this instance, and recycled rows detach their listeners from it.
     */
    var player: CommonAudioPlayer? = null
    /**
     * Page to ask for on the next load-more. It changes only when a response carries items, so an
     * empty page leaves it as it was and the same page is asked for again.
     */
    private var mNextPage = 1

    /**
     * Empties the backing list and redraws right away, so no card is bound against stale data.
     */
    override fun clearUserWorksList() {
        mWorkDataList.clear()
        notifyDataChange()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        player = CommonAudioPlayer.with(this)
        setLoadRefreshEnable()
    }

    /**
     * The only store of work rows, shared by both presenter callbacks and worksAdapter;
     * getItemCount reads its size directly.
     */
    val mWorkDataList = mutableListOf<WorkData>()

    /**
     * The presenter is set and the first page (page 1, refresh) is requested when the object is
     * built, not when onCreate runs.
     */
    init {
        presenter = CourseMainPresenter(this)
        loadPageData(1, true)
    }

    override fun getStatusBarColor(): Int
        = R.color.colorPrimary

    override fun initTitle(builder: BaseActivity<CourseMainContract.Presenter>.TitleBuilder?) {

    }

    /**
     * A retry always restarts from page 1 as a refresh, so any rows already loaded are replaced
     * and not appended to.
     */
    override fun loadRetry() {
        loadPageData(1, true)
    }

    /**
     * The adapters are added only when a context exists, header first and then the works list, so
     * the header row always sits above the cards.
     */
    override fun onCreateAdapters(): MutableList<DelegateAdapter.Adapter<*>> {
        return mutableListOf<DelegateAdapter.Adapter<*>>().apply {
            context?.let {
                add(titleAdapter)
                add(worksAdapter)
            }
        }
    }

    /**
     * Each read of this getter builds a new adapter instance. It serves one header row whose back
     * view closes the screen.
     */
    private val titleAdapter get() = object : BaseAdapter(context, LinearLayoutHelper()) {

        override fun getItemId(): Int {
            return R.layout.item_mine_works_header
        }

        override fun getItemCount(): Int {
            return 1
        }

        override fun viewBindData(holder: VH?, position: Int) {
            holder?.let {
                it.getView<View>(com.i61.im.R.id.tvw_back).setOnClickListener { _ ->
                    finish()
                }
                // The status layout's top margin can only be set to the icon's height after
                // layout, so the change is posted to run once the view has been measured; this
                // keeps empty or error prompts below the header.
                val imgView = it.getView<View>(R.id.img_icon)
                imgView.post {
                    mStatusLayout.layoutParams = (mStatusLayout.layoutParams as FrameLayout.LayoutParams)
                        .apply {
                            topMargin = imgView.height
                        }
                }
            }
        }
    }

    /**
     * Each read of this getter builds a new adapter, and imageCache belongs to that instance. The
     * cache maps userCourseId to the finished framed drawable, so a card that scrolls back into
     * view skips the network and bitmap work.
     */
    private val worksAdapter: BaseAdapter get() = object : BaseAdapter(context, LinearLayoutHelper()) {

        val imageCache = HashMap<Long, Drawable>()

        override fun onViewRecycled(holder: VH) { // 回收后就解除disposable以及无用的player
            super.onViewRecycled(holder)
            // The tags read here are the ones viewBindData stored: the pending image load is
            // cancelled if still running, and the row's audio listener is taken off the shared
            // player.
            val disposable = holder.itemView.getTag(R.id.tag_dispose) as Disposable?
            disposable?.takeIf { !it.isDisposed }?.dispose()
            val audioListener = holder.itemView.getTag(R.id.tag_listener) as CommonAudioPlayer.AudioListener?
            player?.detach(audioListener)
        }

        override fun getItemId(): Int {
            return R.layout.item_mine_works
        }

        override fun getItemCount(): Int {
            return mWorkDataList.size
        }

        override fun viewBindData(holder: VH?, position: Int) {
            holder?.takeIf { position in 0..mWorkDataList.size }?.apply {
                val data = mWorkDataList[position]
                val backgroundView = getView<AppCompatImageView>(R.id.iv_background)
                // The card colour is picked by userCourseId modulo 4; for example, id 10 gives 2
                // and takes the third colour. A negative id gives a negative remainder in Kotlin
                // and falls to the else branch.
                when(data.userCourseId % 4) {
                    0L -> backgroundView.setBackgroundColor(0xffdafaff.toInt())
                    1L -> backgroundView.setBackgroundColor(0xffe7f3ff.toInt())
                    2L -> backgroundView.setBackgroundColor(0xfeffeefb.toInt())
                    3L -> backgroundView.setBackgroundColor(0xfffff4ec.toInt())
                    else -> backgroundView.setBackgroundColor(0xffdafaff.toInt())
                }
                val workImageView = getView<AppCompatImageView>(R.id.iv_work)
                // INVISIBLE keeps the view's space in the layout, so the card keeps its size while
                // the image is missing.
                workImageView.visibility = View.INVISIBLE
                if (imageCache[data.userCourseId] != null) {
                    workImageView.setImageDrawable(imageCache[data.userCourseId])
                    workImageView.visibility = View.VISIBLE
                } else {
                    // The drawable is built inside a Flowable so the blocking Glide submit().get()
                    // calls run on the IO scheduler. It emits one value and then completes.
                    val disposable = Flowable.create<Drawable>({
                        // A frame is built only when photoFrameUrl is non-null. It is loaded as a
                        // bitmap and stretched as a centred nine-patch with a 10dp fixed margin.
                        val frameDrawable = data.photoFrameUrl?.let {
                            val frameBitmap = Glide.with(workImageView)
                                .asBitmap()
                                .load(it)
                                .submit()
                                .get()
                            NinePatchCreator
                                .createFixedNinePatchDrawableCenter(
                                    frameBitmap,
                                    SizeUtils.dp2px(10f))
                        }
                        val imageDrawable = Glide.with(workImageView)
                            .load(data.imgUrl?.trim())
                            .submit()
                            .get()
                        val backView = getView<AppCompatImageView>(R.id.iv_background)
                        var width: Int
                        var height: Int
                        // The fit rule compares the image's width/height ratio with a fixed
                        // reference ratio reduced by the border. With borderWidth 80px (20dp per
                        // side at density 2) the reference is 265/146, about 1.815. A 1000x1000
                        // image (ratio 1) falls below it, so its height fills the background minus
                        // the border and its width equals that height. A 3000x1000 image (ratio 3)
                        // takes the full width instead.
                        val ratio = imageDrawable.intrinsicWidth.toFloat() / imageDrawable.intrinsicHeight
                        val borderWidth = SizeUtils.dp2px(20F) * 2
                        if(ratio < (345 - borderWidth).toFloat() / (226 - borderWidth)) {
                            height = backView.height - borderWidth
                            width = (height * ratio).toInt()
                        } else {
                            width = backView.width - borderWidth
                            height = (width / ratio).toInt()
                        }
                        // The scaled image is drawn into a new RGB_565 bitmap of exactly the
                        // computed size, which has no alpha channel.
                        val bitmap = Bitmap.createBitmap(width, height ,
                            Bitmap.Config.RGB_565)
                        val canvas = Canvas(bitmap)
                        imageDrawable.setBounds(0, 0,
                            width, height)
                        imageDrawable.draw(canvas)
                        val drawable = BitmapDrawable(Resources.getSystem(), bitmap)
                        // The frame is the first layer of the LayerDrawable, so it is drawn first
                        // and the picture is drawn over it; with no frame the bitmap is used
                        // alone.
                        val result = frameDrawable?.let {
                            LayerDrawable(arrayOf(it, drawable))
                        } ?: drawable
                        it.onNext(result)
                        it.onComplete()
                    }, BackpressureStrategy.LATEST).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe {
                            // The result is stored in the cache before it is shown, so a later
                            // bind of the same work takes the synchronous branch above.
                            imageCache[data.userCourseId] = it
                            workImageView.setImageDrawable(it)
                            workImageView.visibility = View.VISIBLE
                        }
                    // The subscription is kept on the row view so onViewRecycled can cancel it
                    // when the row is reused.
                    holder.itemView.setTag(R.id.tag_dispose, disposable)
                }

                // Tapping the image does nothing unless a poster config is present. The URL is
                // picked by screen orientation, and the extra query is joined with '&' when the
                // URL already has a '?', or with '?' otherwise.
                workImageView.setOnClickListener {
                    AIUtil.getSystemInfo().mPosterConfig?.let {
                        val posterUrl = when {
                            ScreenUtils.isLandscape() -> {
                                it.getLandscapeUrl(data.courseCategoryId, data.userCourseId.toString())
                            }
                            else -> {
                                it.getPortraitUrl(data.courseCategoryId, data.userCourseId.toString())
                            }
                        }
                        val searchChar = if (posterUrl.contains("?")) {
                            "&"
                        } else {
                            "?"
                        }
                        CommonWebViewActivity.startWebView(context, "$posterUrl${searchChar}share_source=2&is_first_time_view=0&enter=myWork", "", true)
                    }
                }
                getView<TextView>(R.id.tv_work_title).text = data.title
                getView<TextView>(R.id.tv_work_time).text = data.workTimeStr
                // Rows whose voiceUrl is null, empty or only whitespace hide the whole player
                // group.
                if (StringUtils.isTrimEmpty(data.voiceUrl)) {
                    getView<LinearLayout>(R.id.group_player).visibility = View.GONE
                } else {
                    getView<LinearLayout>(R.id.group_player).visibility = View.VISIBLE
                    val audioListener = holder.itemView.getTag(R.id.group_player) as CommonAudioPlayer.AudioListener?
                        ?: object : CommonAudioPlayer.AudioListener {
                            override fun onAttach(player: CommonAudioPlayer) {

                            }

                            // Resets the row's controls (spinner hidden, button shown, animation
                            // stopped, progress 0) when the listener is taken off the player.
                            override fun onDetach(player: CommonAudioPlayer) {
                                getView<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                                getView<AppCompatImageView>(R.id.button_control).visibility = View.VISIBLE
                                (getView<AppCompatImageView>(R.id.button_control).drawable as AnimationDrawable).stop()
                                getView<ProgressBar>(R.id.line_progress).progress = 0
                            }

                            // Shows the remaining time, not the elapsed time. With voiceLen 100
                            // and progress 0.25, 75 seconds are left, which shows as 01 and 15.
                            override fun onProgress(player: CommonAudioPlayer, progress: Float) {
                                getView<ProgressBar>(R.id.line_progress).progress = (progress * 100).toInt()
                                val timeSecond = (data.voiceLen * (1 - progress)).toInt()
                                val minute = timeSecond / 60
                                val second = timeSecond % 60
                                getView<AppCompatTextView>(R.id.tv_audio_time).text = getString(R.string.audio_time_format,minute.format(2),
                                    second.format(2))
                            }

                            // Maps player states to the row's controls. Pause and playing only
                            // stop or start the button animation. Reset, error and complete return
                            // the row to its idle look. Preparing swaps the button for the
                            // spinner, and prepared swaps them back.
                            override fun onStateChange(player: CommonAudioPlayer, state: Int) {
                                if (state == CommonAudioPlayer.STATE_PAUSE) {
                                    (getView<AppCompatImageView>(R.id.button_control).drawable as AnimationDrawable).stop()
                                } else if (state == CommonAudioPlayer.STATE_PLAYING) {
                                    (getView<AppCompatImageView>(R.id.button_control).drawable as AnimationDrawable).start()
                                } else if (state == CommonAudioPlayer.STATE_RESET
                                    || state == CommonAudioPlayer.STATE_ERROR
                                    || state == CommonAudioPlayer.STATE_COMPLETE) {
                                    getView<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                                    getView<AppCompatImageView>(R.id.button_control).visibility = View.VISIBLE
                                    (getView<AppCompatImageView>(R.id.button_control).drawable as AnimationDrawable).stop()
                                    getView<ProgressBar>(R.id.line_progress).progress = 0
                                } else if (state == CommonAudioPlayer.STATE_PREPARING) {
                                    getView<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                                    getView<AppCompatImageView>(R.id.button_control).visibility = View.GONE
                                } else if (state == CommonAudioPlayer.STATE_PREPARED) {
                                    getView<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                                    getView<AppCompatImageView>(R.id.button_control).visibility = View.VISIBLE
                                }
                            }
                        }.also {
                            holder.itemView.setTag(R.id.tag_listener, it)
                        }
                    // Each tap attaches this row's listener before acting. The player stops if it
                    // is playing, otherwise it plays this row's voiceUrl.
                    getView<AppCompatImageView>(R.id.button_control).setOnClickListener {_ ->
                        player?.also {  player->
                            player.attach(audioListener)
                            if (player.isPlaying) {
                                player.stop()
                            } else {
                                player.play(data.voiceUrl)
                            }
                        }
                    }
                    // Before playback the full length is shown, split into minutes and seconds;
                    // for example, voiceLen 125 shows 02 and 05.
                    val minute = data.voiceLen / 60
                    val second = data.voiceLen % 60
                    getView<AppCompatTextView>(R.id.tv_audio_time).text = getString(R.string.audio_time_format,minute.format(2),
                        second.format(2))
                }
            }
        }
    }

    /**
     * Zero-pads to at least the given number of digits using the default locale's integer format;
     * for example, 5.format(2) gives "05". Larger values may gain grouping separators.
     */
    fun Int.format(digits: Int): String = NumberFormat.getIntegerInstance()
        .run {
            minimumIntegerDigits = digits
            format(this@format)
        }

    /**
     * Handles a first page or a refresh. It ends both loading indicators, clears any earlier
     * no-more-data state, and replaces the whole list when items arrive.
     */
    override fun updateUserWorksListUI(responseData: UserWorksResponse?, nextPage: Int) {
        refreshComplete()
        loadMoreComplete()
        resetNoMoreData()
        mTotalSize = responseData?.totalSize ?: 0
        if (CheckUtil.checkListIsValid(responseData?.workDataList)) {
            responseData?.workDataList?.let {
                mWorkDataList.clear()
                mWorkDataList.addAll(
                    it
                )
            }
            mNextPage = nextPage
            mStatusLayout.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
            notifyDataChange()
        } else {
            // With no items, workStatus picks the prompt: 1 shows a configurable no-course prompt
            // whose button routes to a configured link; 2 and 3 show fixed prompts with their own
            // images; every other value, including null, leaves the plain initial status.
            when(responseData?.workStatus) {
                1 -> {
                    mStatusLayout.setClickListener(object:ClickListener{
                        override fun onClickCustom() {
                            //无课程规则页的点击埋码
                            trackAppClickSimple(mStatusLayout,"我的作品集", KeyValueManager.noCourseBtntext("workPage"))
                            //去报课的跳转规则
                            AppRouter.get().handle(KeyValueManager.noCourseBtnUrl("workPage"))
                        }
                    })
                    val title = KeyValueManager.noCourseText("workPage") ?: ResUtil.getString(ContextHolder.getContext(),R.string.noCourseTextDef)
                    // The button label is shown only when both the label and its target link are
                    // configured; otherwise it is empty.
                    val btntext = if (KeyValueManager.noCourseBtntext("workPage").isNullOrEmpty() || KeyValueManager.noCourseBtnUrl("workPage").isNullOrEmpty()) "" else KeyValueManager.noCourseBtntext("workPage")
                    mStatusLayout.setViewStatus(ViewStatus.VIEW_STATUS_CUSTOM_PROMPT,title,R.drawable.pic_lesson_no_course,btntext)
                }
                2 -> {
                    mStatusLayout.setViewStatus(ViewStatus.VIEW_STATUS_CUSTOM_PROMPT, getString(R.string.custom_prompt_wait), R.mipmap.pic_lokin_default)
                }
                3 -> {
                    mStatusLayout.setViewStatus(ViewStatus.VIEW_STATUS_CUSTOM_PROMPT, getString(R.string.custom_prompt_take_class), R.mipmap.pic_painting_default)
                }
                4 -> {
                    mStatusLayout.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
                }
                else -> {
                    mStatusLayout.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
                }
            }
        }
    }

    /**
     * Handles a load-more response. It appends to the list and does not clear it, and it does not
     * reset the no-more-data state.
     */
    override fun updateMoreUserWorksListUI(responseData: UserWorksResponse?, nextPage: Int) {
        refreshComplete()
        loadMoreComplete()
        mTotalSize = responseData?.totalSize ?: 0
        if (CheckUtil.checkListIsValid(responseData?.workDataList)) {
            responseData?.workDataList?.let {
                mWorkDataList.addAll(
                    it
                )
            }
            mNextPage = nextPage
            mStatusLayout.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
            notifyDataChange()
        } else {
            // An empty page ends paging only once the rows already held reach the reported total.
            // For example, 20 rows held against a total of 20 stops further loads, while 15
            // against 20 leaves load-more enabled.
            if (mWorkDataList.size >= mTotalSize) {
                finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * On failure the list is left as it was; only the loading indicators and the status view are
     * reset.
     */
    override fun updateUserWorksListFailUI() {
        mStatusLayout.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
        refreshComplete()
        loadMoreComplete()
    }

    // 请求作品列表
    private fun loadPageData(page: Int, isRefresh: Boolean) {
        // Does nothing when no presenter is set; isRefresh tells the presenter which callback to
        // use for the result.
        presenter?.let {
            val request = UserWorksRequest(page)
            it.getUserWorks(request, isRefresh)
        }
    }

    /**
     * Pull-to-refresh always asks for page 1, while load-more asks for mNextPage, which the
     * callbacks above keep up to date.
     */
    private fun setLoadRefreshEnable() {
        setOnRefreshCallback {
            loadPageData(1, true)
        }
        setOnLoadMoreCallback {
            loadPageData(mNextPage, false)
        }
    }

    companion object {
        /**
         * The intent is built from the current activity held by ActivityManager and started
         * through it, so callers need no context of their own.
         */
        fun jumpToMineWork() {
            val intent = Intent(ActivityManager.getCurrentActivity(), MineWorksActivity::class.java)
            ActivityManager.getInstance().startActivity(intent)
        }
    }
}
