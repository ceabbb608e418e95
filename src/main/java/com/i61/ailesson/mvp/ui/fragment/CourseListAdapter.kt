/*
 * Binds a vertical list of course cards whose data lives in CourseFragment.mCourses, so the
 * fragment owns the list and this adapter only reads it. Each entry is a Lesson card with lock,
 * reward, teacher, certificate and TV-style overlays, or a PrepareData card with a smaller layout.
 * viewBindData picks a branch by runtime type, fills the views, and wires click listeners that
 * first send tracking through the fragment's exposureUtil and then navigate. It uses helpers on
 * the fragment such as ensureParentMonitor, jump2CourseVideo and fetchMarkImg. The fragment must
 * notify the adapter after it changes mCourses, because item count and types are read live.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.braririo.util.CheckUtil
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.TimeUtils
import com.i61.ailesson.R
import com.i61.ailesson.adapters.BaseMultiTypeAdapter
import com.i61.ailesson.common.ui.activity.AICommonVideoActivity
import com.i61.ailesson.common.util.VideoMediaInfoUtils
import com.i61.ailesson.common.view.CourseStatusView
import com.i61.ailesson.mvp.ui.activity.PrepareActivity
import com.i61.airouter.AppRouter
import com.i61.aiutil.constant.CourseConstant
import com.i61.aiutil.entity.bean.CourseTable
import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.entity.bean.PrepareData
import com.i61.aiutil.entity.net.request.UpdateLessonStatusRequest
import com.i61.base.util.GlideUtil
import com.i61.base.util.ToastUtil
import com.makeramen.roundedimageview.RoundedImageView

class CourseListAdapter(
    helper: LinearLayoutHelper,
    private val courseFragment: CourseFragment,
    context: Context
) :
    BaseMultiTypeAdapter(context, helper) {

    /**
     * Returns the fragment's prepare-card type for PrepareData entries and position masked to 0..7
     * for everything else, so position 10 gives 2 and position 8 gives 0. All masked values still
     * map to item_course in getItemLayout.
     */
    override fun getItemViewType(position: Int): Int =
        if (CheckUtil.checkListIsValid(courseFragment.mCourses) && courseFragment.mCourses[position] is PrepareData) {
            courseFragment.prepareCardViewType
        } else {
            position and 0x7
        }

    @SuppressLint("StringFormatMatches", "SetTextI18n")
    override fun viewBindData(holder: VH?, position: Int) {
        // Every entry reaching this method must be a CourseTable, or the cast below throws. The
        // entry is read before the holder null check, so an out-of-range position fails even when
        // the holder is null.
        val item = courseFragment.mCourses[position]
        if (null == holder) {
            return
        }
        val courseData = item as CourseTable
        if (courseData is Lesson) {
            // The add-teacher block is shown only for bindTeacherWxStatus 1 or 2. Any other value
            // hides it, and the text chosen below is then never seen.
            holder.getView<View>(R.id.lay_add_teacher).visibility =
                if (courseData.bindTeacherWxStatus == 1 || courseData.bindTeacherWxStatus == 2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // Status 1 uses the config's forced tip and status 2 its normal tip. A null config
            // field, or any other status, falls back to the add_teacher_tips string resource.
            val teacherTips = when (courseData.bindTeacherWxStatus) {
                1 -> courseFragment.mBindTeacherConfig.forceTips
                    ?: context.resources.getString(R.string.add_teacher_tips)
                2 -> courseFragment.mBindTeacherConfig.tips
                    ?: context.resources.getString(R.string.add_teacher_tips)
                else -> context.resources.getString(R.string.add_teacher_tips)
            }
            // Follows the same status 1 / status 2 / fallback rule as the tips, using the
            // add_teacher3 resource as the default label.
            val buttonName = when (courseData.bindTeacherWxStatus) {
                1 -> courseFragment.mBindTeacherConfig.forceButtonName
                    ?: context.resources.getString(R.string.add_teacher3)
                2 -> courseFragment.mBindTeacherConfig.buttonName
                    ?: context.resources.getString(R.string.add_teacher3)
                else -> context.resources.getString(R.string.add_teacher3)
            }
            holder.getView<TextView>(R.id.tv_add_teacher)?.text = buttonName
            holder.getView<TextView>(R.id.tv_add_teacher_tips)?.text = teacherTips

            holder.getView<FrameLayout>(R.id.fl_course)?.setOnClickListener(
                CourseCardClickListener(courseFragment, courseData, position)
            )

            // The reward badge needs a non-zero taskReward and a teacher status of 1 or 2. For
            // example, a reward of 5 with status 2 shows "+5", while the same reward with status 0
            // hides the badge.
            if (courseData.taskReward == 0 || (courseData.bindTeacherWxStatus != 1 && courseData.bindTeacherWxStatus != 2)) {
                holder.getView<LinearLayout>(R.id.ll_jinbi).visibility = View.GONE
            } else {
                holder.getView<LinearLayout>(R.id.ll_jinbi).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_jinbi).text = "+" + courseData.taskReward
            }
            // Computed once per bind and captured by the click lambdas below, so clicks report the
            // location this bind computed.
            val reallyExposureItemLocation = courseFragment.exposureUtil.reallyExposureItemLocation(courseFragment.mExposures, courseData)
            // This writes into the shared data object in mCourses, not just into the view.
            courseData.tabNameType = courseFragment.tabNameType()
            // lockCourseTime is expected to be epoch milliseconds in text form. A null value or a
            // non-numeric string both yield null, and the lock labels further down then fall back
            // to the buycourse string.
            val lockFmDate = try {
                courseData.lockCourseTime?.let {
                    TimeUtils.millis2String(
                        it.toLong(),
                        courseFragment.getString(R.string.lock_with_week_format)
                    )
                }
            } catch (e: NumberFormatException) {
                null
            }

            // Tracking always runs first. After that, a locked card (lockStatus 0) only shows a
            // toast, subCourseType 1 opens the single-video player, and every other card goes
            // through jump2CourseVideo.
            holder.getView<View>(R.id.item_view).setOnClickListener {

                courseFragment.exposureUtil.trackClickCourse(
                    courseData,
                    reallyExposureItemLocation,
                    courseFragment.pageTitle
                )
                if (courseData.lockStatus == 0) {
                    ToastUtil.showCenter(R.string.course_locked)
                } else if (courseData.subCourseType == 1) {
                    // The status-update request is sent only for new lessons that have a
                    // userCourseId. The player is opened in either case.
                    val userCourseId = if (courseData.isNew) {
                        courseData.userCourseId?.toLong()
                    } else null
                    if (userCourseId != null) {
                        courseFragment.mPresenter?.updateLessonStatus(
                            UpdateLessonStatusRequest(
                                16, userCourseId
                            )
                        )
                    }
                    // Navigation is wrapped in ensureParentMonitor, so the fragment decides
                    // whether and when the block runs.
                    courseFragment.ensureParentMonitor {
                        AICommonVideoActivity.jump2PlaySingleVideo(
                            VideoMediaInfoUtils.convertToVideoMediaInfo(
                                courseData,
                                "首页-上课",
                                courseFragment.getTabName(),
                                3
                            )
                        )
                    }
                } else {
                    courseFragment.ensureParentMonitor {
                        courseFragment.jump2CourseVideo(
                            courseData,
                            reallyExposureItemLocation,
                            lockFmDate
                        )
                    }
                }
            }

            holder.getView<FrameLayout>(R.id.fl_course)?.setOnClickListener(
                CourseCardExposureClickListener(courseFragment,courseData, reallyExposureItemLocation)
            )

            // The done badge appears only for courseStatus 31.
            holder.getView<RoundedImageView>(R.id.img_done)!!
                .setVisibility(if (courseData.courseStatus == 31) View.VISIBLE else View.GONE)
            GlideUtil.loadPicture(
                holder.getView<ImageView>(R.id.img_courseImgUrl)!!,
                courseData.courseImgUrl.trim(),
                R.mipmap.pic_placeholder_class
            )
            val courseListTitle = courseData.courseListTitle
            // When the card is new, the list title shows the new_lock label without parsing.
            // Otherwise the title is read as epoch milliseconds: today gives the today label, any
            // other day gives the formatted date plus the week name, and unparsable text hides the
            // button.
            if (courseListTitle.isNullOrEmpty()) {
                holder.getView<TextView>(R.id.btn_course_list_all)!!.setVisibility(View.GONE)
            } else {
                val v = holder.getView<TextView>(R.id.btn_course_list_all)!!
                v.setVisibility(View.VISIBLE)
                if (courseData.isNew) {
                    v.setText(courseFragment.getString(R.string.new_lock))
                } else {
                    try {
                        if (TimeUtils.isToday(courseListTitle.toLong())) {
                            v.setText( courseFragment.getString(R.string.course_list_today))
                        } else {
                            val courseListTitleDate = TimeUtils.millis2String(
                                courseListTitle.toLong(),
                                courseFragment.getString(R.string.date_format)
                            )
                            val weekName =
                                TimeUtils.getChineseWeek(courseListTitle.toLong())
                            v.setText("$courseListTitleDate $weekName")
                        }
                    } catch (e: Exception) {
                        v.setVisibility(View.GONE)
                    }
                }
            }
            holder.getView<TextView>(R.id.tv_course_stage)!!.setText(
                CourseConstant.getCourseTypeName(courseData.courseType) + courseData.courseStageCode
            )
            // The lesson number is left blank for subCourseType 2.
            holder.getView<TextView>(R.id.tv_course_num)!!.setText(
                if (courseData.subCourseType != 2)
                    CourseConstant.getLessonNum(
                        courseData.courseCategoryId,
                        courseData.courseType,
                        courseData.lessonNum
                    ) else ""
            )
            holder.getView<TextView>(R.id.tv_courseTitle)!!.setText(courseData.courseTitle.trim())
            courseFragment.fetchMarkImg(
                holder.getView<ImageView>(R.id.img_category)!!,
                courseData.markUrl
            )
            // The text is cleared because views are recycled. isNewComment takes precedence over
            // isNew. INVISIBLE rather than GONE keeps the tag's space in the layout when neither
            // flag is set.
            val imgNewTv = holder.getView<TextView>(R.id.img_course_tag)!!
            imgNewTv.text = ""
            if (courseData.isNewComment) {
                imgNewTv.setBackgroundResource(R.mipmap.img_newcomment)
                imgNewTv.setVisibility(View.VISIBLE)
            } else {
                imgNewTv.setBackgroundResource(R.mipmap.img_new)
                imgNewTv.setVisibility(if (courseData.isNew) View.VISIBLE else View.INVISIBLE)
            }
            // uploadCanReward is passed as a boolean that is true only when its value equals 1.
            holder.getView<CourseStatusView>(R.id.course_status_view)!!.setCourseStatusPhase(
                courseData.courseStatus,
                1 == courseData.uploadCanReward,
                courseData.courseCategoryId,
                courseData.courseType,
                courseData.ageStageId
            )
            // The certificate entry needs both uploadCanReward 1 and courseStatus 3. Its click
            // tracks first and then opens the works page through ensureParentMonitor.
            val showCertificate =
                1 == courseData.uploadCanReward && 3 == courseData.courseStatus
            val layUploadCanReward = holder.getView<View>(R.id.lay_uploadCanReward)
            if (showCertificate) {
                layUploadCanReward.setVisibility(View.VISIBLE)
                layUploadCanReward.setOnClickListener {
                    courseFragment.exposureUtil.trackClickCardCertificate(courseData, reallyExposureItemLocation)
                    courseFragment.ensureParentMonitor {
                        courseFragment.jump2CourseOpenWorks(courseData, reallyExposureItemLocation, lockFmDate)
                    }
                }
            } else {
                layUploadCanReward.setVisibility(View.GONE)
            }

            // subCourseType 1 cards show the TV-style cover and content overlay. Other cards hide
            // both, and their lock state uses to_unlock_lay instead of tv_unlock_lay.
            if (courseData.subCourseType == 1) {
                holder.getView<ImageView>(R.id.tv_cover)?.let {
                    val url = courseData.courseImgUrl.trim()
                    GlideUtil.loadPicture(
                        it,
                        if (RegexUtils.isURL(url)) url else null,
                        R.mipmap.pic_placeholder_class
                    )
                }
                holder.getView<View>(R.id.tv_card).visibility = View.VISIBLE
                holder.getView<View>(R.id.lay_tv_content).visibility = View.VISIBLE
                // This id comes from the com.i61.im resource class rather than this module's R.
                holder.getView<TextView>(com.i61.im.R.id.tv_title)!!.text =
                    courseData.courseTitle.trim()
                holder.getView<TextView>(R.id.tv_text2)!!.text =
                    CourseConstant.getCourseTypeName(courseData.courseType) + courseData.courseStageCode + " " +
                            CourseConstant.getLessonNum(
                                courseData.courseCategoryId,
                                courseData.courseType,
                                courseData.lessonNum
                            )
                // Both branches set the overlay visibility explicitly, so a recycled holder never
                // keeps the lock state of the previous item bound to it.
                if (courseData.lockStatus == 0) {
                    holder.getView<View>(R.id.tv_unlock_lay)
                        .setVisibility(View.VISIBLE)
                    holder.getView<TextView>(R.id.tv_cover_lock_text)!!.text =
                        lockFmDate ?: courseFragment.getString(R.string.buycourse)
                } else {
                    holder.getView<View>(R.id.tv_unlock_lay)
                        .setVisibility(View.GONE)
                }
            } else {
                holder.getView<View>(R.id.tv_card).visibility = View.GONE
                holder.getView<View>(R.id.lay_tv_content).visibility = View.GONE
                if (courseData.lockStatus == 0) {
                    holder.getView<View>(R.id.to_unlock_lay)
                        .setVisibility(View.VISIBLE)
                    holder.getView<TextView>(R.id.tv_lock_text)!!.text =
                        lockFmDate ?: courseFragment.getString(R.string.buycourse)
                } else {
                    holder.getView<View>(R.id.to_unlock_lay)
                        .setVisibility(View.GONE)
                }
            }
        }else if (courseData is PrepareData) {
            val reallyExposureItemLocation =
                courseFragment.exposureUtil.reallyExposureItemLocation(courseFragment.mExposures, courseData)
            GlideUtil.loadPicture(
                holder.getView<ImageView>(R.id.img_courseImgUrl)!!,
                courseData.picUrl?.trim(),
                R.mipmap.pic_placeholder_class
            )
            holder.getView<TextView>(R.id.tv_courseTitle)!!.text =
                courseData.title?.trim()
            holder.getView<TextView>(R.id.tv_course_stage)!!.text =
                CourseConstant.getCourseTypeName(courseData.courseType) + (courseData.courseStageCode ?: "")
            courseFragment.fetchMarkImg(
                holder.getView<ImageView>(R.id.img_category)!!,
                courseData.markUrl
            )
            // Prepare cards never show the new or new-comment tag.
            holder.getView<View>(R.id.img_course_tag)!!.visibility = View.GONE
            // Uses the same millisecond parsing as lesson cards, but without the new_lock
            // shortcut. Parse errors hide the button.
            if (courseData.courseListTitle.isNullOrEmpty()) {
                holder.getView<TextView>(R.id.btn_course_list_all)!!.setVisibility(View.GONE)
            } else {
                val v = holder.getView<TextView>(R.id.btn_course_list_all)!!
                v.setVisibility(View.VISIBLE)
                try {
                    if (TimeUtils.isToday(courseData.courseListTitle!!.toLong())) {
                        v.setText(courseFragment.getString(R.string.course_list_today))
                    } else {
                        val courseListTitleDate = TimeUtils.millis2String(
                            courseData.courseListTitle!!.toLong(),
                            courseFragment.getString(R.string.date_format)
                        )
                        val weekName =
                            TimeUtils.getChineseWeek(courseData.courseListTitle!!.toLong())
                        v.setText("$courseListTitleDate $weekName")
                    }
                } catch (e: Exception) {
                    v.setVisibility(View.GONE)
                }
            }
            // Tracking runs before navigation. A missing or empty link opens PrepareActivity with
            // the card data; otherwise the link is passed to AppRouter.
            holder.getView<View>(R.id.item_view).setOnClickListener {
                courseFragment.exposureUtil.trackPrepareCardView(
                    courseData,
                    reallyExposureItemLocation,
                    courseFragment.pageTitle
                )
                val cardLink = courseData.link
                if (cardLink.isNullOrEmpty()) {
                    PrepareActivity.jump2PrepareActivity(courseData)
                } else {
                    AppRouter.get().handle(courseData.link)
                }
            }
        }
    }

    /**
     * The count comes straight from the fragment's list, so it changes as soon as the fragment
     * mutates mCourses.
     */
    override fun getItemCount(): Int {
        return courseFragment.mCourses.size
    }

    /**
     * Only two layouts exist. prepareCardViewType must lie outside 0..7, or lesson positions that
     * mask to it would inflate the prepare layout.
     */
    override fun getItemLayout(viewType: Int): Int {
        return if (viewType == courseFragment.prepareCardViewType) {
            R.layout.item_course_prepare_card_v2
        } else {
            R.layout.item_course
        }
    }
}
