/*
 * Builds one scrolling page from CMS modules followed by a tabbed area of WorkListFragment pages,
 * all held as delegate adapters in a nested RecyclerView. Lazy load, pull-to-refresh and the
 * status view's retry all call loadRetry, which asks WorkSquarePresenter for the data. On success
 * the CMS response and tabs are saved to LocalStorage and delegateAdapters is cleared and
 * refilled; on either failure it is refilled from those caches instead. The rebuild sets
 * mHasCmsTopData and mIsFirstItemFloatWindow, which the refresh boundary decider later reads, and
 * mBottomTabView is created lazily when the tab row first gets a view holder.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.braririo.util.LocalStorage
import com.braririo.util.extend.isVOG
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.i61.ailesson.R
import com.i61.ailesson.cms.intf.RvScrollListenerForCmsExposure
import com.i61.ailesson.common.view.SmartRefreshHeaderView
import com.i61.ailesson.mvp.base.BaseNestedRvFragment
import com.i61.ailesson.mvp.contract.WorkSquareContract
import com.i61.ailesson.mvp.presenter.WorkSquarePresenter
import com.i61.ailesson.mvp.viewer.WorkSquareTabView
import com.i61.aiutil.entity.bean.WorkShowSquareData
import com.i61.aiutil.entity.bean.WorkSquareTabData
import com.i61.aiutil.entity.net.response.ExpandModuleCombineResponse
import com.i61.aiutil.entity.net.response.WorkDetailResponse
import com.i61.aiutil.utils.MemoryUsedInfoUtil
import com.i61.base.ui.StatusListener
import com.i61.base.ui.ViewStatus
import com.i61.base.ui.nest.NestedRecyclerView
import com.i61.base.ui.nest.OnNestedRvListener
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.StringUtils
import com.i61.cms.CmsManager
import com.i61.cms.data.CmsResponse
import com.i61.cms.util.CmsUtil
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle

@SensorsDataFragmentTitle(title = "拓展")
class ExpandModuleFragment : BaseNestedRvFragment<WorkSquareContract.Presenter, Void>(), WorkSquareContract.View {

    /**
     * Fixed view types returned by the single title row and the single tab-content row.
     */
    private val EXPAND_ITEM_TYPE_WORK_SQUARE_TITLE = 99
    private val EXPAND_ITEM_TYPE_WORK_SQUARE_CONTENT = 100

    /**
     * LocalStorage key of the last CmsResponse received from the network, read back when a request
     * fails or brings no CMS part.
     */
    private val CMS_CACHE_KEY = "CMS_CACHE_PAGE_expand"
    /**
     * 缓存的位置标识
     */
    private val WORK_SQUARE_CACHE_KEY = "WORK_SQUARE_TAB_CACHE_KEY"

    /**
     * mBottomTabView 的data list
     */
    private var mFragmentList: MutableList<Fragment> = ArrayList()
    /**
     * Kept parallel to mFragmentList: addTabs adds one title and one WorkListFragment for each tab
     * with a non-null title, so equal indexes refer to the same tab.
     */
    private var mTitleStrList: MutableList<String> = ArrayList()
    /**
     * Created once by the content row's onCreateViewHolder and reused by later binds; set to null
     * in onDestroyView and onDestroy so a new view builds a fresh one.
     */
    private var mBottomTabView: WorkSquareTabView? = null

    /**
     * 上一次tab数量是否为空，用于计算mBottomTabView的布局高度
     */
    private var isTabsEmpty: Boolean? = null

    /**
     * addTabs sets this when the tabs switch between empty and non-empty against the previous
     * call; viewBindData then recomputes the tab area height.
     */
    private var isNeedCalHeight: Boolean = false //是否需要计算高度

    /**
     * True when CMS rows sit above the tabs; canRefresh then checks the outer list instead of the
     * current tab page.
     */
    private var mHasCmsTopData: Boolean = false
    /**
     * Set by checkFirstCmsItemType when the first counted CMS module uses template 9; canRefresh
     * then expects position 2 rather than 0 at the top.
     */
    private var mIsFirstItemFloatWindow: Boolean = false
    private var mFirstFloatWindowIndex = 0

    /**
     * Lets the nested RecyclerView find the inner list of the current tab page; it gets null until
     * mBottomTabView exists.
     */
    override public fun findViews(root: View?) {
        super<BaseNestedRvFragment>.findViews(root)
        mNestRecyclerView?.setChildRecyclerViewHelper(object : NestedRecyclerView.ChildRecyclerViewHelper() {
            override fun getCurRecyclerView(): RecyclerView? {
                return mBottomTabView?.getCurRecyclerView()
            }
        })
        mNestRecyclerView?.addOnActionListener(object : NestedRecyclerView.OnActionListener {
        })
    }

    /**
     * One-row adapter that only inflates item_title_expand; nothing is bound.
     */
    private fun addTitleAdapter() {
        delegateAdapters.add(object : BaseAdapter(activity, LinearLayoutHelper()) {
            override fun getItemId(): Int {
                return R.layout.item_title_expand
            }

            override fun getItemViewType(position: Int): Int {
                return EXPAND_ITEM_TYPE_WORK_SQUARE_TITLE
            }

            override fun viewBindData(holder: VH?, position: Int) {

            }

            override fun getItemCount(): Int {
                return 1
            }
        })
    }

    /**
     * Returns false without adding rows only for an empty list on the very first call; otherwise
     * rebuilds the title and fragment lists, adds the title row for more than one tab, and returns
     * the result of adding the tab-content row.
     */
    private fun addTabs(tabs: List<WorkSquareTabData>): Boolean {
        val tabList = tabs
        val isEmpty = tabList.size == 0

        // Example: after a call with three tabs, a call with none sets isNeedCalHeight to true, so
        // the next bind shrinks the tab area to zero height.
        isTabsEmpty?.let {
            isNeedCalHeight = it != isEmpty
        }
        // isTabsEmpty stays null here, so the next non-empty call does not set isNeedCalHeight.
        if (isTabsEmpty == null && isEmpty) {
            return false
        }
        isTabsEmpty = isEmpty
        // Ends as the index in tabs of the last tab whose courseCategoryId equals its defaultTab,
        // or 0 when none match.
        var initTabPageIndex = 0
        mFragmentList.clear()
        mTitleStrList.clear()
        tabList.forEachIndexed { index, workSquareTabItem ->
            workSquareTabItem.title?.let {
                // Sort type comes from the tab view's map by category id, and is 1 when the view
                // is not created yet or has no entry.
                val tabId = mBottomTabView?.courseCategorySortTypeMap?.get(workSquareTabItem.courseCategoryId) ?: 1
                val workListFragment = WorkListFragment.newInstance(workSquareTabItem.courseCategoryId, tabId)
                mFragmentList.add(workListFragment)
                mTitleStrList.add(it)
            }
            if (workSquareTabItem.courseCategoryId == workSquareTabItem.defaultTab) {
                initTabPageIndex = index
            }
        }
        // tabs.size also counts entries without a title.
        if (tabs.size > 1) {
            addTitleAdapter()
        }
        return delegateAdapters.add(object : BaseAdapter(activity, LinearLayoutHelper()) {
            override fun getItemId(): Int {
                return R.layout.item_work_square
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
                if (mBottomTabView == null) {
                    mNestRecyclerView?.let {
                        mBottomTabView = WorkSquareTabView(parent.context, childFragmentManager, it)
                    }
                }
                // Sizes the tab area every time a new holder is made, before it is attached.
                refreshBottomTabViewHeight(tabs)
                return VH(mBottomTabView)
            }

            override fun getItemViewType(position: Int): Int {
                return EXPAND_ITEM_TYPE_WORK_SQUARE_CONTENT
            }

            override fun getItemCount(): Int {
                return 1
            }

            // Passes mIsFragmentListRefresh once and resets it, so only the first bind after a
            // network success sends true; then the current page is told to refresh if it
            // implements OnNestedRvListener.
            override fun viewBindData(holder: VH?, position: Int) {
                if (isNeedCalHeight) {
                    refreshBottomTabViewHeight(tabs)
                }
                mBottomTabView?.refresh(mTitleStrList, mFragmentList, initTabPageIndex, tabs, mIsFragmentListRefresh)
                mIsFragmentListRefresh = false
                (mBottomTabView?.curFragment as? OnNestedRvListener)?.onRefresh()
            }
        })
    }

    /**
     * Walks modules in order, skipping null entries; the first counted module decides the result.
     * Example: templates [10, 9, 5] give true and mFirstFloatWindowIndex 2; [10, 5, 9] give false
     * and 1.
     */
    private fun checkFirstCmsItemType(cmsResponse: CmsResponse) {
        var hasFoundFirstItem = false
        var isFirstItemFloatWindow = false
        var itemIndex = 0
        cmsResponse.modules?.forEachIndexed { index, cmsModule ->
            cmsModule?.let {
                if (!hasFoundFirstItem) {
                    when (it.moduleTemplateId) {
                        // a template 10 module is skipped when looking for the first item
                        10L -> {
                        }
                        9L -> {
                            isFirstItemFloatWindow = true
                            itemIndex = index
                            hasFoundFirstItem = true
                        }
                        else -> hasFoundFirstItem = true
                    }
                }
            }
        }
        mIsFirstItemFloatWindow = isFirstItemFloatWindow
        // With no float-window module itemIndex stays 0, so this is 1.
        mFirstFloatWindowIndex = itemIndex + 1
    }

    /**
     * Shared by business and network failures; rebuilds the page from cached CMS and cached tabs,
     * and shows the network-failure UI only when no CMS response is cached, without touching the
     * cached tabs.
     */
    private fun onGetExpandModuleFailed() {
        val cmsResponse = LocalStorage.getData<CmsResponse>(CMS_CACHE_KEY, CmsResponse::class.java)
        if (cmsResponse != null) {
            LogUtil.log(tag, "load cached expand module: $cmsResponse")
            checkFirstCmsItemType(cmsResponse)
            CmsManager.setModulePageSource(cmsResponse, "拓展")
            val modules = CmsManager.getModules(this, cmsResponse)

            mViewStatus?.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
            delegateAdapters.clear()
            modules.forEach {
                if (it.moduleAdapters.isNotEmpty()) {
                    delegateAdapters.addAll(it.moduleAdapters)
                }
            }
            val tabs = LocalStorage.getString(WORK_SQUARE_CACHE_KEY)
            // Any exception while parsing the cached tab JSON or adding the tabs is logged, and
            // the page keeps only the CMS rows.
            try {
                //缓存
                val tabListCache: MutableList<WorkSquareTabData> =
                    GsonUtils.fromJson(tabs, object : TypeToken<MutableList<WorkSquareTabData>>() {}.type)
                addTabs(tabListCache)
            } catch (e: Exception) {
                LogUtil.log(tag, "getWorkSquare cache data Exception : ${e.message}")
            }
            // Computed here after addTabs, so tab rows count toward this flag as well.
            mHasCmsTopData = delegateAdapters.isNotEmpty()
            delegateAdapter.setAdapters(delegateAdapters)
            notifyDataChange()
        } else {
            onNetworkFailUI()
        }
    }

    /**
     * Makes the tab area as tall as the nested RecyclerView. If that view is not measured yet, the
     * posted read updates viewHeight later, but the layout params below use the value viewHeight
     * holds now.
     */
    private fun refreshBottomTabViewHeight(tabList: List<WorkSquareTabData>) {
        if (tabList.isNotEmpty()) {
            mNestRecyclerView?.let {
                if (it.measuredHeight == 0) {
                    // not measured yet, read the height once the layout pass is done
                    it.post {
                        mBottomTabView?.viewHeight = it.measuredHeight
                    }
                } else {
                    mBottomTabView?.viewHeight = it.measuredHeight
                }
            }

            mBottomTabView?.layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mBottomTabView!!.viewHeight)
        } else {
            // No tabs collapses the tab area to zero height.
            mBottomTabView?.viewHeight = 0
            mBottomTabView?.layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0)
        }
    }

    /**
     * Single load path for lazy load, pull-to-refresh and the retry button.
     */
    override fun loadRetry() {
        mPresenter?.getExpandModuleData("expand")
    }

    override fun onLazyLoad() {
        loadRetry()
    }

    /**
     * A null response skips the clear, but the adapters are still set and notified below.
     * Otherwise the CMS rows are built first and the tab rows appended after them.
     */
    override fun getExpandModuleDataSucceed(expandModuleCombineResponse: ExpandModuleCombineResponse?) {
        expandModuleCombineResponse?.also {
            mViewStatus?.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
            delegateAdapters?.clear()
            it.cmsResponse?.also { cmsResponse ->
                LocalStorage.saveData(CMS_CACHE_KEY, cmsResponse)

                // While the guide flag is false, every template 10 module is removed when the CMS
                // also has a template 18 module whose bubbleWords field equals
                // my_expand_theme_course and at least one template 10 module.
                val hasShowExpandEntryGuideWindow = LocalStorage.getBoolean("hasShowExpandEntryGuideWindow", false)
                if (!hasShowExpandEntryGuideWindow) {
                    var hasSeek = false
                    var hasQa = false
                    var hasExpandTheme = false
                    cmsResponse.modules?.forEach { module ->
                        if (module.moduleTemplateId == 18L) {
                            hasQa = true
                            module.customFields?.let {
                                for (item in it) {
                                    if (item.fieldName == "bubbleWords") {
                                        val bubbleWords = ContextHolder.getContext().resources.getString(R.string.my_expand_theme_course)
                                        val curBubbleWords = CmsUtil.getFirstCustomValue(item.value)?.toString()
                                        if (StringUtils.equals(bubbleWords, curBubbleWords)) {
                                            hasExpandTheme = true
                                        }
                                    }
                                }
                            }
                        }
                        if (module.moduleTemplateId == 10L) hasSeek = true
                    }
                    if (hasQa && hasSeek && hasExpandTheme) {
                        // Removing through the iterator allows deletion while walking the list; it
                        // changes cmsResponse.modules after saveData was already called.
                        cmsResponse.modules?.listIterator()?.apply {
                            while (hasNext()) {
                                val curModule = next()
                                if (curModule?.moduleTemplateId == 10L) remove()
                            }
                        }
                    }
                }

                CmsManager.setModulePageSource(cmsResponse, "拓展")
                val modules = CmsManager.getModules(this, cmsResponse)
                modules.forEach {
                    if (it.moduleAdapters.isNotEmpty()) {
                        delegateAdapters.addAll(it.moduleAdapters)
                    }
                }
                checkFirstCmsItemType(cmsResponse)
            } ?: run {
                val data = LocalStorage.getData<CmsResponse>(CMS_CACHE_KEY, CmsResponse::class.java)
                data?.also {
                    checkFirstCmsItemType(it)
                    CmsManager.setModulePageSource(data, "拓展")
                    val modules = CmsManager.getModules(this, data)
                    modules.forEach { cmsModule ->
                        if (cmsModule.moduleAdapters.isNotEmpty()) {
                            delegateAdapters.addAll(cmsModule.moduleAdapters)
                        }
                    }
                }
            }

            // Taken before addTabs, so only CMS rows count here.
            val hasCmsTopData = delegateAdapters.isNotEmpty()
            val tabs = expandModuleCombineResponse.tabs
            tabs?.let {
                LocalStorage.setString(WORK_SQUARE_CACHE_KEY, GsonUtils.toJson(it))
                // Only fresh network tabs mark the fragment lists for a full refresh on the next
                // bind.
                mIsFragmentListRefresh = true
                addTabs(it)
            }
            mHasCmsTopData = hasCmsTopData
        }
        delegateAdapter.setAdapters(delegateAdapters)
        notifyDataChange()
    }

    private var mIsFragmentListRefresh: Boolean = false

    /**
     * Stops the pull-to-refresh animation once a request ends, whatever its result.
     */
    override fun getExpandModuleDataFinished() {
        super.getExpandModuleDataFinished()
        refreshLayout?.finishRefresh()
    }

    /**
     * Loading goes through onLazyLoad and loadRetry, so this hook does nothing.
     */
    override fun startLoadData(isInit: Boolean) {
    }

    /**
     * Starts empty; the presenter callbacks fill delegateAdapters later.
     */
    override fun onCreateAdapters(): MutableList<DelegateAdapter.Adapter<RecyclerView.ViewHolder>> {
        return ArrayList()
    }

    /**
     * Found in onViewCreated; status calls made before then do nothing.
     */
    private var mViewStatus: ViewStatus? = null

    /**
     * The presenter exists from construction, before any lifecycle callback can call loadRetry.
     */
    init {
        mPresenter = WorkSquarePresenter(this)
    }

    override fun initRecycler() {
        super.initRecycler()
        refreshLayout.isEnabled = true
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setRefreshHeader(SmartRefreshHeaderView(context))
        refreshLayout.setOnRefreshListener { loadRetry() }
        mNestRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        })
        refreshLayout.setScrollBoundaryDecider(object : ScrollBoundaryDecider {
            // Refresh needs the content at its top. With CMS rows the outer list's first visible
            // position is checked, without them the first completely visible position of the
            // current tab page. The required position is 2 with a leading float window, else 0.
            // Example: no float window and position 3 refuses; position 0 allows. A missing or
            // non-linear layout manager allows refresh.
            override fun canRefresh(content: View?): Boolean {
                var hasTopReached = mNestRecyclerView != null && !mNestRecyclerView!!.canScrollVertically(-1)
                if (!hasTopReached && !mIsFirstItemFloatWindow) return false
                LogUtil.info("scrolling-top: ")
                var linearLayoutManager: RecyclerView.LayoutManager? = null
                linearLayoutManager = mNestRecyclerView?.layoutManager
                if (!mHasCmsTopData) linearLayoutManager = mBottomTabView?.getCurRecyclerView()?.layoutManager
                linearLayoutManager?.also {
                    if (it is LinearLayoutManager) {
                        var firstItemPosition = it.findFirstVisibleItemPosition()
                        if (!mHasCmsTopData) firstItemPosition = it.findFirstCompletelyVisibleItemPosition()
                        LogUtil.info("scrolling-top-main-rv: $firstItemPosition")
                        hasTopReached = if (mIsFirstItemFloatWindow) {
                            firstItemPosition == 2
                        } else {
                            firstItemPosition == 0
                        }
                        if (!hasTopReached) return false
                    }
                }

                return true
            }

            // Loading more is never started by the refresh layout.
            override fun canLoadMore(content: View?): Boolean {
                return false
            }
        })
        if (delegateAdapters != null) {
            // Reports CMS module exposure while the nested list scrolls.
            mNestRecyclerView?.addOnScrollListener(RvScrollListenerForCmsExposure(delegateAdapters))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mBottomTabView = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view builds a new tab view tied to the new nested RecyclerView.
        mBottomTabView = null
    }

    override fun onResume() {
        super.onResume()
        context?.also {
            MemoryUsedInfoUtil.memoryUsedEnd(it, 3, "ExpandModule")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The memory measurement started here under "ExpandModule" is ended in onResume.
        context?.also {
            MemoryUsedInfoUtil.memoryUsedStart(it, "ExpandModule")
        }
        super.onViewCreated(view, savedInstanceState)
        // The status view id comes from the com.i61.im resources.
        mViewStatus = view.findViewById(com.i61.im.R.id.lay_view_status)
        mViewStatus?.isVOG(true)
        mViewStatus?.setStatusListener(object : StatusListener {
            override fun onLoadRetry() {
                this@ExpandModuleFragment.loadRetry()
            }

        })
    }

    companion object {
        @JvmStatic
        fun newInstance(): ExpandModuleFragment {
            return ExpandModuleFragment()
        }
    }

    /**
     * This and the other work-list callbacks only forward to the contract's inherited
     * implementations.
     */
    override fun updateMoreWorksShowListUI(workSquareItemList: MutableList<WorkShowSquareData>?, nextPage: Int) {
        return super.updateMoreWorksShowListUI(workSquareItemList, nextPage)
    }

    override fun getShareContentFailed() {
        return super.getShareContentFailed()
    }

    override fun workShowLikeFailed(workId: String) {
        return super.workShowLikeFailed(workId)
    }

    override fun updateWorkShowFinished() {
        return super.updateWorkShowFinished()
    }

    override fun getWorkShowDetailSuccess(info: WorkDetailResponse?) {
        return super.getWorkShowDetailSuccess(info)
    }

    override fun updateWorksShowListUI(workShowSquareData: MutableList<WorkShowSquareData>?, nextPage: Int, sortType: Int) {
        return super.updateWorksShowListUI(workShowSquareData, nextPage, sortType)
    }

    override fun getShareContentSuccess(info: WorkDetailResponse?) {
        return super.getShareContentSuccess(info)
    }

    /**
     * Business and network failures both fall back to the cached page.
     */
    override fun getExpandModuleDataBizFailed(errorCode: Int, errorMsg: String?, extra: Any?) {
        onGetExpandModuleFailed()

    }

    override fun updateWorksShowListFailUI() {
        return super.updateWorksShowListFailUI()
    }

    override fun workShowUnlikeFailed(workId: String) {
        return super.workShowUnlikeFailed(workId)
    }

    override fun getExpandModuleDataNetFailed(errorCode: Int, errorMsg: String?) {
        onGetExpandModuleFailed()
    }

    override fun getWorkShowDetailFailed() {
        return super.getWorkShowDetailFailed()
    }

    override fun getWorkSquareTabSwitchSuccess(list: MutableList<WorkSquareTabData>?) {
        return super.getWorkSquareTabSwitchSuccess(list)
    }

    override fun getWorkSquareTabSwitchFailed() {
        return super.getWorkSquareTabSwitchFailed()
    }
}
