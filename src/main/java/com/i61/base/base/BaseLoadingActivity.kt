/*
 * Runs a page as a switch between sibling layouts (content, loading, empty, reload) plus a status
 * view, with the presenter deciding which one is shown. onCreate takes the presenter from
 * initPresenter, onContentChanged finds the layouts in rootView, and onStart asks the presenter to
 * start loading, so loading runs again each time the activity returns to the foreground. The empty
 * and reload layouts come from ViewStubs. The stubs are exposed through getters, and the inflated
 * views are stored through setters; until then the show methods skip those layouts. Retry from the
 * reload layout or from the status view calls the same start path.
 */
package com.i61.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub

import com.i61.base.R
import com.i61.base.mvp.BaseLoadingPresenter
import com.i61.base.mvp.IBaseLoadingModel
import com.i61.base.mvp.IBaseLoadingView
import com.i61.base.ui.StatusListener
import com.i61.base.ui.ViewStatus

/**
 * 加载方式为加载反馈的Activity基类
 */
abstract class BaseLoadingActivity<T : Any, M : IBaseLoadingModel<T>, V : IBaseLoadingView<T>, P : BaseLoadingPresenter<T,
        M, V>> : BaseActivity<P>(), IBaseLoadingView<T> {

    /**
     * 用以存放额外参数
     */
    private val mParaMap = mutableMapOf<String, Any?>()

    /**
     * 加载内容布局
     */
    private var mLayoutContent: View? = null
    /**
     * 加载中布局
     */
    private var mLayoutLoading: View? = null
    /**
     * 空数据ViewStub
     */
    private var mViewStubEmpty: ViewStub? = null
    /**
     * 重新加载ViewStub
     */
    private var mViewStubReload: ViewStub? = null
    /**
     * 空数据显示布局
     */
    private var mLayoutEmpty: View? = null
    /**
     * 重新加载显示布局
     */
    private var mLayoutReload: View? = null
    /**
     * 重新加载显示气泡布局
     */
    private var mVStatusView: ViewStatus? = null


    override fun createContentView(): View {
        return LayoutInflater.from(this).inflate(R.layout.layout_base_page_loading, null, false)
    }

    override fun initView() {
        showTitle()
        initTitle(TitleBuilder())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If initPresenter returns null, presenter stays as it was, and with no presenter
        // onActionStart does nothing.
        initPresenter()?.let {
            presenter = it
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so a page coming back from the background loads
        // again.
        onActionStart()
    }

    override fun onStop() {
        super.onStop()
        stopLoading()
    }

    override fun onContentChanged() {
        super.onContentChanged()
        // Activity calls this after setContentView, so the layouts are looked up only once the
        // content view is in place.
        findDefaultView()
    }

    override fun onReloadClick() {
        onActionStart()
    }

    override fun onRspNetworkFailed(status: Int, code: Int, message: String?) {
        // 仅在首次加载失败时显示重新加载状态
        if (status == BaseLoadingPresenter.REQ_STATUS_LOAD) {
            setViewVisible(mLayoutContent, false)
            setViewVisible(mLayoutLoading, false)
            setViewVisible(mLayoutReload, false)
            // The retry listener below restarts loading through the presenter, the same way as
            // onReloadClick.
            mVStatusView?.setViewStatus(ViewStatus.VIEW_STATUS_NETWORK_UNAVAILABLE, getString(R.string.no_net_available), R.mipmap
                    .btn_nav_close_white)
            mVStatusView?.setStatusListener(object : StatusListener {
                override fun onLoadRetry() {
                    onActionStart()
                }
            })
        }
    }

    /**
     * 初始化Presenter
     */
    abstract fun initPresenter(): P?

    override fun showLoadingView() {
        // Resets the status view to its initial state, so a shown network error is cleared before
        // the loading layout appears.
        mVStatusView?.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
        setViewVisible(mLayoutContent, false)
        setViewVisible(mLayoutLoading, true)
        setViewVisible(mLayoutEmpty, false)
        setViewVisible(mLayoutReload, false)
    }

    override fun showEmptyView(text: String?) {
        // Unlike the other show methods, this one goes through the open getters, so a subclass
        // that overrides getContentView or getLoadingLayout changes what is hidden here.
        setViewVisible(getContentView(), false)
        setViewVisible(getLoadingLayout(), false)
        setViewVisible(getRealReloadContainer(), false)
        setViewVisible(getRealEmptyContainer(), true)
        stopLoading()
    }

    override fun showReloadView() {
        setViewVisible(mLayoutContent, false)
        setViewVisible(mLayoutLoading, false)
        setViewVisible(mLayoutEmpty, false)
        // getRealReloadContainer returns null until setRealReloadContainer stores an inflated
        // view; until then only the status view shows the error.
        setViewVisible(getRealReloadContainer(), true)
        mVStatusView?.setViewStatus(ViewStatus.VIEW_STATUS_NETWORK_UNAVAILABLE, getString(R.string.no_net_available), R.mipmap
                .btn_nav_close_white)
        mVStatusView?.setStatusListener(object : StatusListener {
            override fun onLoadRetry() {
                onActionStart()
            }
        })
        stopLoading()
    }

    override fun showContentView() {
        mVStatusView?.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
        setViewVisible(mLayoutContent, true)
        setViewVisible(mLayoutLoading, false)
        setViewVisible(mLayoutReload, false)
    }

    override fun getRealReloadContainer(): View? {
        return mLayoutReload
    }

    override fun getRealEmptyContainer(): View? {
        return mLayoutEmpty
    }

    open fun getContentView(): View? {
        return mLayoutContent
    }

    override fun setRealEmptyContainer(view: View?) {
        // The view stored here is what showEmptyView makes visible, and what the other show
        // methods hide.
        this.mLayoutEmpty = view
    }

    override fun setRealReloadContainer(view: View?) {
        this.mLayoutReload = view
    }

    override fun getEmptyViewStub(): ViewStub? {
        return mViewStubEmpty
    }

    override fun getReloadViewStub(): ViewStub? {
        return mViewStubReload
    }

    open fun getLoadingLayout(): View? {
        return mLayoutLoading
    }

    override fun getParaMap(): MutableMap<String, Any?>? {
        return mParaMap
    }

    /**
     * 查找页面中原始控件
     */
    private fun findDefaultView() {
        // If rootView is null, all of these fields stay null and every show method leaves them
        // alone. rootContainer.rootView is the topmost view of the hierarchy, so the empty stub is
        // searched in the whole window, not only under rootView.
        rootView?.let { rootContainer ->
            mLayoutContent = rootContainer.findViewById(R.id.content_view)
            mLayoutLoading = rootContainer.findViewById(R.id.loading_view)

            mViewStubReload = rootContainer.findViewById(R.id.reload_viewstub)
            // 从根视图中查找空数据ViewStub
            mViewStubEmpty = rootContainer.rootView.findViewById(R.id.empty_viewstub)

            mVStatusView = rootContainer.findViewById(R.id.lay_view_status)
        }
    }

    /**
     * 执行加载操作
     */
    private fun onActionStart() {
        // The cast to BaseLoadingPresenter<T, M, V> matches P's bound; without a presenter nothing
        // is loaded.
        presenter?.let {
            (it as BaseLoadingPresenter<T, M, V>).start()
        }
    }

    private fun stopLoading() {}

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    fun addParam(key: String, value: Any?) {
        // An existing key is overwritten, and null values are kept. This is the same map that
        // getParaMap returns, so its callers see the change.
        mParaMap[key] = value
    }

    open fun setViewVisible(view: View?, isVisible: Boolean) {
        // Uses GONE rather than INVISIBLE, so hidden layouts take no space; a null view is
        // ignored.
        val vis = if (isVisible) View.VISIBLE else View.GONE
        view?.visibility = vis
    }
}
