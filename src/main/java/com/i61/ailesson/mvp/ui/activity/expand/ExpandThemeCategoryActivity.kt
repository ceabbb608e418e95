/*
 * Shows one category of expand themes as an optional banner followed by a three-column grid of
 * theme cards, opened through jump() or a route. onCreate reads the category id, creates the
 * presenter and calls loadData(). The presenter then reports back through the success or failure
 * callbacks. On success the delegate adapters are rebuilt, mThemeList is refilled and exposure is
 * reported. Each later scroll reports exposure again through exposureUtil, which also records card
 * clicks.
 */
package com.i61.ailesson.mvp.ui.activity.expand

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.braririo.util.CheckUtil
import com.braririo.util.ContextHolder
import com.braririo.util.extend.isVOG
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.ScreenUtils
import com.i61.ailesson.R
import com.i61.ailesson.mvp.base.BaseListActivity
import com.i61.ailesson.mvp.contract.ExpandModuleContract
import com.i61.ailesson.mvp.presenter.ExpandModulePresenter
import com.i61.aiutil.entity.bean.ExpandTheme
import com.i61.aiutil.entity.net.response.ThemeExpandResponse
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.base.ActivityManager
import com.i61.base.ui.ViewStatus
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.GlideUtil
import com.i61.base.util.UiUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

@Route(path = "/app/ExpandThemeCategoryActivity")
class ExpandThemeCategoryActivity : BaseListActivity<ExpandModulePresenter>() ,ExpandModuleContract.View {

    companion object {
        const val TAG = "ThemeExpandActivity"
        const val CATEGORY_ID = "category_id"
        const val PAGE_TITLE = "pageTitle"

        @JvmStatic
        fun jump(categoryId: String, pageTitle:String?) {
            try {
                // A non-numeric id makes toLong() throw, so the catch logs the message and the
                // activity is not started.
                val  categoryIdInt: Long = categoryId.toLong()
                val intent = Intent(ContextHolder.getContext(), ExpandThemeCategoryActivity::class.java)
                intent.putExtra(CATEGORY_ID, categoryIdInt)
                intent.putExtra(PAGE_TITLE, pageTitle)
                ActivityManager.getInstance().startActivity(intent)
            } catch (e: Exception) {
                LogUtil.log("ThemeExpandActivity : ${e.message}")
            }
        }
    }


    private var mBannerPicExist = false
    /**
     * Read once from the application context when the activity is constructed, and appended to
     * each card's session count.
     */
    val SESSION_UNIT2 = ContextHolder.getContext().getString(R.string.expand_theme_course_session_unit2)
    /**
     * Shared by listExposure(), which reports visible items, and the grid click handler, which
     * records clicks.
     */
    var exposureUtil = MarsUtil()

    override fun initEvents() {
        super.initEvents()
        // Exposure is recomputed on every scroll step, so items are reported as they come fully
        // into view.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                listExposure(this@ExpandThemeCategoryActivity.recyclerView)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    /**
     * Reports the fully visible range of mThemeList to exposureUtil. It returns early when nothing
     * is fully visible or the list is empty.
     */
    private fun listExposure(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val manager = layoutManager
            val firstTmp =
                manager.findFirstCompletelyVisibleItemPosition()
            var first = firstTmp
            var last = manager.findLastCompletelyVisibleItemPosition()
            if (first < 0 || last < 0 || !CheckUtil.checkListIsValid(mThemeList)) {
                return
            }
            // When a banner exists it sits at adapter position 0, so each position is shifted down
            // by one to index mThemeList. With a banner, positions 0..4 become 0..3 after
            // clamping.
            if (mBannerPicExist) {
                first--
            }
            if (first < 0) {
                first = 0
            }

            if (mBannerPicExist) {
                last--
            }
            if (last < 0) {
                last = 0
            }
            exposureUtil.enableListItemExposure(mThemeList, first, last, "拓展")
        }
    }


    /**
     * The centre title comes from the PAGE_TITLE extra and is null when that extra is absent. The
     * builder is dereferenced with !!.
     */
    override fun initTitle(builder: TitleBuilder?) {
        val intent = intent
        val pageTitle = intent?.getStringExtra(PAGE_TITLE)

        showTitle()
        builder!!.centerText(pageTitle).leftText("")
            .leftDrawablePadding(0, 0, 0, 0)
            .leftDrawable(
                R.mipmap.btn_nav_back,
                UiUtils.dp2px(32f),
                UiUtils.dp2px(32f)
            ).viewBgColor(resources.getColor(R.color.white))
            .leftClickListener { view ->
                trackAppClickSimple(view, "设置", "返回")
                // The back click is tracked before the activity closes.
                finish()
            }
        setTitle(pageTitle)
        StatisticManager.trackViewScreen(this)
    }

    override fun initView() {
        super.initView();
        // The status view is pushed 45dp down so that it sits below the title bar.
        val layoutParams = viewStatus!!.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin = UiUtils.dp2px(45f)  //distance for title
        }
    }

    /**
     * Starts with no adapters, because the adapter list is built only when the response arrives.
     */
    override fun onCreateAdapters(): MutableList<DelegateAdapter.Adapter<RecyclerView.ViewHolder>> {
        return mutableListOf()
    }

    /**
     * Retrying repeats the same request with the current mThemeCategoryId.
     */
    override fun loadRetry() {
        super.loadRetry()
        loadData()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before loadData() below, because loadData() uses a safe call
        // and would send nothing if the presenter were null.
        presenter = ExpandModulePresenter(this)

        val intent = intent
        if (intent != null) {
            // A route gives the id as a string extra, jump() as a Long. If the extra is missing, the id stays 0.
            mThemeCategoryId = intent.getStringExtra(CATEGORY_ID)?.toLongOrNull() ?: intent.getLongExtra(CATEGORY_ID, mThemeCategoryId)
            mExpandThemeCategoryId = mExpandThemeCategoryId ?: ""
        }

        loadData()
    }

    /**
     * Property initializers run during construction, so these fields are set before onCreate even
     * though they are declared after it.
     */
    private var mThemeCategoryId = 0L  //category id
    private var mThemeList : MutableList<ExpandTheme> = mutableListOf()
    private var mExpandThemeCategoryId = ""

    /**
     * A null response returns without changing the view status. Otherwise the adapters are cleared
     * and rebuilt, then installed. An empty or null list skips the rebuild, so the recycler ends
     * up with no items.
     */
    override fun onGetExpandThemesResponseSucceed(response: ThemeExpandResponse?) {
        if(response == null) {
            return
        }

        viewStatus.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
        adapters?.clear()

    var tempList = response.list
    if (tempList == null || tempList.size <= 0) {
        tempList = null
    }

    tempList?.run {
        var bannerUrl = response.picUrl
        // An empty URL is treated the same as a missing one, so no banner adapter is added.
        if (bannerUrl == null || bannerUrl.isEmpty()) {
            bannerUrl = null
        }

        //banner Exist flag
        if (bannerUrl == null) {
            mBannerPicExist = false
        } else {
            mBannerPicExist = true  //record pic exist
            adapters.add(object :BaseAdapter(context, LinearLayoutHelper()){
                override fun viewBindData(holder: VH?, position: Int) {
                    val ivBanner = holder?.getView(R.id.iv_banner) as ImageView?
                    val placeholder = holder?.getView(R.id.iv_banner_placeholder) as ImageView?
                    val bannerWidth = ScreenUtils.getScreenWidth()
                    // The height keeps a 375:121 ratio to the screen width, for example 1080 * 121
                    // / 375 = 348 with integer division.
                    val bannerHeight = ScreenUtils.getScreenWidth() * 121 / 375

                    ivBanner?.layoutParams?.height = bannerHeight
                    ivBanner?.layoutParams?.width = bannerWidth

                    // The placeholder is shown until Glide reports success. If loading fails, the
                    // placeholder stays visible.
                    placeholder?.isVOG(true)

                    GlideUtil.loadPicture(
                        holder?.getView(R.id.iv_banner) as ImageView?,
                        bannerUrl, object: GlideUtil.CallBack {
                            override fun onLoadFailed() {}
                            override fun onLoadSuccessed() {
                                placeholder?.isVOG(false)
                            }
                        }
                    )
                }

                override fun getItemCount(): Int {
                    return 1
                }

                override fun getItemId(): Int {
                    return R.layout.item_banner1
                }
            })
        }

        //list
        mThemeList?.clear()
        // mThemeList is replaced with the new items so that listExposure() indexes the same data
        // the grid shows.
        mThemeList?.addAll(this)

        val verticalGap = UiUtils.dp2px(9f)
        val gridLayoutHelper = GridLayoutHelper(3, this.size, UiUtils.dp2px(24f), verticalGap)
        val horizontalGap = UiUtils.dp2px(20f)
        // For example, if dp2px gives 27 for the 9dp gap and 60 for the 20dp gap on a 1080px
        // screen, each cell is (1080 - 2 * 87) / 3 = 302px.
        val itemWidth = (ScreenUtils.getScreenWidth() - 2*(verticalGap + horizontalGap))/3
        gridLayoutHelper.setMargin(horizontalGap, horizontalGap, horizontalGap, horizontalGap)
        gridLayoutHelper.setAutoExpand(false)

        adapters.add(object : BaseAdapter(context, gridLayoutHelper) {
            override fun viewBindData(holder: VH?, position: Int) {
                holder?.apply {
                    val ivThemeCover = holder.getView(R.id.iv_theme_cover) as ImageView
                    ivThemeCover.apply {
                        layoutParams.width = itemWidth
                        layoutParams.height = itemWidth
                    }
                    // this@run is the response list captured when the adapter was created, not
                    // mThemeList.
                    val theme = this@run[position]
                    theme?.apply{
                        GlideUtil.loadRoundedPicture(ivThemeCover, theme.coverUrl, 12)
                        holder.getView<android.view.View>(R.id.tv_theme_course_count)?.run {
                            this as TextView
                            text = theme.num.toString() + SESSION_UNIT2
                        }
                        holder.getView<android.view.View>(R.id.tv_theme_course_name)?.run {
                            this  as TextView
                            text  = theme.name
                        }

                        holder.getView<android.view.View>(R.id.v_item_container).setOnClickListener {view ->
                            exposureUtil.trackExpandThemViewClick(theme, position + 1, "拓展")
                            theme.id?.run {
                                val themeId = this.toLong()
                                theme.name?.run {
                                    ExpandThemeCourseActivity.jump(themeId.toString(), this, this)
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    }
                }
            }

            override fun getItemCount(): Int {
                return  this@run.size
            }

            override fun getItemId(): Int {
                return R.layout.item_grid_theme
            }

        })
    }

    // The banner adapter, if present, is added before the grid, which is why listExposure() shifts
    // positions by one.
    delegateAdapter.setAdapters(adapters)
    recyclerView.adapter = delegateAdapter

    //开始曝光
    listExposure(recyclerView)
    }

    /**
     * Both failure callbacks show the same network-failure UI, and loadRetry() can then request
     * the data again.
     */
    override fun onGetExpandThemesRspFailed(code: Int, message: String?, extra: Any?) {
        onNetworkFailUI()
    }

    override fun onGetExpandThemesRspNetFailed(code: Int, message: String?) {
        onNetworkFailUI()
    }

    private fun loadData() {
        presenter?.getExpandThemesByCategory(mThemeCategoryId)
    }
}
