/*
 * Secondary page that lists CMS modules for one page code. jump() starts it with the code and
 * title as extras. onCreate reads the code, then loadData() asks the presenter for CMS data. The
 * success callback rebuilds mAdapters from the returned modules and hands them to the delegate
 * adapter. Failures switch to the network-failure UI, and retry or pull-to-refresh repeat the
 * request.
 */
package com.i61.ailesson.mvp.ui.activity.expand

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.braririo.util.ContextHolder
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.DelegateAdapter
import com.i61.ailesson.R
import com.i61.ailesson.cms.intf.RvScrollListenerForCmsExposure
import com.i61.ailesson.mvp.base.BaseListActivity
import com.i61.ailesson.mvp.contract.ExpandModuleContract
import com.i61.ailesson.mvp.presenter.ExpandModulePresenter
import com.i61.base.base.ActivityManager
import com.i61.base.base.BaseActivity
import com.i61.base.ui.ViewStatus
import com.i61.base.util.StringUtils
import com.i61.base.util.UiUtils
import com.i61.cms.CmsManager
import com.i61.cms.data.CmsResponse
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

// 拓展 home 首页 - 二级页面
@Route(path = "/app/ExpandCategoryActivity")
class ExpandCategoryActivity : BaseListActivity<ExpandModulePresenter>(), ExpandModuleContract.View {
    /**
     * Set from the "pageCode" extra by handleIntent; when it is null, loadData sends no request.
     */
    private var mPageCode: String? = null
    /**
     * Filled with the page title in initTitle and stamped onto each CMS response before its
     * modules are built.
     */
    private var mPageSource: String? = null

    companion object {
        @JvmStatic
        fun jump(pageCode: String, pageTitle: String?, pageSource: String?) {
            // An empty page code starts nothing. Any exception from building or starting the
            // intent is logged and swallowed.
            if (StringUtils.isEmpty(pageCode)) {
                return
            }
            try {
                val intent = Intent(ContextHolder.getContext(), ExpandCategoryActivity::class.java)
                intent.putExtra("pageTitle", pageTitle)
                intent.putExtra("pageCode", pageCode)
                intent.putExtra("page_source", pageSource)
                ActivityManager.getInstance().startActivity(intent)
            } catch (e: Exception) {
                LogUtil.log("ExpandCategoryActivity", e.message)
            }
        }
    }

    override fun onCreateAdapters(): List<DelegateAdapter.Adapter<RecyclerView.ViewHolder>?> {
        return ArrayList()
    }

    override fun initTitle(titleBuilder: BaseActivity<ExpandModulePresenter>.TitleBuilder?) {
        val pageTitle = intent?.getStringExtra("pageTitle")
        showTitle()
        titleBuilder!!.centerText(pageTitle).leftText("").leftDrawablePadding(0, 0, 0, 0)
            .leftDrawable(R.mipmap.btn_nav_back, UiUtils.dp2px(32f), UiUtils.dp2px(32f))
            .viewBgColor(resources.getColor(R.color.white)).leftClickListener {
                // The click is tracked before finish() and then reported to the Sensors auto-track
                // helper.
                trackAppClickSimple(it as View, "设置", "返回")
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        setTitle(pageTitle)
        StatisticManager.trackViewScreen(this)
        mPageSource = pageTitle
    }

    override fun initView() {
        super.initView()
        // The top margin is set only when the layout params support margins; other params are left
        // unchanged.
        mStatusLayout.layoutParams.run {
            if (this is ViewGroup.MarginLayoutParams) {
                topMargin = UiUtils.dp2px(45f)
            }
        }
        // The listener gets the mAdapters list itself, which the success callback clears and
        // refills in place, so it always sees the current adapters.
        recyclerView?.addOnScrollListener(RvScrollListenerForCmsExposure(this.mAdapters))
    }


    override fun loadRetry() {
        super.loadRetry()
        loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = ExpandModulePresenter(this)
        // The presenter and page code are set before super.onCreate, and the first request is sent
        // after it.
        handleIntent(intent)
        super.onCreate(savedInstanceState)
        loadData()
        setOnRefreshCallback { loadData() }
    }

    override fun onGetExpandCategoryCmsFailed(code: Int, msg: String?, extra: Any?) {
        super<ExpandModuleContract.View>.onGetExpandCategoryCmsFailed(code, msg, extra)
        onNetworkFailUI()
    }

    override fun onGetExpandCategoryCmsNetFailed(code: Int, msg: String?) {
        super<ExpandModuleContract.View>.onGetExpandCategoryCmsNetFailed(code, msg)
        onNetworkFailUI()
    }

    override fun onGetExpandCategoryCmsRspSucceed(cmsResponse: CmsResponse?) {
        super<ExpandModuleContract.View>.onGetExpandCategoryCmsRspSucceed(cmsResponse)
        refreshComplete()
        // A null response only ends the refresh; the previous adapters and view status stay as
        // they are.
        if (cmsResponse != null) {
            LogUtil.log(tag, "onGetExpandCategoryCmsRspSucceed")
            mStatusLayout?.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
            mAdapters?.clear()
            mPageSource?.run {
                CmsManager.setModulePageSource(cmsResponse, this)
            }
            // Modules whose adapter list is null or empty add nothing. For example, modules with
            // 3, null and 0 adapters leave mAdapters with 3.
            CmsManager.getModules(this, cmsResponse)?.run {
                forEach {
                    it.moduleAdapters?.apply {
                        if (isNotEmpty()) {
                            mAdapters.addAll(this)
                        }
                    }
                }
            }
            delegateAdapter.setAdapters(mAdapters)
            notifyDataChange()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the stored page code changes here; no request is made until the next refresh or
        // retry.
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        // cms 坑位
        mPageCode = intent?.getStringExtra("pageCode")
    }

    private fun loadData() {
        mPageCode?.run {
            presenter?.getExpandCategoryCmsData(this)
        }
    }
}
