/*
 * Turns each CMS content entry into a course card and binds it to one list item.
 * refreshCmsContents first lets the base adapter store the module's contents, then rebuilds
 * mCourseCards from them in the same order. Card i and cmsContents[i] therefore describe the same
 * entry, and viewBindData reads both by position. Each card gets a name, a tag list and a
 * course-package map holding prices and an open timestamp. Binding fills the title, batch label,
 * open time with weekday, tags and two prices, then wires click routing and reports exposure.
 */
package com.i61.ailesson.cms.adapters

import android.content.Context
import android.view.View
import android.widget.TextView
import co.lujun.androidtagview.TagContainerLayout
import com.braririo.log.LogUtil
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.blankj.utilcode.util.TimeUtils
import com.i61.ailesson.R
import com.i61.ailesson.cms.data.CmsFieldCourse
import com.i61.base.util.TypefaceUtils
import com.i61.cms.CmsManager
import com.i61.cms.adapter.CmsBaseAdapter
import com.i61.cms.data.CmsContent
import com.i61.cms.data.CmsModule
import com.i61.cms.util.CmsUtil
import com.i61.cms.util.changeF2Y
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DelegateAdapterCourseCardCms(context: Context, helper: BaseLayoutHelper, templateId: Long) :
    CmsBaseAdapter(context, helper, templateId) {

    /**
     * Parsed cards, cleared and rebuilt on every refresh; its size is the item count.
     */
    private var mCourseCards: MutableList<CmsFieldCourse> = mutableListOf()

    companion object {
        const val FIELD_COURSE_PACKAGE = "coursePackage"
        const val FIELD_COURSE_NAME = "courseName"
        const val FIELD_COURSE_TAG = "courseTag"
    }

    /**
     * Builds one CmsFieldCourse per content. A content with no custom fields still adds a default
     * card, which keeps indices aligned with cmsContents. Field names other than the three
     * constants are ignored. If a name or package field repeats, the later one overwrites the
     * earlier, while repeated tag fields keep appending to courseTag.
     */
    private fun refreshCmsCourse(cmsContents: MutableList<CmsContent>) {
        mCourseCards.clear()
        cmsContents.forEach {
            val courseCard = CmsFieldCourse()
            it.customFields?.forEach {
                LogUtil.debug("field name: ${it.fieldName}, field value: ${it.value}")
                when (it.fieldName) {
                    FIELD_COURSE_NAME -> {
                        val courseName = CmsUtil.getFirstCustomValue(it.value)
                        if (courseName != null)
                            courseCard.courseName = courseName.toString()
                    }
                    FIELD_COURSE_TAG -> {
                        // Every value of the tag field becomes one tag string, not just the first.
                        it.value?.forEach { tag ->
                            courseCard.courseTag.add(tag.toString())
                        }
                    }
                    FIELD_COURSE_PACKAGE -> {
                        val coursePackageAny = CmsUtil.getFirstCustomValue(it.value)
                        if (coursePackageAny != null) {
                            LogUtil.debug("DelegateAdapterCourseCard.coursePackage: $coursePackageAny")
                            // The package is read only when the first value is a Map. Numeric
                            // entries go through toString().toLong(), so "4900" becomes 4900L. A
                            // missing key sets that card field to null.
                            if (coursePackageAny is Map<*, *>) {
                                LogUtil.debug("DelegateAdapterCourseCard.coursePackage is CmsCoursePackage")
                                courseCard.apply {
                                    courseMealId = coursePackageAny["courseMealId"]?.toString()?.toLong()
                                    openCourseDate = coursePackageAny["openCourseDate"]?.toString()
                                    name = coursePackageAny["name"]?.toString()

                                    referencePrice = coursePackageAny["referencePrice"]?.toString()?.toLong()
                                    originalPrice = coursePackageAny["originalPrice"]?.toString()?.toLong()
                                    openTimeStamp = coursePackageAny["openTimeStamp"]?.toString()?.toLong()
                                }
                            }
                        }
                    }
                }
            }
            mCourseCards.add(courseCard)
        }
    }

    /**
     * Order matters: super must fill cmsContents before the cards are rebuilt from it.
     */
    override fun refreshCmsContents(data: CmsModule) {
        super.refreshCmsContents(data)
        refreshCmsCourse(this.cmsContents)
    }

    override fun viewBindData(holder: VH, position: Int) {
        val course = mCourseCards[position]
        LogUtil.debug("DelegateAdapterCourseCard.viewBindData: ${course.name}")
        (holder.getView(R.id.title) as TextView).text = course.courseName

        // Formats the open timestamp with the batch_id_format pattern. A null timestamp or a
        // NumberFormatException gives an empty string, which still fills the _batch template.
        val courseRound = try {
            if (course.openTimeStamp != null)
                TimeUtils.millis2String(course.openTimeStamp!!, context.getString(R.string.batch_id_format))
            else ""
        } catch (e: NumberFormatException) {
            ""
        }
        (holder.getView(R.id.iv_course_number) as TextView).text =
            context.getString(R.string._batch, courseRound)

        // Open time is the time_format text plus the weekday in parentheses, e.g. "<formatted
        // time> (<weekday>)". It falls back to an empty string like the batch label.
        val openCourseTime = try {
            if (course.openTimeStamp != null) {
                val time = course.openTimeStamp!!
                String.format(
                    "%s (%s)",
                    TimeUtils.millis2String(time, context.getString(R.string.time_format)),
                    TimeUtils.getChineseWeek(time)
                )
            } else
                ""
        } catch (e: NumberFormatException) {
            ""
        }
        (holder.getView(R.id.tv_course_time) as TextView).text =
            context.getString(R.string.openCourseTime, openCourseTime)

        // The tag layout is hidden when there are no tags, but its tags are still replaced so a
        // recycled view shows no stale ones.
        val tagView = (holder.getView(R.id.tag_layout) as TagContainerLayout).apply {
            tagTypeface = TypefaceUtils.getFont(context, "fonts/fzlantingyuan_75w.ttf")
            visibility = if (course.courseTag.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        tagView.tags = course.courseTag ?: emptyList()

        (holder.getView(R.id.price_current) as TextView).text =
            context.getString(R.string._price_current, course.originalPrice?.changeF2Y())
        (holder.getView(R.id.original_price) as TextView).text =
            context.getString(R.string._original_price, course.referencePrice?.changeF2Y())

        // A click listener is attached only when the image field has a jumpUrl. A click tracks the
        // event, routes with login required only when requireLogin is exactly true, and then
        // records the click.
        val cmsContent = cmsContents[position]
        val imageField = CmsUtil.getImageField(cmsContent)
        imageField.jumpUrl?.let {
            holder.getView<View>(R.id.item_view).setOnClickListener { view ->
                CmsManager.trackEvent("module_click", CmsUtil.getMarsData(cmsContent))
                CmsManager.handleRoute(imageField.requireLogin == true, it)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
        // Exposure is reported only when position falls inside cmsContents.
        if (cmsContents.isNotEmpty() && position >= 0 && position < cmsContents.size)
            exposure(cmsContents[position])
    }

    /**
     * Matches the number of contents after a refresh, because every content adds exactly one card.
     */
    override fun getItemCount(): Int = mCourseCards.size

    override fun getItemId(): Int = R.layout.item_course_view
}
