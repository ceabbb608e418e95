/*
 * Turns CMS module content into course cards for a vlayout-based list. refreshCmsContents lets the
 * base adapter store the module's contents, then refreshCmsCourse rebuilds mCourseCards with one
 * card per content entry, read from named custom fields. viewBindData binds by position: it reads
 * mCourseCards for display and cmsContents at the same index for click routing and exposure, so
 * both lists must stay index-aligned. Tag colors come from a fixed palette built in init and
 * cycled per tag.
 */
package com.i61.ailesson.cms.adapters

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.braririo.util.extend.getMarginLp
import com.braririo.util.extend.isVOG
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
import com.i61.cms.util.GlideUtil
import com.i61.cms.util.changeF2Y
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DelegateAdapterCourseCardCmsV3(
    context: Context,
    helper: BaseLayoutHelper,
    templateId: Long
) : CmsBaseAdapter(context, helper, templateId) {
    /**
     * Rebuilt wholesale on each refresh; its size drives getItemCount.
     */
    private var mCourseCards = mutableListOf<CmsFieldCourse>()

    companion object {
        const val FIELD_COURSE_NAME = "courseName"
        const val FIELD_COURSE_PACKAGE = "coursePackage"
        const val FIELD_COURSE_TAG = "courseTag"
    }

    /**
     * Each entry is a four-int array built by addColor, picked per tag by index.
     */
    private var mTagRandomColorList = mutableListOf<IntArray>()

    /**
     * Clears and then adds one card for every content, even one with no recognized fields, so card
     * i always pairs with content i.
     */
    private fun refreshCmsCourse(cmsContents: List<CmsContent>) {
        mCourseCards.clear()

        cmsContents.forEach { content ->
            val card = CmsFieldCourse()
            // A null customFields list leaves the card with its default values.
            content.customFields?.forEach { field ->
                LogUtil.debug("field name: ${field.fieldName}, field value: ${field.value}")
                when (field.fieldName) {
                    FIELD_COURSE_NAME -> {
                        // Only the first custom value is used, stored as its string form.
                        CmsUtil.getFirstCustomValue(field.value)?.let { card.courseName = it.toString() }
                    }

                    "image" -> {
                        CmsUtil.getFirstCustomValue(field.value)?.let { card.coverUrl = it.toString() }
                    }

                    FIELD_COURSE_PACKAGE -> {
                        // Only a Map value is read; any other type leaves the package fields
                        // unset. Numeric entries are parsed with toString().toLong(), so they must
                        // render as plain integers.
                        CmsUtil.getFirstCustomValue(field.value)?.let { it ->
                            LogUtil.debug("DelegateAdapterCourseCard.coursePackage: $it")
                            if (it is Map<*, *>) {
                                LogUtil.debug("DelegateAdapterCourseCard.coursePackage is CmsCoursePackage")
                                card.courseMealId = it["courseMealId"]?.toString()?.toLong()
                                card.openCourseDate = it["openCourseDate"]?.toString()
                                card.name = it["name"]?.toString()
                                card.referencePrice = it["referencePrice"]?.toString()?.toLong()
                                card.referencePriceStr = it["referencePriceStr"]?.toString()
                                card.originalPrice = it["originalPrice"]?.toString()?.toLong()
                                card.openTimeStamp = it["openTimeStamp"]?.toString()?.toLong()
                            }
                        }
                    }

                    FIELD_COURSE_TAG -> {
                        // Unlike the other fields, every value here is appended, not only the
                        // first.
                        field.value?.forEach { tag ->
                            card.courseTag.add(tag.toString())
                        }
                    }

                    else -> {

                    }
                }
            }

            mCourseCards.add(card)
        }
    }

    init {
        // Three palette entries, so a fourth tag reuses the first entry's colors.
        addColor("#FFFFF3E0", "#FFFF9C00")
        addColor("#E9F4FD", "#49A7EF")
        addColor("#EEFAE7", "#54C212")
    }

    /**
     * Places the background color in slots 0, 1 and 3 and the text color in slot 2, in the order
     * setTags receives them.
     */
    private fun addColor(bgColor: String, txtColor: String) {
        val colors = intArrayOf(
            Color.parseColor(bgColor),
            Color.parseColor(bgColor),
            Color.parseColor(txtColor),
            Color.parseColor(bgColor)
        )
        mTagRandomColorList.add(colors)
    }

    /**
     * The super call runs first so cmsContents holds the new module's contents before the cards
     * are rebuilt from it.
     */
    override fun refreshCmsContents(data: CmsModule) {
        super.refreshCmsContents(data)

        refreshCmsCourse(cmsContents)
    }


    override fun viewBindData(holder: VH, position: Int) {
        val course = mCourseCards[position]
        LogUtil.debug("DelegateAdapterCourseCardV2.viewBindData: ${course?.name}\uff0c  ${course?.coverUrl}")
        val ivPlace = holder.getView(R.id.iv_place_holder) as ImageView
        val ivCover = holder.getView(R.id.iv_course_cover) as AppCompatImageView
        // The placeholder stays visible until Glide reports success; a failed load leaves it
        // shown.
        ivPlace.isVOG(true)
        GlideUtil.loadPicSupportGif(ivCover, course.coverUrl, object : GlideUtil.CallBack {
            override fun onSucceeded() {
                ivPlace.isVOG(false)
            }

            override fun onLoadFailed() {}
        })

        (holder.getView(R.id.title) as TextView).text = course.courseName

        course.openTimeStamp.let {
            var openTimeStr: String? = null
            try {
                // Only a positive timestamp gives a date, formatted with time_format and followed
                // by the weekday in parentheses.
                if (it != null && it > 0) {
                    openTimeStr = TimeUtils.millis2String(
                        it.toLong(),
                        context.getString(R.string.time_format)
                    ) + " (" + TimeUtils.getChineseWeek(it.toLong()) + ")"
                }
            } catch (_: NumberFormatException) {

            }

            // A null or non-positive timestamp leaves the string null, which hides the time row.
            if (openTimeStr.isNullOrBlank()) {
                holder.getView<View>(R.id.tv_course_time).visibility = View.GONE
            } else {
                (holder.getView(R.id.tv_course_time) as TextView).text =
                    context.getString(R.string.openCourseTime, openTimeStr)
                holder.getView<View>(R.id.tv_course_time).visibility = View.VISIBLE
            }
            val tagLayout =
                holder.getView(R.id.tag_layout) as AILessonTagContainerLayout
            // The tag row's top margin follows the time row: dp_8 when it is visible, dp_7 when it
            // is gone.
            val marginStartResId =
                if (holder.getView<View>(R.id.tv_course_time).visibility == View.VISIBLE)
                    R.dimen.dp_8 else R.dimen.dp_7
            tagLayout.getMarginLp()
                ?.apply { topMargin = ContextHolder.getContext().resources.getDimension(marginStartResId).toInt() }
            tagLayout.apply {
                setTagTypeface(TypefaceUtils.getFont(context, "fonts/fzlantingyuan_75w.ttf"))
                visibility = if (course.courseTag.isNullOrEmpty()) View.GONE else View.VISIBLE
                course.courseTag?.let { tags ->
                    val colors = mutableListOf<IntArray>()
                    // Colors are chosen by tag index modulo palette size: with 3 entries, tags 0
                    // to 4 get entries 0, 1, 2, 0, 1.
                    val modNum = mTagRandomColorList.size
                    for (i in tags.indices) {
                        colors.add(mTagRandomColorList[i % modNum])
                    }
                    setTags(tags, colors)
                }
            }
        }

        (holder.getView(R.id.price_current) as TextView).text =
            course.originalPrice?.changeF2Y()

        // The raw content at the same position supplies the jump target and tracking data.
        val content = cmsContents[position]
        val imgField = CmsUtil.getImageField(content)
        // Without a jumpUrl no click listener is set here.
        imgField.jumpUrl?.let { url ->
            holder.getView<View>(R.id.item_view)
                .setOnClickListener { view ->
                    CmsManager.trackEvent("module_click", CmsUtil.getMarsData(content))
                    // A null requireLogin counts as false.
                    CmsManager.handleRoute((imgField.requireLogin == true), url)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
        }

        // Exposure is reported only when the position falls inside cmsContents.
        if (cmsContents.isNotEmpty() && position in cmsContents.indices) {
            exposure(cmsContents[position])
        }

    }

    /**
     * The count follows the parsed cards, which match cmsContents one to one after a refresh.
     */
    override fun getItemCount() = mCourseCards.size
    override fun getItemId() = R.layout.item_course_view_v3
}
