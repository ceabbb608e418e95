/*
 * Swaps the list fragment's layout for one holding a nested-scrolling recycler view and puts the
 * base delegate adapter on it. findViews keeps a typed reference only when the base list is a
 * NestedRecyclerView, and initRecycler sets the adapter through that reference.
 */
package com.i61.ailesson.mvp.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.i61.ailesson.R
import com.i61.base.mvp.IPresenter
import com.i61.base.ui.nest.NestedRecyclerView

/**
 * 类描述：嵌套滑动控件base
 */
abstract class BaseNestedRvFragment<P : IPresenter, D> : LoadDataListFragment<P, D>() {

    var mNestRecyclerView: NestedRecyclerView? = null

    override fun findViews(root: View?) {
        super.findViews(root)

        val rv = recyclerView
        // With any other view type the field stays null, so the later adapter assignment is
        // skipped.
        if (rv is NestedRecyclerView) {
            mNestRecyclerView = rv
        }
    }

    override fun initRecycler() {
        super.initRecycler()

        mNestRecyclerView?.adapter = delegateAdapter
    }

    override fun inflateListView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.view_nest_rv, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
