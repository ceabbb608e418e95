/*
 * Does the same content-to-card work as the first adapter but binds the v2 layout, with a
 * different display. The refresh path again rebuilds mCourseCards in cmsContents order, so both
 * lists are read by the same position. Binding differs in three ways. The reference price comes
 * from a preformatted string drawn with strike-through, and it is hidden with its divider when
 * blank. The open-time row is hidden unless the timestamp is positive. No batch label is shown.
 */
package com.i61.ailesson.cms.adapters

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.braririo.log.LogUtil
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.blankj.utilcode.util.TimeUtils
import com.i61.ailesson.R
import com.i61.ailesson.cms.data.CmsFieldCourse
import com.i61.ailesson.common.view.AILessonTagContainerLayout
import com.i61.base.util.TypefaceUtils
import com.i61.cms.CmsManager
import com.i61.cms.adapter.CmsBaseAdapter
import com.i61.cms.data.CmsContent
import com.i61.cms.data.CmsModule
import com.i61.cms.util.CmsUtil
import com.i61.cms.util.changeF2Y
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DelegateAdapterCourseCardCmsV2(context: Context, helper: BaseLayoutHelper, templateId: Long) :
    CmsBaseAdapter(context, helper, templateId) {

    /**
     * One card per content entry, rebuilt on each refresh; drives getItemCount.
     */
    private var mCourseCards: MutableList<CmsFieldCourse> = mutableListOf()

    companion object {
        const val FIELD_COURSE_PACKAGE = "coursePackage"
        const val FIELD_COURSE_NAME = "courseName"
        const val FIELD_COURSE_TAG = "courseTag"
    }

    /**
     * Unknown field names are skipped, and contents without custom fields still add an empty card
     * so positions line up.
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
                        it.value?.forEach { tag ->
                            courseCard.courseTag.add(tag.toString())
                        }
                    }
                    FIELD_COURSE_PACKAGE -> {
                        val coursePackageAny = CmsUtil.getFirstCustomValue(it.value)
                        if (coursePackageAny != null) {
                            LogUtil.debug("DelegateAdapterCourseCard.coursePackage: $coursePackageAny")
                            // Only a Map package is read. Numeric keys are parsed with toLong,
                            // while referencePriceStr is kept as raw text and shown unchanged.
                            if (coursePackageAny is Map<*, *>) {
                                LogUtil.debug("DelegateAdapterCourseCard.coursePackage is CmsCoursePackage")
                                courseCard.apply {
                                    courseMealId = coursePackageAny["courseMealId"]?.toString()?.toLong()
                                    openCourseDate = coursePackageAny["openCourseDate"]?.toString()
                                    name = coursePackageAny["name"]?.toString()

                                    referencePrice = coursePackageAny["referencePrice"]?.toString()?.toLong()
                                    referencePriceStr = coursePackageAny["referencePriceStr"]?.toString()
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
     * super stores the module's contents first; the cards are then derived from this.cmsContents.
     */
    override fun refreshCmsContents(data: CmsModule) {
        super.refreshCmsContents(data)
        refreshCmsCourse(this.cmsContents)
    }

    override fun viewBindData(holder: VH, position: Int) {
        val course = mCourseCards[position]
        LogUtil.debug("DelegateAdapterCourseCardV2.viewBindData: ${course.name}")
        (holder.getView(R.id.title) as TextView).text = course.courseName
        val tagView = (holder.getView(R.id.tag_layout) as AILessonTagContainerLayout).apply {
            tagTypeface = TypefaceUtils.getFont(context, "fonts/fzlantingyuan_75w.ttf")
            visibility = if (course.courseTag.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        tagView.setTags(course.courseTag)

        (holder.getView(R.id.price_current) as TextView).text = course.originalPrice?.changeF2Y()
        // A blank referencePriceStr hides the divider and clears the text, so a reused view does
        // not keep an earlier price.
        if (course.referencePriceStr.isNullOrBlank()) {
            holder.getView<View>(R.id.original_divide).visibility = View.GONE
            (holder.getView(R.id.original_price) as TextView).text = null
        } else {
            holder.getView<View>(R.id.original_divide).visibility = View.VISIBLE
            (holder.getView(R.id.original_price) as TextView).apply {
                text = course.referencePriceStr
                // The strike-through flag is OR-ed in, keeping the paint's other flags.
                paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }

        val openCourseTime = try {
            // Zero or negative timestamps count as absent, e.g. 0 gives "" and the row is hidden
            // below.
            if (course.openTimeStamp != null && course.openTimeStamp!! > 0) {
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
        // Hides the whole time row rather than filling the openCourseTime template with an empty
        // value.
        if (openCourseTime.isBlank()) {
            holder.getView<View>(R.id.course_time_content).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.course_time_content).visibility = View.VISIBLE
            (holder.getView(R.id.tv_course_time) as TextView).text =
                context.getString(R.string.openCourseTime, openCourseTime)
        }

        val cmsContent = cmsContents[position]
        val imageField = CmsUtil.getImageField(cmsContent)
        // The listener is set only for entries with a jumpUrl. Login is required only when
        // requireLogin is true, not when it is null.
        imageField.jumpUrl?.let {
            holder.getView<View>(R.id.item_view).setOnClickListener { view ->
                CmsManager.trackEvent("module_click", CmsUtil.getMarsData(cmsContent))
                CmsManager.handleRoute(imageField.requireLogin == true, it)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
        // Reports exposure for this entry only when position is within cmsContents.
        if (cmsContents.isNotEmpty() && position >= 0 && position < cmsContents.size)
            exposure(cmsContents[position])
    }

    /**
     * Equals the number of contents after the last refresh.
     */
    override fun getItemCount(): Int = mCourseCards.size

    override fun getItemId(): Int = R.layout.item_course_view_v2
}
