/*
 * Turns a CMS module's contents into a list of course cards and binds each card to a course-card
 * view. refreshCmsContents lets the base class load the module and then rebuilds mCourseCards from
 * each content's custom fields. getItemCount and viewBindData read that list, and viewBindData
 * also reads cmsContents at the same position for the click route and exposure. Because of this,
 * the two lists must stay index-aligned, and a refresh must come before binding.
 */
package com.i61.ailesson.cms.adapters

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.braririo.util.extend.isVOG
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.i61.ailesson.R
import com.i61.ailesson.cms.data.CmsFieldCourse
import com.i61.cms.CmsManager
import com.i61.cms.adapter.CmsBaseAdapter
import com.i61.cms.data.CmsContent
import com.i61.cms.data.CmsModule
import com.i61.cms.util.CmsUtil
import com.i61.cms.util.GlideUtil
import com.i61.cms.util.changeF2Y
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DelegateAdapterCourseCardCmsV4(context: Context, helper: BaseLayoutHelper, templateId: Long) :
    CmsBaseAdapter(context, helper, templateId) {

    private var mCourseCards = mutableListOf<CmsFieldCourse>()

    private var mCourseCoverHeight = 0

    init {
        // Cover height is a fixed ratio of the card width (screen minus side margins and paddings)
        val resources: Resources = ContextHolder.getContext().resources
        // Example: on a 1080 px screen where the dimensions resolve to 45 and 36 px, (1080 − 90 −
        // 72) × 0.36928105 = 918 × 0.36928105 ≈ 339 px.
        mCourseCoverHeight = ((ScreenUtils.getScreenWidth()
            .toFloat() - resources.getDimension(R.dimen.dp_15) * 2 - resources.getDimension(
            R.dimen.dp_12
        ) * 2) * 0.36928105f).toInt()
    }

    /**
     * Builds exactly one card per content, even when it has no custom fields, so card indices
     * match cmsContents indices. Field names that no branch matches are ignored.
     */
    private fun refreshCmsCourse(cmsContents: MutableList<CmsContent>) {
        mCourseCards.clear()
        cmsContents.forEach {
            val cmsFieldCourse = CmsFieldCourse()
            it.customFields?.forEach { field ->
                LogUtil.debug("field name: ${field.fieldName}, field value: ${field.value}")

                when (field.fieldName) {
                    FIELD_COURSE_NAME -> {
                        // Only the first value of the field is used. A repeated field name
                        // overwrites the earlier value, whereas tags accumulate.
                        CmsUtil.getFirstCustomValue(field.value)?.let {
                            cmsFieldCourse.courseName = it.toString()
                        }
                    }

                    FIELD_COURSE_TAG -> {
                        field.value?.forEach { value ->
                            cmsFieldCourse.courseTag.add(value.toString())
                        }
                    }

                    "image" -> {
                        CmsUtil.getFirstCustomValue(field.value)?.let {
                            cmsFieldCourse.coverUrl = it.toString()
                        }
                    }
                    FIELD_BUTTON_TEXT -> {
                        CmsUtil.getFirstCustomValue(field.value)?.let {
                            cmsFieldCourse.btnText = it.toString()
                        }
                    }

                    FIELD_COURSE_PACKAGE -> {
                        CmsUtil.getFirstCustomValue(field.value)?.let {
                            LogUtil.debug("DelegateAdapterCourseCard.coursePackage: $it")
                            // The package value is read only when it is a Map; any other shape
                            // leaves the package fields unset. A missing key assigns null to its
                            // field.
                            if (it is Map<*, *>) {
                                LogUtil.debug("DelegateAdapterCourseCard.coursePackage is CmsCoursePackage")
                                cmsFieldCourse.apply {
                                    courseMealId = it["courseMealId"]?.toString()?.toLong()
                                    openCourseDate = it["openCourseDate"]?.toString()
                                    name = it["name"]?.toString()
                                    referencePrice =
                                        it["referencePrice"]?.toString()?.toLong()
                                    referencePriceStr = it["referencePriceStr"]?.toString()
                                    originalPrice =
                                        it["originalPrice"]?.toString()?.toLong()
                                    openTimeStamp =
                                        it["openTimeStamp"]?.toString()?.toLong()
                                }
                            }
                        }
                    }
                }
            }

            mCourseCards.add(cmsFieldCourse)
        }
    }

    /**
     * Runs after super so that refreshCmsCourse parses the contents the base class now holds.
     */
    override fun refreshCmsContents(data: CmsModule) {
        super.refreshCmsContents(data)
        refreshCmsCourse(cmsContents)
    }

    override
    fun getItemCount(): Int {
        return mCourseCards.size
    }

    override
    fun getItemId(): Int {
        return R.layout.item_course_view_v4
    }

    override
    fun viewBindData(holder: VH, position: Int) {
        var timeDesc = ""

        val courseCard = mCourseCards[position]
        LogUtil.debug("DelegateAdapterCourseCardV2.viewBindData: ${courseCard.name}")

        val placeHolderImageView = holder.getView(R.id.iv_place_holder) as ImageView
        val imageView = holder.getView(R.id.iv_course_cover) as ImageView
        // Forces the cover to the height computed in init, whatever height the layout gives it.
        imageView.layoutParams?.height = mCourseCoverHeight
        // isVOG is called with true before loading and with false only in onSucceeded, so a failed
        // load leaves the placeholder in its first state.
        placeHolderImageView.isVOG(true)
        GlideUtil.loadPicSupportGif(imageView, courseCard.coverUrl, object : GlideUtil.CallBack {
            override
            fun onSucceeded() {
                placeHolderImageView?.isVOG(false)
            }

            override fun onLoadFailed() {
            }
        })

        holder.getView<View>(R.id.title).let {
            (it as TextView).text = courseCard.courseName
        }

        // A timestamp of zero or below is treated as absent, which yields an empty time string.
        val openTimeStamp = courseCard.openTimeStamp?.takeIf { it > 0 }
        // If formatting throws NumberFormatException, the time part falls back to empty and the
        // tags may still fill the line.
        timeDesc = try {
            var time = ""

            openTimeStamp?.let {
                val timeStr: String =
                    TimeUtils.millis2String(it, context.getString(R.string.time_format));
                val week: String? = TimeUtils.getChineseWeek(it)
                // Produces the formatted time followed by the weekday in parentheses.
                time = "$timeStr" + " ($week)"
            }
            time
        } catch (e: NumberFormatException) {
            ""
        }

        // Wraps the time in the opening-time template only when a time exists, so tags alone are
        // never wrapped.
        if (timeDesc.isNotBlank()) {
            timeDesc = context.getString(
                R.string.openCourseTime,
                timeDesc
            )
        }

        // Append the non-empty tags, separated by a middle dot
        if (courseCard.courseTag.size > 0) {
            // Example: time "X" with tags ["A", "", "B"] gives "X·A·B". Empty tags are skipped,
            // and each kept tag gets a leading dot when it follows the time or is not the first
            // tag.
            val shouldAddSpliter = timeDesc.isNotEmpty()
            courseCard.courseTag.forEachIndexed { index, tag ->
                tag?.takeIf { it.isNotEmpty() }?.let {
                    if ((index == 0 && shouldAddSpliter) || index > 0) {
                        timeDesc += "·"
                    }
                    timeDesc += it
                }
            }
        }

        // When there is neither a time nor a tag, the line is removed from layout with GONE.
        if (timeDesc.isBlank()) {
            holder.getView<View>(R.id.tv_course_time).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.tv_course_time).let {
                (it as TextView).text = timeDesc
            }

            holder.getView<View>(R.id.tv_course_time).visibility = View.VISIBLE
        }

        // The shown price is originalPrice passed through changeF2Y; a null price sets null text.
        // The text size is three times the sp_9 dimension.
        val importantPriceTextView = holder.getView(R.id.price_current) as TextView?
        importantPriceTextView?.apply {
            importantPriceTextView.text = courseCard?.originalPrice?.let { changeF2Y(it) }
            importantPriceTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ContextHolder.getContext().resources!!.getDimension(R.dimen.sp_9) * 3
            )
        }

        val topAction = courseCard.btnText ?: ""
        val topActionBlock = holder.getView<View>(R.id.v_course_card_action_container)
        // INVISIBLE hides the button but keeps its space, so cards with and without an action keep
        // the same layout.
        if (topAction.isEmpty()) {
            topActionBlock?.visibility = View.INVISIBLE
        } else {
            topActionBlock?.visibility = View.VISIBLE
            holder.getView<View>(R.id.tv_action).let {
                (it as TextView).text = topAction
            }
        }

        // Relies on the cards and cmsContents sharing indices, as built in refreshCmsCourse.
        val cmsContent = cmsContents[position]
        val imageField = CmsUtil.getImageField(cmsContent)
        val jumpUrl = imageField.jumpUrl
        // The click listener is attached only when the image field has a jump URL.
        jumpUrl?.let {
            holder.getView<View>(R.id.item_view).setOnClickListener {
                CmsManager.trackEvent("module_click", CmsUtil.getMarsData(cmsContent))

                // A null requireLogin counts as false, so the route opens without requiring login.
                CmsManager.handleRoute(imageField.requireLogin == true, jumpUrl)

                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        // Reports exposure for this content only when the position is a valid index.
        if (cmsContents.isNotEmpty() && position in cmsContents.indices) {
            exposure(cmsContents[position])
        }
    }

    /**
     * Keys compared against each custom field's fieldName in refreshCmsCourse; the cover field is
     * matched by the literal "image".
     */
    companion object {
        const val FIELD_COURSE_NAME = "courseName"
        const val FIELD_COURSE_TAG = "courseTag"

        const val FIELD_BUTTON_TEXT = "buttonText"

        const val FIELD_COURSE_PACKAGE = "coursePackage"

    }
}
