/*
 * Renders a list of DictionaryData tags as single-choice options in a vlayout list. Each bind
 * styles the row from the item's isSelect flag, setting the text color, the background and whether
 * the check icon shows. Clicking an unselected row sets isSelect on that item and clears it on
 * every other item in the shared list. It then redraws all rows, so the styling follows the new
 * flags.
 */
package com.i61.ailesson.mvp.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.braririo.util.CheckUtil
import com.braririo.util.extend.isVOG
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.i61.ailesson.R
import com.i61.aiutil.entity.bean.DictionaryData
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 体验课标签
 */
class ExperienceTagsAdapter(context: Context?,
                            helper: BaseLayoutHelper?,
                            list: MutableList<DictionaryData>?): BaseAdapter(context, helper){

    private var mDataList = list

    override fun viewBindData(holder: VH?, position: Int) {
        // Nothing is bound when the list is null or fails the validity check.
        if (CheckUtil.checkListIsValid(mDataList)) {
            mDataList?.let {
                val tagData = it[position]
                if (tagData != null && holder != null) {
                    val v = holder.getView<View>(R.id.v_item_tag_container)
                    val tvTag =  holder.getView<TextView>(R.id.tag_view)
                    tvTag?.text = tagData.dictionaryName
                    // The defaults are the unselected style, and only isSelect == true switches
                    // them, so a null flag counts as unselected.
                    var colorId = R.color.font2
                    var bgId = R.drawable.bg_course_exp_unselected
                    if (tagData.isSelect == true) {
                        colorId =   R.color.sub1
                        bgId =   R.drawable.bg_course_exp_selected
                    }
                    context?.resources?.let { res ->
                        tvTag?.setTextColor(res.getColor(colorId))
                    }
                    v?.setBackgroundResource(bgId)
                    holder.getView<ImageView>(R.id.iv_tag_selected)?.isVOG(tagData.isSelect == true)

                    v?.setOnClickListener {
                        // Clicking the tag that is already selected changes nothing, so the user
                        // cannot clear a selection.
                        if(tagData.isSelect != true) {
                            mDataList?.forEachIndexed { index, dictionaryData ->
                                dictionaryData.isSelect = index == position
                            }
                            notifyDataSetChanged()
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (mDataList == null) 0 else mDataList?.size ?: 0
    }

    override fun getItemId(): Int {
        return R.layout.view_painting_experience_tag
    }

}
