/*
 * Binds each upcoming-class entry from the fragment's page object into an item_course row inside a
 * vlayout LinearLayoutHelper section. The adapter keeps no list of its own: the item count and
 * each bound bean are read from fragment.mCoursePageObj on every call, so the fragment must set
 * that object before layout and notify the adapter when it changes. Binding first writes the
 * exposure position and tab type back onto the bean. It then fills the card according to purchase
 * state, sub-course type and teacher-binding status. Clicks go to fragment methods for the buy
 * dialog, the add-teacher flow and click tracking.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.RegexUtils
import com.i61.ailesson.R
import com.i61.ailesson.common.view.CourseStatusView
import com.i61.aiutil.constant.CourseConstant
import com.i61.base.listener.OnMultiClickListener
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.GlideUtil
import com.i61.base.util.ToastUtil

class CourseForecastAdapter(helper: LinearLayoutHelper?, private val fragment: CourseFragment, context: Context?) :
    BaseAdapter(context, helper) {
    @SuppressLint("StringFormatMatches", "SetTextI18n")
    override fun viewBindData(holder: VH, position: Int) {
        // If the page object, response, list or element is null, the let block is skipped and no
        // view of this holder is touched.
        fragment.mCoursePageObj?.upComingClassesListResponse?.dataList?.get(position)?.let { bean ->
            bean.locationOrder = fragment.exposureUtil.reallyExposureItemLocation(fragment.mExposures, bean)
            bean.tabNameType = fragment.tabNameType()
            //第一条“所有课程”显示
            if (position == 0) {
                val textview = holder.getView(R.id.btn_course_list_all) as TextView
                textview.text = fragment.getString(R.string.course_forecast)
                textview.visibility = View.VISIBLE
            } else {
                (holder.getView(R.id.btn_course_list_all) as TextView).visibility = View.GONE
            }
            GlideUtil.loadPicture(holder.getView(R.id.img_courseImgUrl) as ImageView,
                bean.courseImgUrl?.trim(),
                R.mipmap.pic_placeholder_class)
            (holder.getView(R.id.tv_courseTitle) as TextView).text = bean.courseTitle?.trim()
            (holder.getView(R.id.tv_course_stage) as TextView).text =
                CourseConstant.getCourseTypeName(bean.courseType) + (bean.courseStageCode ?: "")
            (holder.getView(R.id.tv_course_num) as TextView).text =
                if (bean.subCourseType != 2) CourseConstant.getLessonNum(bean.courseCategoryId,
                    bean.courseType,
                    bean.lessonNum) else ""
            //标签
            fragment.fetchMarkImg(holder.getView(R.id.img_category) as ImageView, bean.markUrl)

            (holder.getView(R.id.course_status_view) as CourseStatusView).setCourseStatusPhase(
                0,
                false,
                bean.courseCategoryId,
                bean.courseType,
                bean.courseAgeStage ?: 0
            )
            //购买状态 1 -- 已购 0 未购
            var txtBuyTag = bean.unLockTimeWeekNum?.let { "${it}解锁" }
            // Status 1 replaces the unlock text with the configured forced label, or the default
            // when that is null; for example unLockTimeWeekNum 3 gives "3解锁", but status 1
            // overrides it. This tag is used only by the purchased branch.
            if (bean.bindTeacherWxStatus == 1) {
                txtBuyTag = fragment.mBindTeacherConfig.forceTextName ?: "待添加老师"
            }
            // isPurchased is matched against Long literals. Any other value, including null,
            // matches neither branch, so the lock texts and the item click listener stay as an
            // earlier binding left them.
            when (bean.isPurchased) {
                1L -> {
                    (holder.getView(R.id.tv_lock_text) as TextView).text = txtBuyTag
                    (holder.getView(R.id.tv_cover_lock_text) as TextView).text = txtBuyTag
                    holder.getView<View>(R.id.item_view).setOnClickListener {
                        // A purchased item needs all three popup fields to open the buy dialog;
                        // otherwise it shows the locked toast. Tracking runs after either outcome.
                        if (bean.popupCoverUrl.isNullOrEmpty() || bean.popupMessage.isNullOrEmpty() || bean.purchaseUrl.isNullOrEmpty()) {
                            ToastUtil.showCenter(R.string.course_locked)
                        } else {
                            fragment.showCourseBuyDialog(bean)
                        }
                        fragment.exposureUtil.trackClickCoursePreview(bean,
                            bean.locationOrder,
                            fragment.pageTitle)
                    }
                }
                0L -> {
                    (holder.getView(R.id.tv_lock_text) as TextView).text =
                        fragment.getString(R.string.buycourse)
                    (holder.getView(R.id.tv_cover_lock_text) as TextView).text =
                        fragment.getString(R.string.buycourse)
                    // An unpurchased item tracks the click first, then requires the cover, message
                    // and purchase URL before showing the dialog. If any is missing it shows
                    // load_error.
                    holder.getView<View>(R.id.item_view).setOnClickListener {
                        //点击埋点
                        fragment.exposureUtil.trackClickCoursePreview(bean,
                            bean.locationOrder,
                            fragment.pageTitle)
                        if (bean.popupCoverUrl.isNullOrEmpty() || bean.popupMessage.isNullOrEmpty()) {
                            fragment.showMessage(fragment.getString(R.string.load_error))
                        } else {
                            if (bean.purchaseUrl.isNullOrEmpty()) {
                                fragment.showMessage(fragment.getString(R.string.load_error))
                            } else {
                                fragment.showCourseBuyDialog(bean)
                            }
                        }
                    }
                    // This call runs during binding, not on a click, so the buy dialog opens each
                    // time this row is bound while popUpSwitch is true.
                    if (bean.popUpSwitch) {
                        fragment.showCourseBuyDialog(bean)
                    }
                }
            }

            // Sub-course type 1 shows the card overlay with its own cover, title and combined
            // stage and lesson text, and it hides the unlock layout. Every other type does the
            // reverse.
            if (bean.subCourseType == 1) {
                (holder.getView(R.id.tv_cover) as ImageView?)?.let {
                    // The cover is passed only when the trimmed URL passes RegexUtils.isURL;
                    // otherwise takeIf yields null.
                    GlideUtil.loadPicture(it,
                        (bean.courseImgUrl?.trim()).takeIf { RegexUtils.isURL(it) },
                        R.mipmap.pic_placeholder_class)
                }
                holder.getView<View>(R.id.lay_tv_content).visibility = View.VISIBLE
                (holder.getView(com.i61.im.R.id.tv_title) as TextView).text =
                    bean.courseTitle?.trim()
                (holder.getView(R.id.tv_text2) as TextView).text =
                    CourseConstant.getCourseTypeName(bean.courseType) + (bean.courseStageCode
                        ?: "") + " " + CourseConstant.getLessonNum(bean.courseCategoryId,
                        bean.courseType,
                        bean.lessonNum)
                holder.getView<View>(R.id.tv_card).visibility = View.VISIBLE
                holder.getView<View>(R.id.to_unlock_lay).visibility = View.GONE
            } else {
                holder.getView<View>(R.id.lay_tv_content).visibility = View.GONE
                holder.getView<View>(R.id.to_unlock_lay).visibility = View.VISIBLE
                holder.getView<View>(R.id.tv_card).visibility = View.GONE
            }


            // The add-teacher section is visible only for binding statuses 1 and 2, although the
            // tip and button texts below are still set for every status.
            holder.getView<View>(R.id.lay_add_teacher).visibility =
                if (bean.bindTeacherWxStatus == 1 || bean.bindTeacherWxStatus == 2) View.VISIBLE else View.GONE

            // Status 2 uses the configured tips and status 1 the forced tips, each falling back to
            // add_teacher_tips when null. Statuses 0, 3 and any other value always use the
            // default.
            val addTeacherTipsStr = when (bean.bindTeacherWxStatus) {
                0, 3 -> context.resources.getString(R.string.add_teacher_tips)
                2 -> fragment.mBindTeacherConfig.tips
                    ?: context.resources.getString(R.string.add_teacher_tips)
                1 -> fragment.mBindTeacherConfig.forceTips
                    ?: context.resources.getString(R.string.add_teacher_tips)
                else -> context.resources.getString(R.string.add_teacher_tips)
            }
            // The button label follows the same status mapping as the tips, with add_teacher3 as
            // the fallback.
            val addTeacherBtnStr = when (bean.bindTeacherWxStatus) {
                0, 3 -> context.resources.getString(R.string.add_teacher3)
                2 -> fragment.mBindTeacherConfig.buttonName
                    ?: context.resources.getString(R.string.add_teacher3)
                1 -> fragment.mBindTeacherConfig.forceButtonName
                    ?: context.resources.getString(R.string.add_teacher3)
                else -> context.resources.getString(R.string.add_teacher3)
            }

            // The coin reward shows only when taskReward is non-zero and the add-teacher section
            // is visible; for example taskReward 5 with status 2 shows "+5".
            if (bean.taskReward != 0 && (bean.bindTeacherWxStatus == 1 || bean.bindTeacherWxStatus == 2)) {
                (holder.getView(R.id.ll_jinbi) as LinearLayout).visibility = View.VISIBLE
                (holder.getView(R.id.tv_jinbi) as TextView).text = "+${bean.taskReward}"
            } else {
                (holder.getView(R.id.ll_jinbi) as LinearLayout).visibility = View.GONE
            }

            (holder.getView(R.id.tv_add_teacher) as TextView?)?.text = addTeacherBtnStr
            (holder.getView(R.id.tv_add_teacher_tips) as TextView?)?.text = addTeacherTipsStr

            (holder.getView(R.id.fl_course) as FrameLayout?)?.setOnClickListener(object :
                OnMultiClickListener() {
                override fun onMultiClick(v: View?) {
                    // This tracking call passes the adapter position, unlike the item click, which
                    // passes the stored locationOrder.
                    fragment.exposureUtil.trackClickCourse(bean,
                        position,
                        fragment.pageTitle)
                    fragment.goAddTeacher(bean.courseCategoryId, bean.courseType)
                }
            })

        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each row gets its own view type; for example, a base of 100 at position 2 gives 109.
        return fragment.courseForecastAdapterItemViewType + position + 7
    }

    override fun getItemCount(): Int {
        // The count is 0 whenever any link to the list is null, which matches the skip in
        // viewBindData.
        return fragment.mCoursePageObj?.upComingClassesListResponse?.dataList?.size ?: 0
    }

    override fun getItemId(): Int {
        // Returns the row layout resource, not a per-item id.
        return R.layout.item_course
    }

}
