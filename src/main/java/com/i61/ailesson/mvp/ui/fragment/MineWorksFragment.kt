/*
 * Shows a user's works for one course category as a vertical list of sections, or a course-package
 * recommendation when no course is bought. onLazyLoad and loadRetry ask the presenter for data.
 * updateMineWorkUI then rebuilds the adapters list: each category gets a title followed by a
 * locked, empty, recommendation or per-stage block, and each stage has a horizontally scrolling
 * strip of works. Tapping a work opens a viewer whose share callback reaches clickToShare, which
 * stores the work in fields before asking the presenter for share content. The success callbacks
 * read those fields back and pick a share dialog by mCourseCategoryId.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braririo.util.CheckUtil
import com.braririo.util.RxUtils
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.github.iielse.imageviewer.ImageViewerActionViewModel
import com.i61.ailesson.R
import com.i61.ailesson.adapters.BaseMultiTypeAdapter
import com.i61.ailesson.mvp.base.LoadDataListFragment
import com.i61.ailesson.mvp.contract.MineWorksContract
import com.i61.ailesson.mvp.presenter.MineWorksPresenter
import com.i61.ailesson.mvp.ui.activity.MineWorksStageActivity
import com.i61.ailesson.mvp.viewer.minework.MineWorkViewerHelper
import com.i61.ailesson.mvp.viewer.minework.TransitionViewsRef
import com.i61.ailesson.util.ShareContentUtil
import com.i61.aimedia.mediaplay.CommonAudioPlayer
import com.i61.airouter.AppRouter
import com.i61.aiutil.constant.CourseConstant
import com.i61.aiutil.entity.bean.BuriedWorkData
import com.i61.aiutil.entity.bean.HomeworkShareDataResponse
import com.i61.aiutil.entity.bean.MineCourseStageData
import com.i61.aiutil.entity.bean.MineRecommendCourseMealData
import com.i61.aiutil.entity.bean.MineWorkCategoryData
import com.i61.aiutil.entity.bean.MultiHomeworkShareDataResponse
import com.i61.aiutil.entity.bean.UserCourseData
import com.i61.aiutil.entity.bean.UserHomeWorkData
import com.i61.aiutil.entity.net.response.MineWorksResp
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.ui.ViewStatus
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.GlideUtil
import com.i61.base.util.UiUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import org.json.JSONException
import org.json.JSONObject

/**
 * Fragment that turns the presenter's MineWorksResp into stacked single-purpose adapters and
 * handles sharing; the presenter is created in the initializer, so it exists before any lifecycle
 * callback runs.
 */
@SensorsDataFragmentTitle(title = "我的作品集列表页")
class MineWorksFragment : LoadDataListFragment<MineWorksContract.Presenter, Void>(),
    MineWorksContract.View {
    /**
     * Copy of the category list from the last successful response; it is cleared and refilled
     * together with adapters on every update.
     */
    private val mDataList: MutableList<MineWorkCategoryData> = ArrayList()
    /**
     * Category this page shows, read from the "courseCategoryId" argument in onCreate; it stays -1
     * when no arguments are set. It selects the share path and is sent with tracking data and
     * presenter requests.
     */
    private var mCourseCategoryId: Long = -1L

    // 推荐购买数据
    private var mRecommendCourseMealData: MineRecommendCourseMealData? = null
    /**
     * Fallback recommendation used when the response carries no recommendation; built in onCreate
     * because it needs string resources.
     */
    private lateinit var defaultRecommendCourseMealData: MineRecommendCourseMealData
    /**
     * Shared tracker instance used to record an exposure entry each time a work tile is bound.
     */
    val marsUtil: MarsUtil = MarsUtil()

    // 总共作品图片展示类型
    private val pictureViewType = 10
    /**
     * The three view types only need to differ from each other; getItemViewType returns them and
     * getItemLayout maps each one to its layout.
     */
    private val videoViewType = 11
    /**
     * Returned for works whose first homework has workType 4.
     */
    private val audioViewType = 12

    // 作品展示列表固定宽高
    private val itemVideoFixRatio = 1.7764705f
    /**
     * Common tile height in pixels for all work types; widths are derived from it.
     */
    private val itemFixHeight = UiUtils.dp2px(170f)
    /**
     * Corner radius passed to the rounded image loader for every tile.
     */
    private val itemFixRoundCorner = 8
    /**
     * Audio player bound to this fragment in onCreate and handed to every work viewer that is
     * opened.
     */
    private lateinit var player: CommonAudioPlayer

    // 查看原图查看器的view model
    private lateinit var viewModel: ImageViewerActionViewModel

    // 触发分享时记录作品信息，获取分享内容完成时一同带进去
    private var showWorkData: UserCourseData? = null
    /**
     * Set by offerToShare before a share request goes out, and read by the share success
     * callbacks, so these three fields must be written before the presenter replies.
     */
    private var showUserHomeWorkData: UserHomeWorkData? = null
    private var showBuriedWorkData: BuriedWorkData? = null

    companion object {
        @JvmStatic
        fun newInstance(courseCategoryId: Long): MineWorksFragment {
            val fragment = MineWorksFragment()
            val bundle = Bundle()
            bundle.putLong("courseCategoryId", courseCategoryId)
            fragment.arguments = bundle
            return fragment
        }
    }

    init {
        mPresenter = MineWorksPresenter(this)
    }

    /**
     * Starts with no adapters; the list is filled later in updateMineWorkUI once data arrives.
     */
    override fun onCreateAdapters(): MutableList<DelegateAdapter.Adapter<*>> {
        return mutableListOf()
    }


    /**
     * Share entry point from the work viewer. It records the work first and then picks a request:
     * a single-homework share when the course has no H5 share link or belongs to category 5,
     * otherwise a multi-homework share by course id. For example, data with h5ShareLinkUrl = null
     * leads to getHomeworkShare with the homework id, or 0 when userHomeWorkData is null. The
     * reply comes back in getShareContentSuccess or getMultiShareContentSuccess.
     */
    fun clickToShare(
        data: UserCourseData?,
        userHomeWorkData: UserHomeWorkData?,
        buriedWorkData: BuriedWorkData?
    ) {
        offerToShare(data, userHomeWorkData, buriedWorkData)
        if (data?.h5ShareLinkUrl.isNullOrEmpty() || data?.courseCategoryId == 5L) {
            mPresenter?.getHomeworkShare(
                userHomeWorkData?.homeworkId ?: 0,
                getString(R.string.exposure_homework_portfolio_title_list),
                userHomeWorkData?.title
            )
        } else {
            mPresenter?.getMultiHomeworkShare(data?.courseId ?: 0, data?.userCourseId ?: 0)
        }
    }

    override fun startLoadData(isInit: Boolean) {

    }

    /**
     * 某阶段下作品列表
     */
    private fun createStageWorkAdapters(
        stageDataList: List<MineCourseStageData>,
        courseType: Int,
        horizontalLocation: Long
    ) {
        // Each stage adds two adapters in order, a title row and then a one-row horizontal strip,
        // so the stages appear one after another under their category header.
        stageDataList.forEach { data ->
            val headerTitle = getString(
                R.string.tv_stage_title_header, data.courseStageCode,
                data.courseStageName,
                data.homeworkNum
            )
            // Built from the same stage code, name and count as headerTitle but with a different
            // string resource; this version is only used as the title of the stage page opened by
            // "look all".
            val headerTitle2 = getString(
                R.string.tv_stage_title_header2, data.courseStageCode,
                data.courseStageName,
                data.homeworkNum
            )
            // horizontalLocation is the category's 1-based position, and it is passed on so every
            // tile in this category reports that position in its tracking data.
            adapters.add(createStageWorkTitleAdapter(headerTitle, headerTitle2, data, courseType))
            adapters.add(
                createStageWorkDisplayAdapter(
                    1 == data.submitAll, data.workDataList, courseType, horizontalLocation
                )
            )
        }
    }

    /**
     * 检测是否已经购买任意一门课程
     * 没有购买就等待进行推荐课包
     */
    private fun hasPurchaseAnyCourse(data: MineWorksResp?): Boolean {
        // Reset first so a recommendation from an earlier response cannot outlive this one.
        mRecommendCourseMealData = null
        data?.dataList?.let { list ->
            list.forEach {
                if (1L == it.isPurchase) {
                    mRecommendCourseMealData = null
                    return true
                } else {
                    it.recommendCourseMealData?.let { mealData ->
                        // 记录下课程分类推荐购买信息
                        mRecommendCourseMealData = mealData
                    }
                }
            }
        }
        return false
    }

    /**
     * Stores the work being shared in fields, because the presenter's asynchronous reply does not
     * carry it back.
     */
    private fun offerToShare(
        data: UserCourseData?,
        userHomeWorkData: UserHomeWorkData?,
        buriedWorkData: BuriedWorkData?
    ) {
        showWorkData = data
        showUserHomeWorkData = userHomeWorkData
        showBuriedWorkData = buriedWorkData
    }

    /**
     * Finishes the multi-homework share path by opening the H5 link share with the stored work and
     * buried data. It does nothing once the fragment is detached.
     */
    override fun getMultiShareContentSuccess(shareDataResponse: MultiHomeworkShareDataResponse) {
        context?.let {
            ShareContentUtil.shareWorkH5Link(
                requireContext(),
                parentFragmentManager,
                showWorkData,
                showBuriedWorkData,
                shareDataResponse
            )
        }
    }

    /**
     * Finishes the single-homework share path, branching on this page's category rather than on
     * the shared work's. Category 2 first blanks the QR code and purchase URLs in the response,
     * and then falls through to the generic share. Category 3 uses the V2 share. Category 5 needs
     * one more round trip for a QR code, which only happens when a buried homework id is stored,
     * and continues in getShareQRCodeSuccess.
     */
    override fun getShareContentSuccess(
        shareDataResponse: HomeworkShareDataResponse?,
        courseTitle: String?
    ) {
        context?.let {
            if (mCourseCategoryId == 2L) {
                shareDataResponse?.qrCodeUrl = ""
                shareDataResponse?.purchaseUrl = ""
            }
            if (mCourseCategoryId == 3L) {
                ShareContentUtil.shareWorkV2(
                    it,
                    childFragmentManager,
                    shareDataResponse,
                    showUserHomeWorkData,
                    showBuriedWorkData
                )
            } else if (mCourseCategoryId == 5L) {
                showBuriedWorkData?.homeworkId?.let { homeworkId ->
                    mPresenter?.getShareQRCode(homeworkId, shareDataResponse, courseTitle)
                }
            } else {
                ShareContentUtil.shareWork(
                    it,
                    childFragmentManager,
                    shareDataResponse,
                    showUserHomeWorkData,
                    showBuriedWorkData,
                    mCourseCategoryId
                )
            }
        }
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        properties.put(
            "tab_name",
            CourseConstant.getCourseCategoryName(arguments?.getLong("courseCategoryId") ?: -1L)
        )
        properties.put("page_source", "我的")
        return properties
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default recommendation shows the "go to class" texts and routes to the main home
        // tab; the 0, null and empty values stand in for fields that have no data.
        val btnGoToClassMine = getString(R.string.btn_go_to_class_mine)
        val goToClassMine = getString(R.string.go_to_class_mine)
        val sSwitchToMainTabHome = AppRouter.RouterLinkPrefix.sSwitchToMainTabHome
        defaultRecommendCourseMealData =
            MineRecommendCourseMealData(
                btnGoToClassMine,
                goToClassMine,
                0,
                null,
                "",
                sSwitchToMainTabHome
            )
        // 查看原图查看器的view model
        viewModel = ViewModelProvider(requireActivity())[ImageViewerActionViewModel::class.java]
        // Created here so it is ready before any tile can open the viewer.
        player = CommonAudioPlayer.with(this)
        arguments?.let {
            mCourseCategoryId = it.getLong("courseCategoryId")
        }
    }

    /**
     * Clears share state and the transition views stored for this page's key, so they are not kept
     * after the views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ShareContentUtil.onDestroy()
        TransitionViewsRef.releaseTransitionViewRef(TransitionViewsRef.TransformerPageKeyEnum.KEY_MINE_HOME_WORK)
    }

    /**
     * 未购买任何课程时展示推荐课包，否则按课程分类展示作品
     */
    override fun updateMineWorkUI(data: MineWorksResp?) {
        if (!hasPurchaseAnyCourse(data)) {
            adapters.clear()
            // hasPurchaseAnyCourse has just filled or cleared mRecommendCourseMealData, so this
            // read depends on that call coming first.
            val mealData = mRecommendCourseMealData ?: defaultRecommendCourseMealData
            adapters.add(createRecommendCourseMealAdapter(mealData))
            // Hands the rebuilt list to the delegate adapter before asking the base list to
            // refresh.
            delegateAdapter.setAdapters(adapters)
            notifyDataChange()
            return
        }
        mStatusLayout.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
        data?.let { resp ->
            resp.dataList?.let { list ->
                mDataList.clear()
                adapters.clear()
                mDataList.addAll(list)
                mDataList.forEachIndexed { index, mineWorkCategoryData ->
                    val horizontalLocation = index + 1L
                    // Any isPurchase value other than 0 or 1 adds no adapters for that category;
                    // likewise any openCourse value other than 0 or 1.
                    when (mineWorkCategoryData.isPurchase) {
                        1L -> {
                            // 数据课程已经购买
                            when (mineWorkCategoryData.openCourse) {
                                // 未开放此课程（无作品内容）
                                0L -> {
                                    adapters.add(createCourseTypeTitleAdapter(
                                        mineWorkCategoryData.courseTypeTitle,
                                        index
                                    ))
                                    adapters.add(createWorkCourseLockedAdapter())
                                }
                                // 已开放此课程
                                1L -> {
                                    // A bought, open course with no stage data shows its plain
                                    // title and a prompt that sends the user to the lesson tab.
                                    if (mineWorkCategoryData.courseStageDataList.isNullOrEmpty()) {
                                        adapters.add(
                                            createCourseTypeTitleAdapter(
                                                mineWorkCategoryData.courseTypeTitle,
                                                index
                                            )
                                        )
                                        adapters.add(createWorkPaintEmptyAdapter())
                                    } else {
                                        // With stages present, the header also carries the
                                        // category's total work count.
                                        val headerTitle = getString(
                                            R.string.tv_course_title_header,
                                            mineWorkCategoryData.courseTypeTitle,
                                            mineWorkCategoryData.totalWork
                                        )
                                        adapters.add(
                                            createCourseTypeTitleAdapter(
                                                headerTitle,
                                                index
                                            )
                                        )
                                        createStageWorkAdapters(
                                            mineWorkCategoryData.courseStageDataList,
                                            mineWorkCategoryData.courseType, horizontalLocation
                                        )
                                    }
                                }
                            }
                        }
                        // 数据课程未购买
                        0L -> {
                            // 展示推荐购买课包数据
                            mineWorkCategoryData.recommendCourseMealData?.let { mealData ->
                                adapters.add(
                                    createCourseTypeTitleAdapter(
                                        CourseConstant.getCourseTypeName(mineWorkCategoryData.courseType),
                                        index
                                    )
                                )
                                adapters.add(createRecommendCourseMealAdapter(mealData))
                            }
                        }
                    }
                }
                // The delegate adapter is reset even when no category produced any adapters.
                delegateAdapter.setAdapters(adapters)
                notifyDataChange()
            }
        }
    }

    /**
     * 课程分类标题栏
     */
    private fun createCourseTypeTitleAdapter(content: String, index: Int): BaseAdapter {
        return object : BaseAdapter(context, LinearLayoutHelper()) {
            override fun getItemId(): Int {
                return R.layout.lay_mine_work_course_title_header
            }

            override fun getItemCount(): Int {
                return 1
            }

            override fun viewBindData(holder: VH, position: Int) {
                if (index == 0) {
                    val margin =
                        holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                    margin.topMargin = UiUtils.dp2px(15f)
                    holder.itemView.layoutParams = margin
                }
                holder.getView<TextView>(R.id.tv_course_title_header).text = content
            }
        }
    }

    /**
     * 展示推荐购买课包数据
     */
    private fun createRecommendCourseMealAdapter(mealData: MineRecommendCourseMealData?): BaseAdapter {
        return object : BaseAdapter(context, LinearLayoutHelper()) {
            override fun getItemId(): Int {
                return R.layout.lay_mine_work_recommend_course_meal
            }

            override fun getItemCount(): Int {
                return if (mealData != null) 1 else 0
            }

            override fun viewBindData(holder: VH, position: Int) {
                val coverUrlView = holder.getView<ImageView>(R.id.coverUrl)
                // Without a cover URL, a placeholder is set as the view's background instead of
                // loading an image.
                mealData?.coverUrl?.let { coverUrl ->
                    GlideUtil.loadPicture(
                        coverUrlView,
                        coverUrl
                    )
                } ?: coverUrlView.setBackgroundResource(R.mipmap.pic_none_coin)
                holder.getView<TextView>(R.id.message).text =
                    mealData?.message
                holder.getView<TextView>(R.id.buttonMessage).apply {
                    text =
                        mealData?.buttonMessage
                    // Logs the click and lets the router handle purchaseUrl, which may be null.
                    setOnClickListener {
                        MarsUtil.logMimeWorksAppClick(arguments, "立即查看课程")
                        AppRouter.get().handle(mealData?.purchaseUrl)
                    }
                }
            }
        }
    }

    /**
     * 某阶段下作品列表显示
     */
    private fun createStageWorkDisplayAdapter(
        hadSubmitAll: Boolean,
        workDataList: List<UserCourseData>,
        courseType: Int,
        horizontalLocation: Long
    ): BaseAdapter {
        return object : BaseAdapter(context, LinearLayoutHelper()) {
            override fun getItemId(): Int {
                return R.layout.lay_mine_work_recycle_display
            }

            override fun getItemCount(): Int {
                return 1
            }

            override fun viewBindData(holder: VH, position: Int) {
                val displayRecycleView = holder.getView<RecyclerView>(R.id.recycle_work_display)
                // Turned off so the horizontal list does not take part in nested scrolling with
                // the outer vertical list.
                displayRecycleView.isNestedScrollingEnabled = false
                displayRecycleView.layoutManager =
                    LinearLayoutManager(displayRecycleView.context, RecyclerView.HORIZONTAL, false)
                displayRecycleView.adapter = object : BaseMultiTypeAdapter(
                    displayRecycleView.context,
                    LinearLayoutHelper()
                ) {
                    // Unknown view types fall back to the picture layout, the same as
                    // pictureViewType.
                    override fun getItemLayout(viewType: Int): Int {
                        var layoutId = R.layout.lay_mine_work_picture_display
                        when (viewType) {
                            pictureViewType -> {
                                layoutId = R.layout.lay_mine_work_picture_display
                            }
                            videoViewType -> {
                                layoutId = R.layout.lay_mine_work_video_display
                            }
                            audioViewType -> {
                                layoutId = R.layout.lay_mine_work_audio_display
                            }
                        }
                        return layoutId
                    }

                    // The tile type follows the first homework of each course entry: workType 1 or
                    // 2 is video, 4 is audio, and 3 or anything else is picture. An empty list or
                    // an entry with no homework also gives picture.
                    override fun getItemViewType(position: Int): Int {
                        if (!CheckUtil.checkListIsValid(workDataList)) {
                            return pictureViewType
                        }
                        val data = workDataList[position]
                        if (!CheckUtil.checkListIsValid(data.userHomeWorkDataList)) {
                            return pictureViewType
                        }
                        return when (data.userHomeWorkDataList.first().workType) {
                            1, 2 -> {
                                videoViewType
                            }
                            3 -> {
                                pictureViewType
                            }
                            4 -> {
                                audioViewType
                            }
                            else -> {
                                pictureViewType
                            }
                        }
                    }

                    override fun getItemCount(): Int {
                        return workDataList.size
                    }

                    // Binds one tile from the first homework of the entry and returns early when
                    // the entry has none. In order it sets the scroll margins, records tracking
                    // data, tags the view, wires the viewer click, and then fills the like count,
                    // indicator and media.
                    override fun viewBindData(holder: VH, position: Int) {
                        if (!CheckUtil.checkListIsValid(workDataList)) {
                            return
                        }
                        val data = workDataList[position]
                        if (!CheckUtil.checkListIsValid(data.userHomeWorkDataList)) {
                            return
                        }
                        // 只展示第一个作品
                        val homeWorkData = data.userHomeWorkDataList.first()
                        // 因为是可滚动的所以这里第一个条目需要添加一个左边距，最后一个需要添加一个右边距
                        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                        // Margins: the first tile gets 20dp on the left, the last gets 6dp left
                        // and 20dp right, and the others get 6dp left. A single tile matches
                        // position 0 only, so it gets just the 20dp left margin.
                        if (position == 0) {
                            layoutParams.leftMargin = UiUtils.dp2px(20f)
                        } else if (position == workDataList.size - 1) {
                            layoutParams.rightMargin = UiUtils.dp2px(20f)
                            layoutParams.leftMargin = UiUtils.dp2px(6f)
                        } else {
                            layoutParams.leftMargin = UiUtils.dp2px(6f)
                        }
                        holder.itemView.layoutParams = layoutParams
                        // 记录打点数据的垂直方向
                        data.locationOrder = position + 1L
                        // Tracking record for this tile: homework id and type, the vertical slot
                        // (position + 1) and the category's horizontalLocation, plus course,
                        // category and course type. The same record is given to the viewer when
                        // the tile is tapped.
                        val buriedWorkData = BuriedWorkData(
                            homeWorkData.homeworkId, homeWorkData.workType, data.locationOrder,
                            horizontalLocation,
                            getString(R.string.exposure_homework_portfolio_title),
                            data.courseId,
                            getString(R.string.exposure_homework_portfolio_title),
                            mCourseCategoryId,
                            courseType
                        )
                        // Runs on every bind, so each bind of a tile records a tracking entry.
                        marsUtil.trackMineWorkPortfolio(buriedWorkData)
                        // 记录作品id，供转场动画使用
                        holder.itemView.tag = homeWorkData.homeworkId
                        // 作品弹窗展示
                        val workDisplayContainer: View =
                            holder.getView(R.id.work_display_container)
                        workDisplayContainer.visibility = View.VISIBLE
                        // When tapped, the handler logs the view, registers this homework id with
                        // the page's transition registry with no view attached, and sets the
                        // viewer's share listener. It then opens the viewer with the stored work,
                        // tracking data and the fragment's player.
                        RxUtils.clickView(workDisplayContainer)
                            .subscribe {
                                MarsUtil.logMimeWorksAppViewScreen(arguments)
                                // 这里也启动转场动画控制类，注入转场的目标图view集合
                                TransitionViewsRef.provideTransitionViewsRef(
                                    TransitionViewsRef.TransformerPageKeyEnum.KEY_MINE_HOME_WORK
                                ).put(holder.itemView.tag as Long, null)
                                // 点击事件回调监听
                                MineWorkViewerHelper.mViewListener = object : MineWorkViewerHelper.ViewListener {
                                    override fun onClickShare(
                                        userCourseData: UserCourseData?,
                                        userHomeData: UserHomeWorkData,
                                        buriedWorkData: BuriedWorkData?
                                    ) {
                                        MarsUtil.logMimeWorksAppClick(arguments, "分享")
                                        clickToShare(
                                            userCourseData,
                                            userHomeData,
                                            buriedWorkData
                                        )
                                    }
                                }
                                MineWorkViewerHelper.provideImageViewerBuilder(
                                    workDisplayContainer.context as FragmentActivity,
                                    homeWorkData,
                                    data,
                                    buriedWorkData,
                                    player
                                ).show()
                            }
                        // 上墙作品显示点赞数
                        val clickLay: View = holder.getView(R.id.like_click_lay)
                        // The like count only shows for works marked on-the-wall (onTheWall == 1).
                        if (1 == homeWorkData.onTheWall) {
                            clickLay.visibility = View.VISIBLE
                            holder.getView<TextView>(R.id.tv_like_count).text =
                                homeWorkData.likeNum.toString()
                        } else {
                            clickLay.visibility = View.GONE
                        }
                        // 显示位置索引
                        val indicatorView = holder.getView<TextView>(R.id.works_indicator_lay)
                        // 带索引切换的显示
                        if (data.userHomeWorkDataList.size > 1) {
                            indicatorView.visibility = View.VISIBLE
                            indicatorView.text = getString(
                                R.string.works_indicator_lay, 1, data.userHomeWorkDataList.size
                            )
                        } else {
                            indicatorView.visibility = View.GONE
                        }
                        // 根据作品类型组织显示内容
                        when (homeWorkData.workType) {
                            1, 2 -> {
                                // 视频
                                // 设置固定宽高
                                val workImgView = holder.getView<ImageView>(
                                    R.id.img_video_work_display
                                )
                                // Fixed video size. For example, if itemFixHeight is 510px, the
                                // width is (510 × 1.7764705) truncated to 905px.
                                val relativeLayoutParams = RelativeLayout.LayoutParams(
                                    (itemFixHeight * itemVideoFixRatio).toInt(), itemFixHeight
                                )
                                workImgView.layoutParams = relativeLayoutParams
                                GlideUtil.loadRoundedPicture(
                                    workImgView,
                                    homeWorkData.imgUrl?.trim()?.toString(),
                                    itemFixRoundCorner
                                )
                            }
                            3 -> {
                                // 图片
                                // 设置固定宽高
                                val pictureImgView = holder.getView<ImageView>(
                                    R.id.img_picture_work_display
                                )
                                // The picture keeps its aspect ratio at the fixed height using
                                // integer division. For example, a 800×600 work at 510px height
                                // gets width 510 × 800 / 600 = 680. Missing or non-positive sizes
                                // give a square tile instead.
                                if (homeWorkData.width > 0 && homeWorkData.height > 0) {
                                    val targetWidth =
                                        Math.abs(itemFixHeight * homeWorkData.width / homeWorkData.height)
                                    pictureImgView.layoutParams =
                                        RelativeLayout.LayoutParams(targetWidth, itemFixHeight)
                                } else {
                                    pictureImgView.layoutParams =
                                        RelativeLayout.LayoutParams(itemFixHeight, itemFixHeight)
                                }
                                GlideUtil.loadRoundedPicture(
                                    pictureImgView,
                                    homeWorkData.compressImageUrl?.trim()?.toString(),
                                    itemFixRoundCorner
                                )
                            }
                            4 -> {
                                // 音频作品显示
                                val audioImgView = holder.getView<ImageView>(
                                    R.id.img_audio_work_display
                                )
                                // The audio tile is a square with a rounded cover image; the
                                // work's own image is loaded into a second view on top of it.
                                audioImgView.layoutParams =
                                    RelativeLayout.LayoutParams(itemFixHeight, itemFixHeight)
                                GlideUtil.loadRoundedPicture(
                                    audioImgView,
                                    R.mipmap.img_mwaudio_cover,
                                    itemFixRoundCorner
                                )
                                GlideUtil.loadPicture(
                                    holder.getView<ImageView>(R.id.img_audio_work_display2),
                                    homeWorkData.imgUrl?.trim()?.toString()
                                )
                            }
                        }
                    }

                    // When a tile leaves the window, its homework id is removed from the
                    // transition registry, so the registry only holds tiles that are currently on
                    // screen or were tapped.
                    override fun onViewDetachedFromWindow(holder: VH) {
                        super.onViewDetachedFromWindow(holder)
                        // A safe cast, because a tile that bound no homework never had its tag
                        // set.
                        val homeworkId = holder.itemView.tag as? Long
                        if (homeworkId != null) {
                            // 移除当前holder缓存的转场view目标
                            TransitionViewsRef.provideTransitionViewsRef(
                                TransitionViewsRef.TransformerPageKeyEnum.KEY_MINE_HOME_WORK
                            ).remove(homeworkId)
                        }
                    }
                }
                // 刷新视图
                displayRecycleView.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 某阶段标题信息
     */
    private fun createStageWorkTitleAdapter(
        title: String, title2: String,
        data: MineCourseStageData, courseType: Int
    ): BaseAdapter {
        // Stage header row. The "look all" click is only wired when the stage has works, and it
        // opens the stage page with title2, a copy of the work list, the page category and the
        // course type.
        return object : BaseAdapter(context, LinearLayoutHelper()) {
            override fun getItemId(): Int {
                return R.layout.lay_mine_work_stage_title_header
            }

            override fun getItemCount(): Int {
                return 1
            }

            override fun viewBindData(holder: VH, position: Int) {
                // 设置作品阶段名称
                holder.getView<TextView>(R.id.tv_stage_title_header).text = title
                val lookAll = holder.getView<View>(R.id.lay_look_all)
                data.workDataList?.apply {
                    if (isNotEmpty()) {
                        RxUtils.clickView(lookAll, 2).subscribe {
                            MineWorksStageActivity.jumpToMineWork(
                                title2,
                                ArrayList(this),
                                mCourseCategoryId, courseType
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 课程未开放作品集逻辑，无法展示
     */
    private fun createWorkCourseLockedAdapter(): BaseAdapter {
        // Static block for a bought course that is not open yet; binding sets nothing.
        return object : BaseAdapter(context, LinearLayoutHelper()) {
            override fun getItemId(): Int {
                return R.layout.lay_mine_work_course_locked
            }

            override fun getItemCount(): Int {
                return 1
            }

            override fun viewBindData(holder: VH, position: Int) {
            }
        }
    }

    /**
     * 展示没有作品提醒item
     */
    private fun createWorkPaintEmptyAdapter(): BaseAdapter {
        // Empty-works prompt; tapping the whole row logs the click and switches to the main lesson
        // tab.
        return object : BaseAdapter(context, LinearLayoutHelper()) {
            override fun getItemId(): Int {
                return R.layout.lay_mine_work_paint_empty
            }

            override fun getItemCount(): Int {
                return 1
            }

            override fun viewBindData(holder: VH, position: Int) {
                holder.itemView.setOnClickListener {
                    MarsUtil.logMimeWorksAppClick(arguments, "前往提交作品")
                    // 跳转到正在上课Tab页
                    AppRouter.get().handle(AppRouter.RouterLinkPrefix.sSwitchToMainTabLesson)
                }
            }
        }
    }

    /**
     * Single load path for this page; the presenter answers through updateMineWorkUI.
     */
    private fun loadPageData() {
        mPresenter?.getUserWorkV2(mCourseCategoryId)
    }

    override fun loadRetry() {
        loadPageData()
    }

    /**
     * The first lazy load and every retry both run the same category request.
     */
    override fun onLazyLoad() {
        loadRetry()
    }

    /**
     * Last step of the category-5 share: opens the writing-work share with the QR bitmap, the
     * stored homework and buried data, and the course title passed through from
     * getShareContentSuccess.
     */
    override fun getShareQRCodeSuccess(
        bitmap: Bitmap?,
        shareDataResponse: HomeworkShareDataResponse?,
        courseTitle: String?
    ) {
        ShareContentUtil.shareWriteWork(
            requireContext(),
            childFragmentManager,
            shareDataResponse,
            showUserHomeWorkData,
            showBuriedWorkData,
            mCourseCategoryId,
            courseTitle,
            bitmap
        )
    }
}
