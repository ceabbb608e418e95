/*
 * Builds the "mine" page as a vlayout adapter list: a user-data header adapter always sits first,
 * followed by adapters for CMS modules taken either from a fresh response or from the last
 * response cached in LocalStorage. When the activity is created, it shows the header plus cached
 * modules at once. Each time the fragment becomes visible or is pulled to refresh, it asks the
 * presenter for "mine" data. The contract callbacks cmsMineSuccess and cmsMineFail then clear and
 * rebuild mDelegateAdapters and hand it to delegateAdapter. EventBus is registered in onCreate and
 * unregistered in onDestroy, and login string events only redraw the header adapter.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.braririo.util.LocalStorage
import com.alibaba.android.vlayout.DelegateAdapter.Adapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.GsonUtils
import com.i61.ailesson.R
import com.i61.ailesson.adapters.UserMineDataAdapter
import com.i61.ailesson.common.widget.dialog.AgeTipDialog
import com.i61.ailesson.mvp.base.LoadDataListFragment
import com.i61.ailesson.mvp.contract.UserCenterContract
import com.i61.ailesson.mvp.presenter.UserCenterPresenter
import com.i61.aiutil.entity.bean.UserData
import com.i61.aiutil.entity.net.response.CouponRemindResponse
import com.i61.aiutil.entity.net.response.UserDataListResponse
import com.i61.aiutil.utils.MemoryUsedInfoUtil
import com.i61.base.ui.ViewStatus
import com.i61.cms.CmsManager
import com.i61.cms.data.CmsResponse
import com.i61.cms.listener.ModuleInterface
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Key shared by saveCmsCacheModules (write) and addCmsCacheModules (read), so a failed load can
 * still show the layout from the last successful response.
 */
private const val CMS_CACHE_KEY = "CMS_CACHE_PAGE_mine"

/**
 * 用户中心
 */
@SensorsDataFragmentTitle(title = "我的")
class UserCenterFragmentV2 : LoadDataListFragment<UserCenterContract.Presenter, Void>(), UserCenterContract.View {

    /**
     * Left empty; loading is instead started by onFragmentVisible and the refresh callback, both
     * through loadRetry.
     */
    override fun onLazyLoad() {
    }

    override fun startLoadData(isInit: Boolean) {
    }

    /**
     * Created on the first addUserMineDataModule call and reused on every rebuild, so the login
     * events in onEventBus notify the instance that is currently in the list.
     */
    private var mUserMineDataAdapter: UserMineDataAdapter? = null

    init {
        // Set in the constructor so mPresenter already exists when loadRetry first runs from
        // onFragmentVisible.
        mPresenter = UserCenterPresenter(this)
    }

    /**
     * If nothing was cached, the list gets no CMS modules and mModules keeps its previous value.
     */
    private fun addCmsCacheModules(list: MutableList<Adapter<out ViewHolder>>) {
        LogUtil.debug("addCmsCacheModules:")
        val data = LocalStorage.getData(CMS_CACHE_KEY, CmsResponse::class.java)
        data?.let {
            LogUtil.debug("mine cache: " + GsonUtils.toJson(it))
            CmsManager.setModulePageSource(it, "我的")
            // Replaces mModules rather than merging, so only modules from this response are kept.
            mModules = CmsManager.getModules(this, it)
            mModules.forEach {
                list.addAll(it.moduleAdapters)
            }
        }
    }

    /**
     * Same steps as the cache path but with a response that was already filtered in
     * cmsMineSuccess.
     */
    private fun addCmsNetModules(
        list: MutableList<Adapter<out ViewHolder>>,
        data: CmsResponse
    ) {
        LogUtil.debug("addCmsNetModules:")
        CmsManager.setModulePageSource(data, "我的")
        mModules = CmsManager.getModules(this, data)
        mModules.forEach {
            list.addAll(it.moduleAdapters)
            LogUtil.debug("set moduleId: " + it.moduleId)
        }
    }

    /**
     * When context is null (fragment not attached), nothing is added. Otherwise the header goes in
     * at index 0 only if absent, so it stays on top and is never duplicated.
     */
    private fun addUserMineDataModule(list: MutableList<Adapter<out ViewHolder>>) {
        LogUtil.debug("addUserMineDataModule:")
        context?.let {
            val adapter = mUserMineDataAdapter ?: UserMineDataAdapter(it, LinearLayoutHelper())
            mUserMineDataAdapter = adapter
            if (!list.contains(adapter)) {
                list.add(0, adapter)
            }
        }
    }

    /**
     * Module objects from the latest CmsManager.getModules call; each rebuild overwrites it.
     */
    private var mModules: List<ModuleInterface> = ArrayList()

    /**
     * A null response saves nothing and adds no CMS modules, so the page shows only the header.
     */
    private fun replaceCmsNetModules(data: CmsResponse?) {
        data?.let {
            // Saved after cmsMineSuccess has removed empty modules, so the cache holds the
            // filtered response.
            saveCmsCacheModules(data)
            addCmsNetModules(mDelegateAdapters, it)
        }
    }

    private val mUserData: MutableList<UserData> = ArrayList()
    /**
     * Null keeps the previous contents (cmsMineFail relies on this), while an empty list clears
     * them.
     */
    private fun replaceUserData(userDatas: List<UserData>?) {
        userDatas?.let {
            mUserData.clear()
            mUserData.addAll(it)
        }
    }

    /**
     * Order matters: the list is cleared, the header is put first, then cached modules are
     * appended, and only then is the list handed to delegateAdapter and redrawn.
     */
    override fun cmsMineFail() {
        viewStatus?.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
        refreshComplete()
        replaceUserData(null)
        clearAllModules()
        addUserMineDataModule(mDelegateAdapters)
        addCmsCacheModules(mDelegateAdapters)
        delegateAdapter.setAdapters(mDelegateAdapters)
        notifyDataChange()
    }

    /**
     * Runs the same rebuild steps as cmsMineFail, but with network modules and user data from the
     * response.
     */
    override fun cmsMineSuccess(data: CmsResponse?, userDataListResponse: UserDataListResponse?) {
        LogUtil.debug("mine cmsMineSuccess")
        viewStatus?.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
        refreshComplete()
        // 去掉没有内容的模块
        data?.modules?.let { modules ->
            val iterator = modules.listIterator()
            // Removes in place through the iterator, so data itself is changed. For example,
            // modules whose contents have sizes 2, 0 and null leave only the first.
            while (iterator.hasNext()) {
                val contents = iterator.next().contents
                if (contents == null || contents.size == 0) {
                    iterator.remove()
                }
            }
        }
        replaceUserData(userDataListResponse?.userDatas)

        // Clearing first keeps repeated loads from stacking duplicate adapters.
        clearAllModules()
        addUserMineDataModule(mDelegateAdapters)
        replaceCmsNetModules(data)

        delegateAdapter.setAdapters(mDelegateAdapters)
        notifyDataChange()
        LogUtil.debug("mine cmsMineSuccess end")
    }

    /**
     * Shared by pull-to-refresh and every visibility change, so each of these triggers a full
     * reload.
     */
    override fun loadRetry() {
        LogUtil.debug("mine loadRetry")
        mPresenter?.getCmsMine("mine")
    }

    private fun clearAllModules() {
        mDelegateAdapters.clear()
    }

    private fun saveCmsCacheModules(data: CmsResponse) {
        LocalStorage.saveData(CMS_CACHE_KEY, data)
    }

    private fun setLoadRefreshEable() {
        setOnRefreshCallback {
            loadRetry()
        }
    }

    /**
     * cmsMineFail is called here only to draw the header and cached modules before any response
     * arrives.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setLoadRefreshEable()
        cmsMineFail()
        // If the application context is unavailable, the background is left unchanged.
        val color = ContextHolder.getContext()?.resources?.getColor(R.color.transparent)
        color?.let {
            rootView?.setBackgroundColor(it)
        }
    }

    /**
     * Memory tracking starts before super.onCreate and is closed in onResume. The isRegistered
     * check avoids registering twice, which EventBus rejects with an exception.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        context?.let {
            MemoryUsedInfoUtil.memoryUsedStart(it, "UserCenter")
        }
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            LogUtil.info("register:$this")
            EventBus.getDefault().register(this)
        }
    }

    /**
     * The initial list holds only the header; CMS modules are added later by the callbacks.
     */
    override fun onCreateAdapters(): List<Adapter<out ViewHolder>> {
        val list = ArrayList<Adapter<out ViewHolder>>()
        addUserMineDataModule(list)
        LogUtil.debug("mine onCreateAdapters: $list")
        return list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Unregisters only if registered, mirroring the guard in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            LogUtil.info("onDestroy unRegister:$this")
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Both login and logout just redraw the header adapter; other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(message: String) {
        LogUtil.info(simpleName, "onEventBus1 $message")
        when (message) {
            "loginout_success" -> {
                mUserMineDataAdapter?.notifyDataSetChanged()
            }
            "login_success" -> {
                mUserMineDataAdapter?.notifyDataSetChanged()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(message: Any) {
        LogUtil.info(simpleName, "onEventBus2 $message")
        when (message) {
            is CouponRemindResponse -> {
            }
        }
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        LogUtil.debug("mine onFragmentVisible:")
        loadRetry()
    }

    /**
     * Only stops the refresh and load-more indicators; the current adapter list is kept.
     */
    override fun onNetworkFailUI() {
        LogUtil.info(simpleName, "onNetworkFailUI")
        refreshComplete()
        loadMoreComplete()
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            // Closes the measurement started in onCreate under the same "UserCenter" tag.
            MemoryUsedInfoUtil.memoryUsedEnd(it, 4, "UserCenter")
        }
    }

    override fun showRemainFillAge() {
        context?.let {
            AgeTipDialog(it).show()
        }
    }

    companion object {
        fun newInstance(): UserCenterFragmentV2 {
            return UserCenterFragmentV2()
        }
    }
}
