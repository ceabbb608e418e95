/*
 * Binds each SelectItem of a list, set once in the constructor, to an Item row in a vlayout
 * section.
 */
package com.i61.ailesson.mvp.ui.adapter

import android.content.Context
import android.view.View

import com.braririo.util.CheckUtil
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.R
import com.i61.base.config.beans.SelectItem
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.widget.Item

class SetItemAdapter(context: Context, layoutHelper: LinearLayoutHelper, list: List<SelectItem>) : BaseAdapter(context, layoutHelper) {
    private var dataList: List<SelectItem> = list

    override fun getItemId(): Int {
        return R.layout.item_select
    }

    override fun viewBindData(holder: VH?, position: Int) {
        // Out-of-range positions bind nothing; the row's root view is cast to Item, so the
        // item_select layout needs an Item at its root.
        if (!CheckUtil.checkPositionIsValid(position, dataList)) {
            return
        }
        val item = dataList[position]
        if (holder != null) {
            (holder.itemView as Item).let {
                it.setRightDrawable(item.rightDrawable)
                it.setCenterText(item.centerText)
                it.setOnClickListener(item.listener)
                it.rightSubIv.visibility = View.GONE
                it.rightSubText.text = item.rightText
                // The Item receives its own index and the total row count; the right sub-icon is
                // hidden on every bind.
                it.position(position, itemCount)

            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
