/*
 * Fragment counterpart of the refresh base. addContentView wraps the content in a pull-to-refresh
 * layout before the loading base adds it to the root, and a pull calls requestRefresh, which asks
 * the presenter to refresh. setRefreshEnabled and setRefreshing only act once the wrapper exists.
 */
package com.i61.base.base

import android.graphics.Color
import android.view.View

import com.i61.base.R
import com.i61.base.mvp.BaseRefreshPresenter
import com.i61.base.mvp.IBaseRefreshModel
import com.i61.base.mvp.IBaseRefreshView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.BezierRadarHeader

/**
 * @className BaseRefreshFragment
 *
 * @packageName com.i61.base.base
 *
 * @description BaseRefreshFragment
 */
abstract class BaseRefreshFragment<T : Any,  M : IBaseRefreshModel<T>, V : IBaseRefreshView<T>, P : BaseRefreshPresenter<T, M, V>>
    : BaseLoadingFragment<T, M, V, P>(), IBaseRefreshView<T> {

    private var mRefreshLayout: SmartRefreshLayout? = null
    override fun addContentView(contentView: View?) {
        // Without a context no wrapper is made, initRefreshLayout does nothing, and super receives
        // whatever mRefreshLayout already held, which is null on first use.
        if (context != null) {
            mRefreshLayout = SmartRefreshLayout(context!!)
        }
        initRefreshLayout()
        mRefreshLayout?.addView(contentView)
        super.addContentView(mRefreshLayout)
    }

    open fun initRefreshLayout() {
        if (null != mRefreshLayout) {
            mRefreshLayout?.isEnabled = true
            mRefreshLayout?.setRefreshHeader(
                BezierRadarHeader(context)
                    .setEnableHorizontalDrag(true)
                    .setPrimaryColorId(R.color.refresh_header_bg)
                    .setAccentColor(Color.WHITE)
            )
            mRefreshLayout?.setOnRefreshListener {
                // Goes through the open requestRefresh, so a subclass can change what a pull does.
                requestRefresh()
            }
        }
    }

    open fun requestRefresh() {
        // A missing presenter makes a pull request nothing.
        if (mPresenter != null) {
            (mPresenter as BaseRefreshPresenter<*, *, *>).refresh()
        }
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        if (null != mRefreshLayout) {
            mRefreshLayout?.setEnableRefresh(enabled)
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            mRefreshLayout?.autoRefresh()
        }else {
            mRefreshLayout?.finishRefresh(true)
        }
    }
    val refreshLayout: SmartRefreshLayout?
        get() = mRefreshLayout
}
