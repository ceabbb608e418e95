/*
 * Provides one vlayout item that serves as a divider, inflating the given layout resource or
 * item_divider when none is passed, and setting the item view's height to mDividerHeight pixels at
 * bind time, zero by default.
 */
package com.i61.ailesson.mvp.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.R
import com.i61.base.ui.vlayout.adapter.BaseAdapter

/**
 * 自定义布局分割线的高度
 */
class DividerItemAdapter(context: Context, linearLayoutHelper: LinearLayoutHelper, private val mDividerResId: Int?, private val mDividerHeight:Int=0)
: BaseAdapter(context, linearLayoutHelper) {
    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemId(): Int {
        mDividerResId?.let { return it }
        return R.layout.item_divider
    }

    override fun viewBindData(holder: VH?, position: Int) {
        holder?.itemView?.layoutParams?.height=mDividerHeight
    }

}
