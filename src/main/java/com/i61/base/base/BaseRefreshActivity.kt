/*
 * Activity base that wraps the subclass content in a pull-to-refresh layout and passes each pull
 * to the presenter's refresh. attachContentView creates the wrapper, configures it through
 * initRefreshLayout, puts the content inside and hands the wrapper to the parent class. The
 * refresh methods act on nothing until that has run.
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
 * @className BaseRefreshActivity
 *
 * @packageName com.i61.base.base
 *
 * @description BaseRefreshActivity
 */
abstract class BaseRefreshActivity<T : Any, M : IBaseRefreshModel<T>, V : IBaseRefreshView<T>, P : BaseRefreshPresenter<T, M, V>> :
    BaseLoadingActivity<T, M, V, P>(), IBaseRefreshView<T> {
    private var mRefreshLayout: SmartRefreshLayout? = null
    private fun onRequestRefresh() {
        // With no presenter, a pull does nothing; otherwise the presenter is cast to the refresh
        // presenter type.
        if (presenter != null) {
            (presenter as BaseRefreshPresenter<*, *, *>).refresh()
        }
    }

    open fun initRefreshLayout() {
        if (null != mRefreshLayout) {
            mRefreshLayout!!.isEnabled = true
            mRefreshLayout!!.setRefreshHeader(BezierRadarHeader(context).setEnableHorizontalDrag(true)
                .setPrimaryColorId(R.color.refresh_header_bg).setAccentColor(Color.WHITE)
            )
            mRefreshLayout!!.setOnRefreshListener {
                onRequestRefresh()
            }
        }
    }

      override  fun attachContentView(contentView: View?) {
        // A new wrapper is made on each call and configured before the content goes into it.
        mRefreshLayout = SmartRefreshLayout(this)
          mRefreshLayout?.let {
              initRefreshLayout()
              it.addView(contentView)
              super.attachContentView(it)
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
        } else {
            // Passing true reports the refresh as successful when the layout finishes it.
            mRefreshLayout?.finishRefresh(true)
        }
    }

    val refreshLayout: SmartRefreshLayout?
        get() = mRefreshLayout
}
