/*
 * Shows the app's home page as a list of content modules built from a stored page configuration,
 * and drives live-class cards and startup timing. On creation the list is filled from the locally
 * cached configuration, or from the built-in default JSON when nothing is cached. Each time the
 * page becomes visible, is pulled to refresh, or a login, logout or live-activity event arrives,
 * the home configuration is requested again. A successful response replaces every adapter, is
 * saved as the new cache, and triggers subscribe-status and room-heat requests for live cards.
 * Startup timing stops at the first pre-draw after the first home response, success or failure.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.os.Looper
import android.util.ArrayMap
import android.view.Gravity
import android.view.ViewTreeObserver
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.braririo.util.CheckUtil
import com.braririo.util.LocalStorage
import com.alibaba.android.vlayout.DelegateAdapter.Adapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PermissionUtils
import com.i61.ailesson.R
import com.i61.ailesson.adapters.TitleAdapter
import com.i61.ailesson.aop.TimeMonitorManager
import com.i61.ailesson.cms.adapters.CmsLiveCardIngAdapter
import com.i61.ailesson.cms.adapters.CmsLiveCardPreAdapter
import com.i61.ailesson.mvp.base.LoadDataListFragment
import com.i61.ailesson.mvp.contract.HomeContract
import com.i61.ailesson.mvp.contract.LiveCardContract
import com.i61.ailesson.mvp.presenter.HomePresenter
import com.i61.ailesson.mvp.presenter.LiveCardPresenter
import com.i61.ailesson.mvp.ui.adapter.HomeTitleAdapter
import com.i61.ailesson.util.CourseUtil
import com.i61.airouter.AppRouter
import com.i61.aicourse.ui.activity.CommonWebViewActivity
import com.i61.aiutil.AICommonUtil
import com.i61.aiutil.AIUtil
import com.i61.aiutil.entity.net.response.LiveRoomHeatResponse
import com.i61.aiutil.net.logserver.AliYunLogTypeEnum
import com.i61.aiutil.utils.MemoryUsedInfoUtil
import com.i61.base.manager.UserInfoManager
import com.i61.base.ui.ViewStatus
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.UiUtils
import com.i61.base.widget.InteractiveDialog
import com.i61.cms.CmsManager
import com.i61.cms.data.CmsResponse
import com.i61.cms.data.LiveActivityStartEvent
import com.i61.cms.data.LiveDisconnectEvent
import com.i61.cms.data.LiveSubscribeEvent
import com.i61.cms.data.LiveSubscribeResultEvent
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.module.PopDialogModule
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The home presenter handles page-configuration requests and the live-card presenter handles
 * live-room actions; both are built in the initializer, before any lifecycle callback runs.
 */
@SensorsDataFragmentTitle(title = "首页")
class HomeFragmentV2: LoadDataListFragment<HomeContract.Presenter?, Void?>(), HomeContract.View, LiveCardContract.View {
    /**
     * Modules from the most recently applied configuration, whether cached, default or fresh;
     * replaced wholesale on each rebuild.
     */
    private var mModules: List<ModuleInterface> = mutableListOf()
    /**
     * Set by the first home response, success or failure; until then the pre-draw listener will
     * not close the startup measurement.
     */
    private var finishedCoreBusiness = false
    private var notTimePoint = true //是否还在记录结束时间节点
    /**
     * Extra fields sent when the startup measurement ends; set to null afterwards, so later writes
     * through ?. do nothing.
     */
    private var extraLog: ArrayMap<String, String>? = null

    private var mLiveCardPresenter: LiveCardPresenter? = null

    /**
     * A subscribe request made while browsing as a tourist, kept until the next onResume after a
     * successful login.
     */
    var liveSubscribeEvent: LiveSubscribeEvent? = null
    var loginSuccess = false
    var liveStatusDisposable: Disposable? = null

    /**
     * Storage key for the last successful home configuration, read when adapters are first
     * created.
     */
    private val CMS_CACHE_KEY = "CMS_CACHE_PAGE_home"
    init {
        extraLog = ArrayMap(3)
        extraLog!![AliYunLogTypeEnum.APP_START_UP.key] = AliYunLogTypeEnum.APP_START_UP.value
        extraLog!!["pageType"] = "2"
        mLiveCardPresenter = LiveCardPresenter(this)
        mPresenter = HomePresenter(this)

        // Returning false removes the idle handler after one run, so "tab" and "flash" are
        // requested only once, when the constructing thread's message queue first goes idle.
        Looper.myQueue().addIdleHandler {
            mPresenter?.getCmsHome("tab")
            mPresenter?.getCmsHome("flash")
            false
        }
    }

    /**
     * Fills the initial list synchronously from cache or default, so the page has content before
     * any network reply.
     */
    override fun onCreateAdapters(): MutableList<Adapter<*>> {
        val adapters: MutableList<Adapter<*>> = mutableListOf()
        addCmsCacheModules(adapters)
        return adapters
    }

    /**
     * The cached branch keeps every module, including pop-dialog ones, and does not touch the
     * first-enter flags; only the default branch goes through addCmsNetModules.
     */
    private fun addCmsCacheModules(adapters: MutableList<Adapter<*>>){
        // 先添加缓存数据
        LogUtil.debug("addCmsCacheModules:")
        val cmsCache = LocalStorage.getData(CMS_CACHE_KEY, CmsResponse::class.java)
        if (cmsCache != null) {
            LogUtil.debug("home cache: $cmsCache")
            CmsManager.setModulePageSource(cmsCache, "首页")
            mModules = CmsManager.getModules(this, cmsCache)
            for (mi in mModules) {
                val moduleAdapters = mi.moduleAdapters
                if (moduleAdapters.isNotEmpty()) {
                    adapters.addAll(moduleAdapters)
                }
            }
        } else {
            LogUtil.debug("home default")
            // The default configuration is parsed fresh each time there is no cache; it is never
            // written to the cache here.
            val cmsResponse = GsonUtils.fromJson(DEFAULT_CMS_HOME, CmsResponse::class.java)
            addCmsNetModules(adapters, cmsResponse)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.debug("home create")
        // Starts the memory measurement that updateHomeSuccessUI ends with memoryUsedEnd.
        context?.let { MemoryUsedInfoUtil.memoryUsedStart(it, "Home") }
        super.onCreate(savedInstanceState)
        // 注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            LogUtil.info(TAG, "register:$this")
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun startLoadData(isInit: Boolean) {
    }

    override fun onDestroy() {
        super.onDestroy()

        if (EventBus.getDefault().isRegistered(this)) {
            LogUtil.info(
                TAG,
                "onDestroy unRegister:$this"
            )
            EventBus.getDefault().unregister(this)
        }

        // Nulling the presenter makes later ?. calls from events or callbacks no-ops after
        // destruction.
        mLiveCardPresenter?.onDestroy()
        mLiveCardPresenter = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setLoadRefreshEable()
    }

    private fun setLoadRefreshEable() {
        // A pull-to-refresh repeats the same home request as loadRetry.
        setOnRefreshCallback { refreshLayout: RefreshLayout -> loadRetry() }
    }

    // 首页不需要懒加载
    override fun onLazyLoad() {
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        // Reloads every time the fragment becomes visible, not only the first time.
        loadRetry()
    }

    override fun onFragmentInVisible() {
        super.onFragmentInVisible()
        LogUtil.debug("home onFragmentInVisible")
    }

    override fun loadRetry() {
        LogUtil.debug("home loadRetry")
        // The start point is recorded only while the startup measurement is still open, so later
        // refreshes do not overwrite it.
        if (notTimePoint) TimeMonitorManager.recordTimelineWithTag("appStartup", "mainNetworkStartTime")
        mPresenter?.getCmsHome("home")
    }

    override fun initRecycler() {
        super.initRecycler()
        // Pre-draw runs before every frame; the startup measurement is closed at the first frame
        // after a home response has arrived.
        recyclerView?.getViewTreeObserver()?.addOnPreDrawListener(object :ViewTreeObserver.OnPreDrawListener{
            override fun onPreDraw(): Boolean {
                if (notTimePoint && finishedCoreBusiness) {
                    notTimePoint = false // 停止再记录主页页面显示完成节点
                    TimeMonitorManager.recordTimelineWithTag("appStartup", "mainViewDoneTime")
                    TimeMonitorManager.endTimeMonitor("appStartup", true, extraLog)
                    TimeMonitorManager.removeTimeMonitor("appStartup")
                    extraLog?.clear()
                    extraLog = null

                    // The listener removes itself once the measurement is closed, so later frames
                    // pay no cost.
                    recyclerView?.getViewTreeObserver()?.removeOnPreDrawListener(this)
                }
                // Returning true lets every frame draw, including frames before the measurement
                // closes.
                return true
            }
        });
    }

    //####################################################### event bus #######################################################//
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(message: Any?) {
        // A tourist's subscribe is parked and login is opened; after a login_success message and
        // the next onResume, the parked event is replayed.
        if (message is LiveSubscribeEvent) {
            if (UserInfoManager.getInstance().isTourist) {
                //处理游客预约状态
                liveSubscribeEvent = message
                AppRouter.get().phoneLogin(null)
            } else {
                //处理用户登录状态下的预约
                applyOrCancelSubscribe(message)
            }
        } else if (message is LiveSubscribeResultEvent) {
            onLiveSubscribeResult(message)
        } else if (message is LiveDisconnectEvent) {
            // The presenter checks whether the room's anchor left and reports back through
            // onAnchorExit.
            mLiveCardPresenter?.isAnchorExit(message.roomId)
        } else if (message is LiveActivityStartEvent) {
            // A live-activity start reloads the whole home configuration so cards reflect the new
            // state.
            loadRetry()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(message: String) {
        LogUtil.info(
            TAG,
            "onEventBus1 $message"
        )
        // loginSuccess is read and cleared by onResume, so it only affects the resume right after
        // the login message.
        if ("login_success" == message) {
            //登录成功
            loginSuccess = true
            loadRetry()
        } else if ("loginout_success" == message) {
            //退出登录成功
            loadRetry()
        }
    }

    //####################################################### 业务 #######################################################//
    override fun onLiveSubscribeResult(result: LiveSubscribeResultEvent) {
        // Failed subscribe results change nothing on this page.
        if (!result.isOk) {
            return
        }

        // 如果页面上有待开播的预约卡片，此时需要刷新一下首页
        if (CmsLiveCardPreAdapter.Companion.hasPreCard(adapters)) {
            mPresenter?.getCmsHome("home")
            // 只有 isSubscribe 为 true 时不弹通知权限框
            result.reqData.isSubscribe?.let {
                if (it) {
                    return
                }
            }
            checkPermission()
        }
    }

    private fun checkPermission() {
        // With notifications already enabled, no dialog and no exposure event.
        val notification = NotificationManagerCompat.from(requireActivity()).areNotificationsEnabled()
        if (notification) {
            return
        }

        StatisticManager.trackEvent(
            "exposure_pop", mapOf(
                "page_source" to "首页",
                "pop_title" to "通知权限已被禁用"
            )
        )
        // The dialog cannot be closed by touching outside, so the user must pick cancel or go to
        // settings.
        InteractiveDialog.builder(
            requireActivity(),
            R.style.PopupDialog
        ).setCancel(
            true,
            getString(R.string.dialog_cancel),
            R.color.color_808080
        ).setConfirm(
            true,
            getString(R.string.dialog_to_setting),
            R.color.color_3cbd5e
        ).setContent(getString(R.string.notification_content), Gravity.START)
            .setContentColor(ContextCompat.getColor(requireActivity(), R.color.gray))
            .setTitle(true, getString(R.string.notification_title)).setIsCanceledOnTouchOutside(false)
            .setListener { dlg: Dialog, confirm: Boolean ->
                if (confirm) {
                    StatisticManager.trackEvent(
                        "click_pop", mapOf(
                            "page_source" to "首页",
                            "pop_title" to "通知权限已被禁用",
                            "button_name" to "去设置"
                        )
                    )
                    // Opens this app's system details page, where notification permission can be
                    // turned on.
                    PermissionUtils.launchAppDetailsSettings()
                } else {
                    StatisticManager.trackEvent(
                        "click_pop", mapOf(
                            "page_source" to "首页",
                            "pop_title" to "通知权限已被禁用",
                            "button_name" to "取消"
                        )
                    )
                }
                // Both buttons log their click and then dismiss the dialog.
                dlg.dismiss()
            }.show()
    }

    override fun onAnchorExit(roomId: Long) {
        // Every live-in-progress card whose room id matches stops playback; cards without an id
        // are skipped.
        for (adapter in adapters) {
            if (adapter is CmsLiveCardIngAdapter) {
                val id: Long? = adapter.liveConfig.id
                if (id == null || roomId != id) {
                    continue
                }
                adapter.stopPlay()
            }
        }
    }

    private fun applyOrCancelSubscribe(event: LiveSubscribeEvent) {
        mLiveCardPresenter?.applyOrCancelSubscribe(event)
    }

    /**
     * Must run after the adapter list holds the new cards; results come back through
     * onGetLiveSubscribeStatus and onFetchLiveRoomHeatSuccess.
     */
    private fun getLiveData() {
        for (adapter in adapters) {
            if (adapter is CmsLiveCardPreAdapter) {
                mLiveCardPresenter?.getSubscribeStatus(adapter.liveConfig.id)
            }
            if (adapter is CmsLiveCardIngAdapter) {
                // Gives each in-progress card the presenter and list view it needs before heat
                // data arrives.
                adapter.setupAssist(mLiveCardPresenter, recyclerView)
                mLiveCardPresenter?.fetchLiveRoomHeat(adapter.liveConfig.id)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The parked tourist event is replayed only if login succeeded before this resume.
        if (liveSubscribeEvent != null && loginSuccess) {
            applyOrCancelSubscribe(liveSubscribeEvent!!)
        }
        // Both values are cleared on every resume, so a parked event whose login did not succeed
        // is dropped.
        liveSubscribeEvent = null
        loginSuccess = false
        mLiveCardPresenter?.onResume()

        // The flag is cleared before reloading, so one request to refresh the central card gives
        // exactly one reload.
        if (CourseUtil.isRefreshCentralCard()) {
            CourseUtil.setRefreshCentralCard(false)
            loadRetry()
        }
    }

    override fun onFetchLiveRoomHeatSuccess(liveRoomHeatResponse: LiveRoomHeatResponse) {
        for (adapter in adapters) {
            if (adapter is CmsLiveCardIngAdapter) {
                // The reply only updates the card whose room id equals the id in the response.
                if (liveRoomHeatResponse.liveRoomId == adapter.liveConfig.id) {
                    adapter.refreshLiveRoomHeat(liveRoomHeatResponse)
                }
            }
        }
    }

    override fun onGetLiveSubscribeStatus(roomId: Long, isSubscribed: Boolean) {
        for (adapter in adapters) {
            if (adapter is CmsLiveCardPreAdapter) {
                // Cards with a null id never match; every card with the reported room id is
                // updated.
                val id = adapter.liveConfig.id
                if (id == null || roomId != id) {
                    continue
                }
                adapter.refreshSubscribeStatus(isSubscribed)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mLiveCardPresenter?.onPause()
    }

    override fun getCmsHomeSuccess(data: CmsResponse) {
        // Only the first response during startup stamps the end time; "1" marks a successful
        // request.
        if (notTimePoint) {
            TimeMonitorManager.recordTimelineWithTag("appStartup", "mainNetworkEndTime")
            extraLog?.put("requestStatus", "1")
        }
        finishedCoreBusiness = true
        updateHomeSuccessUI(data)
    }

    /**
     * On failure the adapters are left as they are, so the cached or default modules stay on
     * screen.
     */
    override fun getCmsHomeFail(requestStatus: String) {
        if (notTimePoint){
            TimeMonitorManager.recordTimelineWithTag("appStartup", "mainNetworkEndTime")
            extraLog?.put("requestStatus", requestStatus)
        }
        // Counts as finished so the pre-draw listener can still close the startup measurement
        // after a failed request.
        finishedCoreBusiness = true
        LogUtil.debug("home getCmsHomeFail, use default")
        refreshComplete()
        viewStatus.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
    }

    /**
     * Builds a single title row with a 15dp left margin and 12dp bottom margin.
     */
    private fun getTitleAdapter(title: String?): BaseAdapter {
        val helper = LinearLayoutHelper()
        val adapter: BaseAdapter = TitleAdapter.Builder(activity, helper, title)
            .leftMargin(UiUtils.dp2px(15f)).bottomMargin(UiUtils.dp2px(12f)).build()
        return adapter
    }

    private fun getBigTitleAdapter(): BaseAdapter {
        val helper = LinearLayoutHelper()
        return HomeTitleAdapter(activity, helper)
    }

    /**
     * Built on first access only; a one-row adapter whose two buttons open web pages at URLs taken
     * from the system info.
     */
    private val mShortcutAdapter: BaseAdapter by lazy {
        object : BaseAdapter(activity, LinearLayoutHelper()) {
            override fun getItemId(): Int {
                return R.layout.item_shortcut
            }

            override fun getItemCount(): Int {
                return 1
            }

            override fun viewBindData(holder: BaseAdapter.VH, position: Int) {
                // Clicks are also reported to Sensors Data through trackViewOnClick.
                holder.getView<android.view.View>(R.id.course_buy)?.setOnClickListener { v ->
                    CommonWebViewActivity.startWebView(
                        context,
                        AIUtil.getSystemInfo().howToStudyUrl
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                //答疑
                holder.getView<android.view.View>(R.id.course_study)?.setOnClickListener { v ->
                    this@HomeFragmentV2.trackViewClick(this@HomeFragmentV2.view, "首页", "首页-课程-客服中心")
                    CommonWebViewActivity.startWebView(
                        context,
                        AIUtil.getSystemInfo().questionUrl
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        }
    }

    //####################################################### 缓存 #######################################################//
    private fun saveCmsCacheModules(cmsResponse: CmsResponse?) {
        // The saved response becomes the list source the next time adapters are created.
        LocalStorage.saveData(CMS_CACHE_KEY, cmsResponse)
    }

    private fun replaceCmsNetModules(cmsResponse: CmsResponse?) {
        // The response is cached before its modules are added, so a later crash while building
        // adapters still leaves the new configuration stored.
        if (cmsResponse != null) {
            saveCmsCacheModules(cmsResponse)
            addCmsNetModules(adapters, cmsResponse)
        }
    }

    /**
     * Adds each module's adapters in module order; modules with no adapters add nothing.
     */
    private fun addCmsNetModules(adapters: MutableList<Adapter<*>>, cmsResponse: CmsResponse){
        // cms网络数据
        val newPeopleLoginWithAdvertisement = AICommonUtil.isNewPeopleLoginWithAdvertisement()
        CmsManager.setModulePageSource(cmsResponse, "首页")
        mModules = CmsManager.getModules(this, cmsResponse)
        for (mi in mModules) {
            // For a user arriving from the login or registration flow with an ad, pop-dialog
            // modules are left out of the list; every other module is added as usual.
            if (newPeopleLoginWithAdvertisement) {
                //首次进入登录注册页的用户，不显示cms中PopDialogModule的弹窗
                if (mi !is PopDialogModule) {
                    val moduleAdapters = mi.moduleAdapters
                    if (moduleAdapters.isNotEmpty()) {
                        adapters.addAll(moduleAdapters)
                    }
                }
            } else {
                val moduleAdapters = mi.moduleAdapters
                if (moduleAdapters.isNotEmpty()) {
                    adapters.addAll(moduleAdapters)
                }
            }
            LogUtil.debug("set moduleId: " + mi.moduleId)
        }
        // 广告只有进入app后第一次生效
        AICommonUtil.setFirstEnter(false)
        AICommonUtil.setShowedLoginAd()
    }

    //####################################################### UI #######################################################//
    fun updateHomeSuccessUI(data: CmsResponse){
        LogUtil.debug("home getCmsHomeSuccess")
        refreshComplete()
        viewStatus.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
        // Clearing first means the list holds only the new response's modules, with no duplicates
        // from the cache.
        adapters.clear()
        replaceCmsNetModules(data)
        // Item count of the old adapters, taken before setAdapters swaps them.
        val lastSize = delegateAdapter!!.itemCount
        delegateAdapter!!.setAdapters(adapters)

        // Turning the animator off keeps the remove-and-insert notifications below from animating.
        recyclerView.setItemAnimator(null)

        getLiveData()

        // From an empty list a full refresh is used; otherwise the old range is removed and the
        // new one inserted, e.g. 12 old rows and 15 new give remove(0, 12) then insert(0, 15).
        if (lastSize <= 0) {
            // size <= 0的时候去刷新数据
            notifyDataChange()
        } else {
            delegateAdapter!!.notifyItemRangeRemoved(0, lastSize)
            delegateAdapter!!.notifyItemRangeInserted(0, delegateAdapter!!.itemCount)
        }

        LogUtil.debug("home getCmsHomeSuccess end")
        // Ends the memory measurement started in onCreate.
        context?.let { MemoryUsedInfoUtil.memoryUsedEnd(it, 1, "Home") }
    }

    override fun updateHomeFailUI(){
        // Logs whether any modules are loaded and the network state before showing the failure
        // view.
        LogUtil.debug("home updateHomeFailUI.valid: " + CheckUtil.checkListIsValid(mModules) + ", isConnected: " +
                NetworkUtils.isConnected())
        this.onNetworkFailUI()
    }

    companion object{
        /**
         * Fallback page configuration parsed with Gson when no cached configuration exists.
         */
        const val DEFAULT_CMS_HOME = "{\"name\":\"默认配置\",\"modules\":[{\"moduleId\":37,\"moduleTemplateId\":2,\"name\":\"首页顶部标题\",\"title\":null,\"marginBottom\":20,\"customFields\":[{\"fieldName\":\"proportion\",\"value\":[\"750:86\"]}],\"contents\":[{\"contentId\":61,\"name\":\"首页顶部标题\",\"eventTrackingName\":\"首页顶部标题\",\"customFields\":[{\"fieldName\":\"image\",\"value\":[\"https://assets.example/test/app-resource-ui/5fe49233edbbff1c82e6502c.png\"]},{\"fieldName\":\"requireLogin\",\"value\":[\"2\"]},{\"fieldName\":\"jumpUrl\",\"value\":[]}],\"priority\":1}]},{\"moduleId\":39,\"moduleTemplateId\":1,\"name\":\"默认配置-banner\",\"title\":null,\"marginBottom\":10,\"customFields\":[{\"fieldName\":\"proportion\",\"value\":[\"690:280\"]}],\"contents\":[{\"contentId\":58,\"name\":\"默认配置-顶部banner\",\"eventTrackingName\":\"默认配置-顶部banner\",\"customFields\":[{\"fieldName\":\"image\",\"value\":[\"https://assets.example/test/app-resource-ui/5fe44537edbbff1c82e65028.png\"]},{\"fieldName\":\"jumpUrl\",\"value\":[]},{\"fieldName\":\"requireLogin\",\"value\":[\"2\"]}],\"priority\":1}]},{\"moduleId\":38,\"moduleTemplateId\":2,\"name\":\"首页图片入口\",\"title\":null,\"marginBottom\":30,\"customFields\":[{\"fieldName\":\"proportion\",\"value\":[\"750:158\"]}],\"contents\":[{\"contentId\":59,\"name\":\"首页图片入口-如何上课\",\"eventTrackingName\":\"如何上课\",\"customFields\":[{\"fieldName\":\"image\",\"value\":[\"https://assets.example/prod/app-resource-ui/60af88ff6def8d75bb06d0df.png\"]},{\"fieldName\":\"requireLogin\",\"value\":[\"2\"]},{\"fieldName\":\"jumpUrl\",\"value\":[\"https://webapp.example/app_static/web/study-instructions?hiddenNavBar=1&navBarType=1\"]}],\"priority\":2},{\"contentId\":60,\"name\":\"首页图片入口-客服中心\",\"eventTrackingName\":\"客服中心\",\"customFields\":[{\"fieldName\":\"image\",\"value\":[\"https://assets.example/test/app-resource-ui/5fe44622edbbff1c82e6502a.png\"]},{\"fieldName\":\"requireLogin\",\"value\":[\"2\"]},{\"fieldName\":\"jumpUrl\",\"value\":[\"http://webapp.example/app_static/web/questions?openWKSchemeURLProtocol=2\"]}],\"priority\":1}]},{\"moduleId\":43,\"moduleTemplateId\":2,\"name\":\"默认配置-体验课\",\"title\":null,\"marginBottom\":10,\"customFields\":[{\"fieldName\":\"proportion\",\"value\":[\"750:348\"]}],\"contents\":[{\"contentId\":65,\"name\":\"默认配置-体验课\",\"eventTrackingName\":\"默认配置-体验课\",\"customFields\":[{\"fieldName\":\"image\",\"value\":[\"https://assets.example/test/app-resource-ui/5fe55d9bedbbff46733d3486.png\"]},{\"fieldName\":\"requireLogin\",\"value\":[\"2\"]},{\"fieldName\":\"jumpUrl\",\"value\":[\"https://webapp.example/ai_course_pay_h5_view/web/experience-v7?channelId=5268&needChildLock=1\"]}],\"priority\":1}]}]}"
        /**
         * Attaches an empty arguments bundle; the fragment reads no arguments in its own code.
         */
        fun newInstance(): HomeFragmentV2 {
            val args = Bundle()
            val fragment = HomeFragmentV2()
            fragment.arguments = args
            return fragment
        }
    }
}
