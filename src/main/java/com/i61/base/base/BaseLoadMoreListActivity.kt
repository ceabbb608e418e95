/*
 * Builds a list screen with pull-up loading on top of the refresh activity base. A RecyclerView
 * driven by a VirtualLayoutManager shows several sub adapters merged by one DelegateAdapter, and a
 * footer on the inherited refreshLayout asks the presenter for the next page. The list is built in
 * initView after the parent's setup, and the footer in initRefreshLayout. The presenter answers
 * through hideLoadMoreView and setHasMoreData, which end the footer's loading state.
 */
package com.i61.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.i61.base.R
import com.i61.base.mvp.BaseLoadMorePresenter
import com.i61.base.mvp.IBaseLoadMoreModel
import com.i61.base.mvp.IBaseLoadMoreView
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

/**
 * 支持上拉加载的多Adapter的列表视图
 */
abstract class BaseLoadMoreListActivity<T : Any, M : IBaseLoadMoreModel<T>, V : IBaseLoadMoreView<T>, P : BaseLoadMorePresenter<T, M, V>> : BaseRefreshActivity<T, M, V, P>(), IBaseLoadMoreView<T> {


    private var mRv: RecyclerView? = null

    private var mAdapters: MutableList<DelegateAdapter.Adapter<*>>? = null

    private var mAdapter: DelegateAdapter? = null

    /**
     * 设置所需的adapter
     */
    abstract fun onCreateAdapters(): List<DelegateAdapter.Adapter<*>>?

    override fun initView() {
        super.initView()
        // Looked up in rootView, so if no view_recycler is under rootView at this point, mRv stays
        // null and initRv builds the adapters without attaching them.
        mRv = rootView?.findViewById(R.id.view_recycler)
        // 初始化列表视图
        initRv()
    }

    /**
     * 若Adapter有更新时，需要调用该方法
     */
    fun notifyDataChange() {
        // Notifies each sub adapter and the DelegateAdapter so that the merged item positions are
        // rebuilt.
        mRv?.adapter?.notifyDataSetChanged()
        mAdapters?.forEach {
            it.notifyDataSetChanged()
        }
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * 是否有更多的数据
     */
    override fun setHasMoreData(hasMore: Boolean) {
        // False puts the footer into its no-more-data state, which stops further load-more
        // triggers; true resets it so the next pull-up loads again.
        if (hasMore) {
            refreshLayout?.resetNoMoreData()
        } else {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * 隐藏加载进度框
     */
    override fun hideLoadMoreView() {
        refreshLayout?.finishLoadMore()
    }

    override fun createExtraContentView(inflater: LayoutInflater?, container: View?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.view_load_more_list, null, false)
    }

    override fun initRefreshLayout() {
        super.initRefreshLayout()
        refreshLayout?.let {
            it.setRefreshFooter(ClassicsFooter(this@BaseLoadMoreListActivity))
        }
        // Without this, the footer set above would never fire the load-more listener.
        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setOnLoadMoreListener {
            onReqLoadMore()
        }
    }

    private fun onReqLoadMore() {
        // Does nothing if presenter is null; the cast holds because P is bounded by
        // BaseLoadMorePresenter.
        presenter?.let {
            (it as BaseLoadMorePresenter<*, *, *>).loadMore()
        }
    }

    private fun initRv() {
        VirtualLayoutManager.enableDebugging(false)
        val vLayoutManager = VirtualLayoutManager(this)
        mRv?.let {
            it.layoutManager = vLayoutManager
        }

        mAdapter = DelegateAdapter(vLayoutManager)
        mAdapters = mutableListOf()
        // If onCreateAdapters returns null, an empty list is set and the DelegateAdapter shows no
        // items.
        onCreateAdapters()?.let {
            mAdapters?.addAll(it)
        }
        mAdapter?.setAdapters(mAdapters)
        mRv?.adapter = mAdapter
    }
}
