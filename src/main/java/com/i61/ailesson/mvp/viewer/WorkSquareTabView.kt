/*
 * Builds the work-square header: a sliding tab strip bound to a ViewPager of fragments, plus a
 * sort button that opens a bottom popup over a dimming window. Callers push data through
 * refresh(), which inflates a fresh pager, wires a new WorkSquarePagerAdapter and reselects the
 * tab whose title was last shown. The adapter's callbacks keep curFragment up to date. Sort
 * choices are stored per course category in courseCategorySortTypeMap, and refreshSortView() is
 * replayed whenever the primary page changes. Mask and popup share one lifecycle: the mask is
 * added before the popup is shown, and dismissing the popup removes it.
 */
package com.i61.ailesson.mvp.viewer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.IBinder
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.braririo.util.RxUtils
import com.braririo.util.extend.isVOG
import com.braririo.util.extend.setVisible
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.i61.ailesson.R
import com.i61.ailesson.mvp.base.BaseNestedRvFragment
import com.i61.ailesson.mvp.ui.adapter.WorkSquarePagerAdapter
import com.i61.ailesson.util.activity
import com.i61.aiutil.entity.bean.SortTypeBean
import com.i61.aiutil.entity.bean.WorkSquareTabData
import com.i61.base.ui.nest.NestedRecyclerView
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.StringUtils
import com.i61.base.util.TypefaceUtils
import com.i61.ailesson.util.setSelectedTypeface
import com.i61.ailesson.util.setUnselectedTypeface

class WorkSquareTabView(context: Context, manager: FragmentManager
        , nestedRecyclerView: NestedRecyclerView
) :
    FrameLayout(context) {

    interface OnChangeSortTypeListener {
        val courseCategoryId: Long
        fun onChangeSortType(sortType: Int)
    }

    /**
     * Reassigning layoutParams to itself makes the View apply the new height. With no params yet,
     * the value is only stored in the field.
     */
    var viewHeight: Int = 0
    set(value) {
        field = value
        layoutParams ?: return
        layoutParams.height = value
        layoutParams = layoutParams
    }

    /**
     * 代替 mTitleStrList 临时变量存储当前 page_title
     */
    var mCurPageTitle: String? = null
    private var mRoot: View? = null
    private var mVExpandTitleContainer: View? = null
    private var mTab: SlidingTabLayout? = null
    private var mVpContainer: ViewGroup? = null
    var mPagerAdapter: WorkSquarePagerAdapter? = null
    var mOnPagerChangedListener: ViewPager.OnPageChangeListener? = null
    private val mNestedRecyclerView: NestedRecyclerView = nestedRecyclerView
    private var mFragmentList: MutableList<Fragment> = ArrayList()
    private var mTitleStrList: MutableList<String> = ArrayList()
    private val mFragmentManger: FragmentManager = manager
    private val mContext: Context = context

    var curFragment :Fragment ? = null
        private set

    var sortTypeAdapter: BaseAdapter? = null
    /**
     * Created once in initSortType(). Outside touches dismiss it, and its dismiss listener removes
     * the mask.
     */
    var sortTypePopup: PopupWindow? = null

    /**
     * Non-null only while the dimming window is attached to the activity's WindowManager.
     */
    var maskView: View? = null

    /**
     * Lazily created bare View, used only as the anchor passed to tab-click tracking.
     */
    var marView: View? = null
    /**
     * Maps course category id to sort type (1, 2 or 3). refreshCategoryMap() rebuilds it on every
     * refresh, and a missing entry reads as 1.
     */
    var courseCategorySortTypeMap: MutableMap<Long, Int> = mutableMapOf()
    private val click_interval = 1L
    /**
     * Shared by every category. isSelect is rewritten by refreshSortView(), so the checkmark
     * reflects whichever fragment is primary.
     */
    val sortTypeList = listOf(
        SortTypeBean(1, R.mipmap.img_sort_nor, R.string.default_sort, true),
        SortTypeBean(2, R.mipmap.img_sort_like, R.string.most_like_sort, false),
        SortTypeBean(3, R.mipmap.img_sort_new, R.string.earliest_sort, false)
    )
    /**
     * Text per sort type, matching sortTypeList. Unknown types fall back to default_sort in
     * refreshSortView().
     */
    val sortTextMap = mapOf(1 to R.string.default_sort,
            2 to R.string.most_like_sort,
            3 to R.string.earliest_sort)

    /**
     * 添加蒙层
     */
    private fun addMask(token: IBinder) {
        // Full-screen translucent panel attached to the window token passed in (this view's). The
        // popup is shown after it, so it sits above the dimming.
        val params = WindowManager.LayoutParams()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.format = PixelFormat.TRANSLUCENT
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        params.token = token
        maskView = View(this.context)
        maskView?.run {
            // ARGB colour with alpha 0x7F, so the content underneath stays visible but darkened.
            setBackgroundColor(0x7F000000)
            fitsSystemWindows = false
            setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
                when (keyCode) {
                    // Back consumes the key and drops the mask. The popup's own dismiss later
                    // calls removeMask() again, which the null check makes a no-op.
                    KeyEvent.KEYCODE_BACK -> {
                        removeMask()
                        return@OnKeyListener true
                    }
                    else -> {
                    }
                }
                false
            })
        }

        activity?.windowManager?.addView(maskView, params)
    }

    init {
        // Inflates with this view as parent, so the layout's children become children of this
        // FrameLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_work_square, this)
        mRoot = view.findViewById(R.id.root)
        mVExpandTitleContainer = view.findViewById(R.id.v_expand_title_container)
        mTab = view.findViewById<SlidingTabLayout>(R.id.tab_work_square)
        mVpContainer = view.findViewById(R.id.v_view_pager_container)
        mTab?.setSelectedTypeface(TypefaceUtils.getFont(mContext, "fonts/fzlantingyuan_75w.ttf"))
        mTab?.setUnselectedTypeface(TypefaceUtils.getFont(mContext, "fonts/fzlantingyuan_75w.ttf"))

        mTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {}
            override fun onTabSelect(position: Int) {
                // Guards against the tab strip reporting a position beyond the current title list.
                // Empty titles are not tracked.
                if(position < mTitleStrList.size) {
                    val pageTitle = mTitleStrList[position]
                    if(marView == null) {
                        marView = View(mContext)
                    }
                    marView?.let {
                        if (!StringUtils.isEmpty(pageTitle)) {
                            StatisticManager.trackViewAppClick(it, "拓展", pageTitle)
                        }
                    }
                }
            }
        })

        // Each click passing RxUtils.clickView with click_interval opens the sort popup.
        RxUtils.clickView(findViewById<LinearLayout>(R.id.ll_sort), click_interval).subscribe {
            showSortTypePop()
        }
        initSortType()
    }

    /**
     * Builds the popup once. Its list binds sortTypeList, and a row click applies the sort to the
     * current fragment and then dismisses.
     */
    private fun initSortType() {
        val view = View.inflate(context, R.layout.popup_works_sort_type, null)
        val rv = view.findViewById<RecyclerView>(R.id.rv_sort_type)

        sortTypePopup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        sortTypePopup?.animationStyle = R.style.ActionSheetDialogAnimation
        sortTypePopup?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        sortTypePopup?.setOnDismissListener {
            removeMask()
        }

        sortTypeAdapter = object : BaseAdapter(context , LinearLayoutHelper()) {
            override fun viewBindData(viewHolder: VH?, position: Int) {
                val bean = sortTypeList[position]
                viewHolder?.getView<ImageView>(R.id.iv_sort)?.setBackgroundResource(bean.imgId)
                viewHolder?.getView<TextView>(R.id.tv_sort)?.setText(bean.textId)
                viewHolder?.getView<ImageView>(R.id.iv_select)?.setVisible(bean.isSelect)
                // Hides the divider under the last row only.
                viewHolder?.getView<View>(R.id.v_divider)?.setVisible(position != itemCount - 1)

                viewHolder?.getView<ConstraintLayout>(R.id.item_sort_type)?.setOnClickListener {
                    // Only a fragment implementing OnChangeSortTypeListener is told about the new
                    // sort and gets the choice remembered under its category. The popup dismisses
                    // either way.
                    if(curFragment is OnChangeSortTypeListener){
                        (curFragment as OnChangeSortTypeListener).onChangeSortType(bean.type)
                        courseCategorySortTypeMap[(curFragment as OnChangeSortTypeListener).courseCategoryId] = bean.type
                        refreshSortView(bean.type)
                    }
                    sortTypePopup?.dismiss()
                }

            }

            override fun getItemId(): Int {
                return R.layout.item_sort_type
            }

            override fun getItemCount(): Int {
                return sortTypeList.size
            }

        }
        rv.adapter = sortTypeAdapter
        rv.layoutManager = LinearLayoutManager(context)
        sortTypePopup?.isOutsideTouchable = true
    }

    /**
     * 移除蒙层
     */
    private fun removeMask() {
        // Null check keeps a second call (back key, then popup dismiss) from removing a view that
        // is no longer attached.
        if (this.maskView != null) {
            activity?.windowManager?.removeViewImmediate(maskView)
            maskView = null
        }
    }
    /**
     * Mask first, then popup. The popup's dismiss listener undoes the mask.
     */
    private fun showSortTypePop(){
        addMask(windowToken)
        sortTypePopup?.showAtLocation(findViewById<LinearLayout>(R.id.item_content), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * Returns the inner list only when the current page is a BaseNestedRvFragment, otherwise null.
     */
    fun getCurRecyclerView(): RecyclerView? {
        if (curFragment is BaseNestedRvFragment<*, *>) {
            return (curFragment as BaseNestedRvFragment<*, *>).mNestRecyclerView
        }
        return null
    }

    @SuppressLint("InflateParams")
    fun refresh(
        titleList: MutableList<String>,
        fragmentList: MutableList<Fragment>,
        defaultTabIndex: Int,
        @Suppress("UNUSED_PARAMETER") tabListData: List<WorkSquareTabData>,
        refreshList: Boolean
    ) {
        // When refreshList is false, nothing changes: the lists, pager and tabs stay as they were.
        if (!refreshList) {
            return
        }
        mTitleStrList = titleList
        mFragmentList = fragmentList
        // Must run after mFragmentList is replaced, so the map is rebuilt for the new categories.
        refreshCategoryMap()
        val count = mFragmentList.size
        mVExpandTitleContainer?.isVOG(count == 1)
        mTab?.isVOG(count > 1)
        // A new pager layout is inflated on each refresh and replaces the old one in the
        // container. The listener below is therefore attached to the new pager only.
        val vContent = LayoutInflater.from(mContext).inflate(R.layout.item_view_pager, null, false)
        mVpContainer?.removeAllViews()
        mVpContainer?.addView(vContent)
        val mViewPager: ViewPager? = vContent.findViewById(R.id.vp)
        mViewPager?.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    mOnPagerChangedListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                // Forwards to the external listener, then caches the page title. The next
                // refresh() uses it to reselect the same page.
                override fun onPageSelected(position: Int) {
                    mOnPagerChangedListener?.onPageSelected(position)
                    val pager: ViewPager? = mViewPager
                    val pagerAdapter: PagerAdapter? = pager?.adapter

                    pagerAdapter?.let { notNullAdapter ->
                        val count = notNullAdapter.count
                        if (position < count) {
                            val titleStr = notNullAdapter.getPageTitle(position)
                            if (!StringUtils.isEmpty(titleStr)) {
                                mCurPageTitle = titleStr.toString()
                            }
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    mOnPagerChangedListener?.onPageScrollStateChanged(state)
                }
            }
        )

        if (mViewPager?.adapter != null) {
            mPagerAdapter?.setTitleList(mTitleStrList)
            mPagerAdapter?.setFragmentList(mFragmentList)
        } else {
            mPagerAdapter = WorkSquarePagerAdapter(mFragmentManger, mFragmentList, mTitleStrList)
            mPagerAdapter?.setOnPagerListener(
                object : WorkSquarePagerAdapter.OnPagerListener {
                    override fun getItem(item: Fragment?, position: Int) {
                        // Gives curFragment a value for page 0 before the first setPrimaryItem.
                        // Once set, later getItem calls leave it alone.
                        if(position == 0 && curFragment == null){
                            curFragment = item
                        }

                        if (item is NestedRecyclerView.OnActionListener) {
                            mNestedRecyclerView.addOnActionListener(item as NestedRecyclerView.OnActionListener)
                        }
                    }

                    // Called by the adapter as the visible page settles. It updates curFragment
                    // and restores that category's sort label and checkmark, defaulting to type 1.
                    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
                        if(obj is Fragment){
                            curFragment = obj
                            if(curFragment is OnChangeSortTypeListener) {
                                refreshSortView(courseCategorySortTypeMap[(curFragment as OnChangeSortTypeListener).courseCategoryId] ?: 1)
                            }
                        }
                    }
                }
            )
            mViewPager?.adapter = mPagerAdapter
            mTab?.setViewPager(mViewPager)
        }
        // One tab gets a zero-width indicator, more tabs get 18. With zero fragments the width is
        // left as it was.
        if (count > 0) {
            if (count == 1) {
                mTab?.indicatorWidth = 0f
            } else {
                mTab?.indicatorWidth = 18f
            }
        }
        var tabIndex = defaultTabIndex
        // A remembered title beats defaultTabIndex. With titles [A, B, C] and mCurPageTitle "B",
        // tabIndex becomes 1. With duplicate titles the last match wins, and if the title is not
        // found defaultTabIndex stays.
        mCurPageTitle?.let { title ->
            for ((index, value) in this.mTitleStrList.withIndex()) {
                if (StringUtils.equals(title, value)) {
                    tabIndex = index
                }
            }
        }

        // Jumps without animation, then re-runs the tab strip's page-selected handling for
        // tabIndex so its display matches the new data.
        mTab?.setCurrentTab(tabIndex, false)

        mTab?.notifyDataSetChanged()
        mTab?.onPageSelected(tabIndex)
    }

    /**
     * Keeps only categories present in the new fragment list and preserves their earlier choice.
     * Example: old map {5:2, 7:3} with new fragments for categories 5 and 9 gives {5:2, 9:1}.
     */
    private fun refreshCategoryMap(){
        val categorySortTypeMap: MutableMap<Long, Int> = mutableMapOf()
        mFragmentList.forEach {
            if(it is OnChangeSortTypeListener){
                categorySortTypeMap[it.courseCategoryId] = courseCategorySortTypeMap[it.courseCategoryId] ?: 1
            }
        }
        // Replaces the instance, so a map obtained earlier from getCourseCategoryMap() no longer
        // reflects later changes.
        courseCategorySortTypeMap = categorySortTypeMap
    }
    /**
     * Updates the button label and the popup's checkmark together. Example: sortType 4 has no text
     * entry, so the label shows default_sort and no row is marked.
     */
    private fun refreshSortView(sortType: Int){
        LogUtil.debug("sort view sortType == $sortType")
        var textId =  R.string.default_sort
        sortTextMap[sortType]?.let {
            textId = it
        }
        findViewById<TextView>(R.id.tv_sort).setText(textId)
        sortTypeList.forEach { bean ->
            bean.isSelect = bean.type == sortType
        }
        sortTypeAdapter?.notifyDataSetChanged()
    }

    /**
     * Returns the live map rather than a copy, so writes by the caller change the stored sort
     * choices.
     */
    fun getCourseCategoryMap():MutableMap<Long, Int>{
        return courseCategorySortTypeMap
    }

    fun getTabLayout(): SlidingTabLayout?{
        return mTab
    }
}
