/*
 * Binds recommended course packages as rows of a vlayout linear section, reading them from the
 * fragment's mCoursePageObj. Both the item count and each bound item come from that same list, so
 * the list and the count stay in step. On each bind, the item gets its exposure location and tab
 * name. The row then gets a click handler that reports the click and routes to the item's purchase
 * URL, and the cover image and both titles are filled in.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.R
import com.i61.airouter.AppRouter
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.GlideUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CoursePromoteAdapter(helper: LinearLayoutHelper,val fragment: CourseFragment, context: Context) :
    BaseAdapter(context, helper) {

    /**
     * Every row uses the same view type, taken from the fragment.
     */
    override fun getItemViewType(position: Int): Int {
        return fragment.promoteAdapterItemViewTyp
    }

    override fun getItemCount(): Int {
        // A missing page object or a missing list gives 0 rows, so viewBindData is never reached.
        return fragment.mCoursePageObj?.recommendedCourseMealResponses?.size ?: 0
    }

    override fun getItemId(): Int {
        return R.layout.item_course_promote
    }

    override fun viewBindData(holder: VH?, position: Int) {
        if (holder != null) {
            fragment.mCoursePageObj?.recommendedCourseMealResponses?.get(position)?.let {
                // locationOrder is computed again from fragment.mExposures on each bind, and the
                // click handler reports this same value.
                it.locationOrder =
                    fragment.exposureUtil.reallyExposureItemLocation(fragment.mExposures, it)
                it.tabNameType = fragment.tabNameType()
                // The listener is set on every bind, so a recycled holder always routes to the
                // item it currently shows.
                holder.itemView.setOnClickListener { vw ->
                    fragment.exposureUtil.trackClickCourseRecommend(
                        it,
                        it.locationOrder,
                        fragment.pageTitle
                    )
                    AppRouter.get().handle(it.purchaseUrl?.trim())
                    SensorsDataAutoTrackHelper.trackViewOnClick(vw)
                }

                // getView may return null, and a missing view is then skipped without error.
                holder.getView<ImageView>(R.id.ivw_course_img)?.let { vw ->
                    GlideUtil.loadPicture(vw, it.coverUrl?.trim())
                }

                holder.getView<TextView>(R.id.course_main_title)?.let { vw ->
                    vw.text = it.mainTitle
                }
                holder.getView<TextView>(R.id.course_second_title)?.let { vw ->
                    vw.text = it.secondTitle
                }

            }

        }
    }
}
