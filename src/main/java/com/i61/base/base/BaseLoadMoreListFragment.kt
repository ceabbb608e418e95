/*
 * Gives fragments a list with pull-down refresh and pull-up loading. onCreateContentView inflates
 * the list layout, and onActivityCreated finds its RecyclerView and builds a VirtualLayoutManager
 * plus one DelegateAdapter over the sub adapters from onCreateAdapters. initRefreshLayout adds a
 * footer that calls requestLoadMore, and the presenter closes each page through hideLoadMoreView
 * and setHasMoreData. Both initAdapters and requestLoadMore are open, so subclasses can change how
 * the list is built or how the next page is requested.
 */
package com.i61.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.i61.base.R
import com.i61.base.mvp.BaseLoadMorePresenter
import com.i61.base.mvp.IBaseLoadMoreModel
import com.i61.base.mvp.IBaseLoadMoreView
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

/**
 * 支持下拉刷新及上拉加载的列表视图
 */
abstract class BaseLoadMoreListFragment<T : Any, M : IBaseLoadMoreModel<T>, V : IBaseLoadMoreView<T>, P : BaseLoadMorePresenter<T, M, V>>
    :
    BaseRefreshFragment<T, M, V, P>(), IBaseLoadMoreView<T> {

    private var mRv: RecyclerView? = null

    private var mAdapters: MutableList<DelegateAdapter.Adapter<*>>? = null

    private var mAdapter: DelegateAdapter? = null

    override fun initRefreshLayout() {
        super.initRefreshLayout()
        // The footer needs a Context, so a fragment with no context gets no footer, although load
        // more is still enabled below.
        context?.let {
            refreshLayout?.setRefreshFooter(ClassicsFooter(it))
        }
        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setOnLoadMoreListener {
            requestLoadMore()
        }
    }

    override fun hideLoadMoreView() {
        refreshLayout?.finishLoadMore()
    }

    /**
     * 若Adapter有更新时，需要调用该方法
     */
    fun notifyDataChange() {
        mRv?.adapter?.notifyDataSetChanged()
        mAdapters?.forEach {
            it.notifyDataSetChanged()
        }
        mAdapter?.notifyDataSetChanged()
    }

    override fun setHasMoreData(hasMore: Boolean) {
        // False shows the no-more-data footer and stops load-more triggers; true re-enables them.
        if (hasMore) {
            refreshLayout?.resetNoMoreData()
        } else {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View {
        // Inflated with a null parent, so layout params declared on the layout's root element are
        // not applied.
        return inflater.inflate(R.layout.view_load_more_list, null, false)
    }

    /**
     * 初始化Adapter
     */
    open fun initAdapters() {
        // Does nothing while the fragment has no context; if mRv has not been found yet, the
        // adapters are built but never attached.
        context?.let { context ->
            VirtualLayoutManager.enableDebugging(false)
            val vLayoutManager = VirtualLayoutManager(context)
            mRv?.let {
                it.layoutManager = vLayoutManager
            }

            mAdapter = DelegateAdapter(vLayoutManager)
            mAdapters = mutableListOf()
            onCreateAdapters()?.let {
                mAdapters?.addAll(it)
            }
            mAdapter?.setAdapters(mAdapters)
            mRv?.adapter = mAdapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before initAdapters, which attaches the layout manager and the adapter to mRv.
        mRv = rootView?.findViewById(R.id.view_recycler)

        initAdapters()
    }

    /**
     * 设置所需的adapter
     */
    abstract fun onCreateAdapters(): List<DelegateAdapter.Adapter<*>>?


    open fun requestLoadMore() {
        // The cast holds because of P's bound; with a null presenter no page is requested.
        mPresenter?.let {
            (it as BaseLoadMorePresenter<*, *, *>).loadMore()
        }
    }
}
