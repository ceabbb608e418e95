/*
 * Binds recommended course-meal entries from fragment.mCoursePageObj.defaultPageCourseMealResponse
 * into item_course_recommend rows. As in the forecast adapter, the count and each bean are read
 * from the fragment on every call. Binding records the exposure position and tab type on the bean
 * and fills the cover, titles, tag, mark image and new badge. Optional texts are hidden when null.
 * A click hides the new badge, tracks the click and opens the recommended H5 page.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.R
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.GlideUtil

class CourseRecommendAdapter(helper: LinearLayoutHelper?, private val fragment: CourseFragment, context: Context?) :
    BaseAdapter(context, helper) {
    @SuppressLint("StringFormatMatches")
    override fun viewBindData(holder: VH, position: Int) {
        // A null page object, list or element skips binding and leaves this holder's views
        // unchanged.
        fragment.mCoursePageObj?.defaultPageCourseMealResponse?.get(position)?.let { bean ->
            bean.locationOrder =
                fragment.exposureUtil.reallyExposureItemLocation(fragment.mExposures, bean)
            bean.tabNameType = fragment.tabNameType()
            GlideUtil.loadPicture(holder.getView(R.id.img_courseImgUrl) as ImageView,
                bean.coverUrl?.trim(),
                R.mipmap.pic_placeholder_class)
            (holder.getView(R.id.tv_courseTitle) as TextView).text =
                bean.mainTitle?.trim()

            (holder.getView(R.id.tv_course_second_title) as TextView).apply {
                // A non-null second title is shown even if it trims to an empty string; only null
                // hides it.
                bean.secondTitle?.let {
                    text = it.trim()
                    visibility = View.VISIBLE
                }
            }.also {
                // apply only ever sets VISIBLE, so this check is needed to hide the view when a
                // reused holder previously showed a title.
                if (bean.secondTitle == null) {
                    it.visibility = View.GONE
                }
            }

            (holder.getView(R.id.tv_course_tag_title) as TextView).apply {
                bean.tag?.let {
                    text = it.trim()
                    visibility = View.VISIBLE
                }
            }.also {
                // The tag uses the same null-only hiding as the second title.
                if (bean.tag == null) {
                    it.visibility = View.GONE
                }
            }

            //标签
            fragment.fetchMarkImg(holder.getView(R.id.img_category) as ImageView, bean.markUrl)
            //是否显示新标签
            (holder.getView(R.id.img_course_tag) as TextView).visibility =
                if (bean.newTag) View.VISIBLE else View.GONE

            // The badge is hidden only on this view; bean.newTag is not changed here, so a later
            // bind sets the badge visibility from newTag again.
            holder.getView<View>(R.id.item_view).setOnClickListener {
                //new标签
                (holder.getView(R.id.img_course_tag) as TextView).visibility = View.GONE
                //点击埋点
                fragment.exposureUtil.trackClickCourseRecommend(bean,
                    bean.locationOrder,
                    fragment.pageTitle)
                //跳转到指定的页面
                fragment.showRecommendH5(bean)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every row shares one view type.
        return fragment.courseRecommendAdapterItemViewType
    }

    override fun getItemCount(): Int {
        return fragment.mCoursePageObj?.defaultPageCourseMealResponse?.size ?: 0
    }

    override fun getItemId(): Int {
        return R.layout.item_course_recommend
    }

}
