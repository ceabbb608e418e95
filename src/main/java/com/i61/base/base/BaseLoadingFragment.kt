/*
 * Base fragment that hosts a subclass content view in a shared root layout and switches between
 * the loading, content, empty, reload and status views. onCreateView inflates the root and adds
 * the content to it. onActivityCreated then finds the default child views, takes the presenter
 * from initPresenter and marks the fragment prepared. lazyLoad starts the presenter once, when the
 * fragment is both prepared and visible. After that the presenter calls the show methods, which
 * toggle the views through setViewVisible.
 */
package com.i61.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import androidx.recyclerview.widget.RecyclerView

import com.i61.base.R
import com.i61.base.mvp.BaseLoadingPresenter
import com.i61.base.mvp.IBaseLoadingModel
import com.i61.base.mvp.IBaseLoadingView
import com.i61.base.ui.StatusListener
import com.i61.base.ui.ViewStatus
import com.i61.base.util.ListPageHelper

/**
 * @className BaseLoadingFragment
 *
 * @packageName com.i61.base.base
 *
 * @description BaseLoadingFragment
 */
abstract class BaseLoadingFragment<T : Any, M : IBaseLoadingModel<T>, V : IBaseLoadingView<T>, P : BaseLoadingPresenter<T, M, V>> :
    BaseNFragment<P>(), IBaseLoadingView<T>
{
    /**
     * Set in onActivityCreated once the views and presenter exist; lazyLoad does nothing before
     * that.
     */
    private var isPrepared = false
    /**
     * Becomes true after the first lazy load, so later visibility changes do not start the
     * presenter again.
     */
    private var isLazyLoaded = false
    private var mRootView: ViewGroup? = null
    private var mVStatusView: ViewStatus? = null
    private var mLayoutLoading: View? = null
    private var mLayoutContent: View? = null
    /**
     * The empty and reload containers stay null until their setters are called, so the show
     * methods skip them until then.
     */
    private var mLayoutEmpty: View? = null
    private var mLayoutReload: View? = null
    private var mViewStubEmpty: ViewStub? = null
    private var mViewStubReload: ViewStub? = null
    private var mPageHelper: ListPageHelper? = null
    private var mViewPool: RecyclerView.RecycledViewPool? = null
    /**
     * Parameters keep insertion order; a repeated key replaces its value but keeps its first
     * position. getParaMap returns this same map.
     */
    private val mParaMap: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()


    val rootView: ViewGroup?
        get() = mRootView

    open val contentView: View?
        get() = mLayoutContent

    open val loadingLayout: View?
        get() = mLayoutLoading


    override fun getEmptyViewStub(): ViewStub? {
        return mViewStubEmpty
    }

    override fun getParaMap(): MutableMap<String, Any?>? {
        return mParaMap
    }

    override fun getReloadViewStub(): ViewStub? {
        return mViewStubReload
    }


    override fun getRealReloadContainer(): View? {
        return mLayoutReload
    }

    override fun setRealReloadContainer(layoutReload: View?) {
        mLayoutReload = layoutReload
    }

    override fun getRealEmptyContainer(): View? {
        return mLayoutEmpty
    }

    override fun setRealEmptyContainer(layoutEmpty: View?) {
        mLayoutEmpty = layoutEmpty
    }

    abstract fun initPresenter(): P?

    abstract fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    open fun createRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ViewGroup? {
        // Inflated with no parent, so the root is not attached here; the fragment framework
        // attaches the view that onCreateView returns.
        mRootView = inflater.inflate(R.layout.layout_base_page_loading, null, false) as ViewGroup
        return mRootView
    }

    open fun loadData() {
        if (mPresenter != null) {
            (mPresenter as BaseLoadingPresenter<T, M, V>).start()
        }
    }

    override fun onReloadClick() {
        loadData()
    }

    open fun addContentView(contentView: View?) {
        if (mRootView != null) {
            // A view that already has a parent is skipped, because ViewGroup.addView throws for a
            // child attached elsewhere.
            if (contentView != null && (contentView.parent == null)) {
                mRootView!!.addView(contentView!!)
            }
        }
    }

    private fun stopLoading() {
    }

    private fun findDefaultView() {
        val root = mRootView
        if (root != null) {
            mLayoutContent = root.findViewById(R.id.content_view)
            mLayoutLoading = root.findViewById(R.id.loading_view)
            mViewStubReload = root.findViewById(R.id.reload_viewstub)
            // Unlike the other lookups, this one searches from the top of the whole hierarchy that
            // contains the root, not only the root's children.
            mViewStubEmpty = root.rootView.findViewById(R.id.empty_viewstub)
            mVStatusView = root.findViewById(R.id.lay_view_status)
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        findDefaultView()
        // A null from initPresenter leaves any presenter already held by the base class in place.
        initPresenter()?.let {
            mPresenter=it
        }
        // isPrepared must be set before lazyLoad runs, or a fragment that was already visible
        // would never load.
        isPrepared = true
        lazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lazyLoad()
    }

    open fun lazyLoad() {
        // Example: if the hint turns true before creation, nothing loads until onActivityCreated
        // calls this. A later hide and show then skips loading because isLazyLoaded is true.
        if (userVisibleHint &&
            isPrepared &&
            !isLazyLoaded
        ) {
            loadData()
            isLazyLoaded = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = createRootView(inflater, container, savedInstanceState)
        // The root is created first so that addContentView, which subclasses may override to wrap
        // the content, has a parent to add it to.
        val contentView = onCreateContentView(inflater, container, savedInstanceState)
        addContentView(contentView)
        return mRootView
    }


    override fun onRspNetworkFailed(rspType: Int, errCode: Int, errMsg: String?) {
        // Only failures of the initial load switch to the network status view, with retry calling
        // loadData. The empty container is left as it is.
        if (rspType == BaseLoadingPresenter.REQ_STATUS_LOAD) {
            setViewVisible(mLayoutContent, false)
            setViewVisible(mLayoutLoading, false)
            setViewVisible(mLayoutReload, false)
            mVStatusView?.setViewStatus(ViewStatus.VIEW_STATUS_NETWORK_UNAVAILABLE, getString(R.string.no_net_available),
                R.mipmap.btn_nav_close_white
            )
            mVStatusView?.setStatusListener(object : StatusListener {
                override fun onLoadRetry() {
                    loadData()
                }
            })
        }
    }

    override fun showReloadView() {
        setViewVisible(mLayoutContent, false)
        setViewVisible(mLayoutLoading, false)
        setViewVisible(mLayoutEmpty, false)
        setViewVisible(getRealReloadContainer(), true)
        mVStatusView?.setViewStatus(ViewStatus.VIEW_STATUS_NETWORK_UNAVAILABLE, getString(R.string.no_net_available),
            R.mipmap.btn_nav_close_white
        )
        mVStatusView?.setStatusListener(object : StatusListener {
            override fun onLoadRetry() {
                loadData()
            }
        })
        stopLoading()
    }

    override fun showEmptyView(msg: String?) {
        // Uses the open contentView and loadingLayout getters, so subclass overrides apply here,
        // while the other show methods read the fields directly.
        setViewVisible(contentView, false)
        setViewVisible(loadingLayout, false)
        setViewVisible(getRealReloadContainer(), false)
        setViewVisible(getRealEmptyContainer(), true)
        stopLoading()
    }

    override fun showLoadingView() {
        mVStatusView?.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
        setViewVisible(mLayoutContent, false)
        setViewVisible(mLayoutLoading, true)
        setViewVisible(mLayoutEmpty, false)
        setViewVisible(mLayoutReload, false)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showContentView() {
        mVStatusView?.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
        setViewVisible(mLayoutContent, true)
        setViewVisible(mLayoutLoading, false)
        setViewVisible(mLayoutReload, false)
    }

    open fun setViewVisible(v: View?, visible: Boolean) {
        // Uses GONE rather than INVISIBLE, so hidden views take no layout space; a null view is
        // ignored.
        v?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun addParam(
        key: String,
        value: Any?
    ) {
        mParaMap[key] = value
    }
}
