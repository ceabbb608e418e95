/*
 * Shows a single title row for a tag category in a vlayout list: item_exp_tag_category_title is
 * inflated once, and the title passed at construction is written into tv_tag_title on each bind.
 */
package com.i61.ailesson.mvp.ui.adapter

import android.content.Context
import android.widget.TextView
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.i61.ailesson.R
import com.i61.base.ui.vlayout.adapter.BaseAdapter

class ExpTagCategoryAdapter(
    context: Context?, helper: BaseLayoutHelper?, title: String
) : BaseAdapter(context, helper) {
    private var mTitleText = title
    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemId(): Int {
        return R.layout.item_exp_tag_category_title
    }

    override fun viewBindData(holder: VH?, position: Int) {
        holder?.apply {
            getView<TextView>(R.id.tv_tag_title)?.let {
                it.text = mTitleText
            }
        }
    }
}
