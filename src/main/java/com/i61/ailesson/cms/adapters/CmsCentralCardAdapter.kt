/*
 * Binds course-card items into RecyclerView rows. For each card it picks the cover image, title,
 * action-button label and colour, description or state view, lock cover and coin badge from the
 * item's fields. A tap goes through clickToPage, which checks the same fields in a similar
 * priority order and opens the matching destination. refreshCourseCardFiled turns CMS contents
 * into card items and replaces the adapter data. marsModuleExposure reports exposure of one bound
 * position.
 */
package com.i61.ailesson.cms.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.TimeUtils
import com.i61.ailesson.R
import com.i61.ailesson.ar.util.ListUtils
import com.i61.ailesson.cms.util.CourseCardUtil
import com.i61.ailesson.common.ui.activity.AICommonVideoActivity
import com.i61.ailesson.common.util.AddTeacherHelper
import com.i61.ailesson.common.view.CourseCardStateView
import com.i61.ailesson.mvp.ui.activity.PrepareActivity
import com.i61.ailesson.util.CourseUtil
import com.i61.airouter.AppRouter
import com.i61.aiutil.entity.bean.CmsCourseCardField
import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.adapter.QuickAdapter
import com.i61.base.adapter.viewholder.VH
import com.i61.base.application.BaseAppApplication
import com.i61.base.listener.OnMultiClickListener
import com.i61.base.ui.hdimage.util.UriUtil
import com.i61.base.util.GlideUtil
import com.i61.base.util.StringUtils
import com.i61.base.util.ToastUtil
import com.i61.base.util.UiUtils
import com.i61.base.widget.ExcludeFontPaddingTextView
import com.i61.cms.data.CmsContent

class CmsCentralCardAdapter(val context: Context) :
    QuickAdapter<CmsCourseCardField>(context, false) {

    companion object {
        const val BIND_TEACHER_WXSTATUS = "bindTeacherWxStatus"
        const val DETAILCARDDATA = "detailCardData"
        const val IS_PURCHASED = "isPurchased"
    }

    override fun getItemId(): Int {
        return R.layout.item_central_course_card
    }

    @SuppressLint("SetTextI18n")
    override fun viewBindData(
        holder: VH?,
        item: CmsCourseCardField?,
        position: Int
    ) {
        // Starts true and is cleared by every branch that writes description text;
        // setDescOrCourseState uses it to show either the description or the CourseCardStateView.
        var subStatus = true
        // For tvCourseType cards the course image is loaded blurred into iv_course and unblurred
        // into iv_course_blur, which is made visible. Other cards hide the blur view and prefer
        // picUrl, falling back to courseImgUrl when picUrl is empty.
        if (item?.tvCourseType == true) {
            GlideUtil.loadPictureAndBlur(holder?.getView<ImageView>(R.id.iv_course), item?.courseImgUrl, 14, 2)
            holder?.getView<ImageView>(R.id.iv_course_blur)?.visibility = View.VISIBLE
            GlideUtil.loadPicture(holder?.getView<ImageView>(R.id.iv_course_blur), item?.courseImgUrl)
        } else {
            holder?.getView<ImageView>(R.id.iv_course_blur)?.visibility = View.GONE
            GlideUtil.loadPicture(holder?.getView<ImageView>(R.id.iv_course), if(!StringUtils.isEmpty(item?.picUrl)) item?.picUrl else item?.courseImgUrl)
        }
        // An empty title falls back to courseTitle.
        holder?.getView<TextView>(R.id.tv_course_name)?.text = if(!StringUtils.isEmpty(item?.title)) item?.title else item?.courseTitle
        holder?.getView<RelativeLayout>(R.id.rl_unlock_lay)?.visibility = if (isShowLockCover(item)) View.VISIBLE else View.GONE
        // The text colour is reset on every bind because the locked branch sets it to gray and the
        // add-teacher branch to white, and a recycled holder would otherwise keep the old colour.
        holder?.getView<ExcludeFontPaddingTextView>(R.id.tv_course_act)?.setTextColor(context.resources.getColor(R.color.color_622400))
        GlideUtil.loadPicture(holder?.getView<ImageView>(R.id.iv_category), item?.markUrl)
        // 立即备课
        if(!StringUtils.isEmpty(item?.prepareLinkUrl)){
            holder?.getView<ExcludeFontPaddingTextView>(R.id.tv_course_act)?.text = context.resources.getString(R.string.go_study)
            holder?.getView<FrameLayout>(R.id.fl_course)?.setBackgroundResource(R.drawable.bg_btn_course_card_light)
            holder?.getView<TextView>(R.id.tv_course_desc)?.text =
                context.resources.getString(R.string.prepareCard_ready)
            subStatus = false
        } else {
            if (item?.isPurchased == 0) {
                holder?.getView<ExcludeFontPaddingTextView>(R.id.tv_course_act)?.text = context.resources.getString(R.string.course_buy_look)
                holder?.getView<FrameLayout>(R.id.fl_course)?.setBackgroundResource(R.drawable.bg_btn_course_card_light)
                holder?.getView<TextView>(R.id.tv_course_desc)?.text =
                    context.resources.getString(R.string.course_not_buy)
                subStatus = false
            } else if(item?.lockStatus == 0) {
                holder?.getView<ExcludeFontPaddingTextView>(R.id.tv_course_act)?.text = context.resources.getString(R.string.to_unlock)
                holder?.getView<FrameLayout>(R.id.fl_course)?.setBackgroundResource(R.drawable.bg_btn_course_card_gray)
                holder?.getView<ExcludeFontPaddingTextView>(R.id.tv_course_act)?.setTextColor(context.resources.getColor(R.color.color_C1C3C6))
                // Only reached when isPurchased is not 0 and lockStatus is 0; the description
                // shows the unlock week text followed by a fixed suffix.
                holder?.getView<TextView>(R.id.tv_course_desc)?.text = item.unLockTimeWeekNum + "  解锁"
                subStatus = false
            } else {
                if(item?.subCourseType == 1) {
                    holder?.getView<ExcludeFontPaddingTextView>(R.id.tv_course_act)?.text = context.resources.getString(R.string.go_lesson)
                    holder?.getView<FrameLayout>(R.id.fl_course)?.setBackgroundResource(R.drawable.bg_btn_course_card_light)
                    holder?.getView<TextView>(R.id.tv_course_desc)?.text = context.resources.getString(R.string.course_tv_taste)
                    subStatus = false
                } else {
                    // 课程状态
                    subStatus = ! (item?.lockStatus == 0)
                    // This branch is reached only when lockStatus is not 0, so subStatus ends up
                    // true and the state view replaces the description.
                    holder?.getView<ExcludeFontPaddingTextView>(R.id.tv_course_act)?.text = context.resources.getString(R.string.go_lesson)
                    holder?.getView<FrameLayout>(R.id.fl_course)?.setBackgroundResource(R.drawable.bg_btn_course_card_light)
                    // The state view gets the course status, whether uploadCanReward equals 1, and
                    // the category and course type.
                    holder?.getView<CourseCardStateView>(R.id.course_card_view)?.setCourseStatusPhase(
                        item?.courseStatus,
                        item?.uploadCanReward == 1,
                        item?.courseCategoryId,item?.courseType
                    )
                }
            }
        }
        // Bind status 1 overrides whatever description the branches above wrote, using the
        // configured forceTips or a default string when it is null. The text is still hidden if
        // subStatus is true.
        if(item?.bindTeacherWxStatus == 1) {
            var forceTips = AddTeacherHelper.getBindTeacherHomeKeyValueConfig().forceTips
            if (forceTips == null) {
                forceTips = context.resources.getString(R.string.add_teacher_tips)
            }
            holder?.getView<TextView>(R.id.tv_course_desc)?.text = forceTips
        }

        // The add-teacher label depends on bindTeacherWxStatus: 1 uses forceButtonName, 2 uses
        // buttonName, and anything else uses the default. Null config values also fall back to the
        // default, and the button gets white text on the add-teacher background.
        if(item?.isToAddTeacher == true) {
            val content = when (item.bindTeacherWxStatus) {
                1 -> {
                    AddTeacherHelper.getBindTeacherHomeKeyValueConfig().forceButtonName ?: context.resources.getString(R.string.add_teacher3)
                }
                2 -> {
                    AddTeacherHelper.getBindTeacherHomeKeyValueConfig().buttonName ?: context.resources.getString(R.string.add_teacher3)
                }
                else -> {
                    context.resources.getString(R.string.add_teacher3)
                }

            }
            holder?.getView<ExcludeFontPaddingTextView>(R.id.tv_course_act)?.setTextColor(context.resources.getColor(R.color.text_white))
            holder?.getView<ExcludeFontPaddingTextView>(R.id.tv_course_act)?.text =
                content
            holder?.getView<FrameLayout>(R.id.fl_course)?.setBackgroundResource(R.drawable.bg_btn_course_card_add_teacher)
        }

        // The coin badge shows only when the card is an add-teacher card and taskReward is not 0.
        // For example, isToAddTeacher true with taskReward 5 shows "+5" and aligns the 32dp button
        // to the bottom; otherwise the badge is hidden and the button is centred vertically.
        if(item?.taskReward == 0 || item?.isToAddTeacher != true) {
            val flCourseParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                UiUtils.getDimens(R.dimen.dp_32)
            ).also {
                it.gravity = Gravity.CENTER_VERTICAL
            }
            holder?.getView<LinearLayout>(R.id.ll_jinbi)?.visibility = View.GONE
            holder?.getView<FrameLayout>(R.id.fl_course)?.layoutParams = flCourseParams
        } else {
            val flCourseParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                UiUtils.getDimens(R.dimen.dp_32)
            ).also {
                it.gravity = Gravity.BOTTOM
            }

            holder?.getView<LinearLayout>(R.id.ll_jinbi)?.visibility = View.VISIBLE

            // 处理金币奖励
            holder?.getView<TextView>(R.id.tv_jinbi)?.text = "+${item?.taskReward}"
            holder?.getView<FrameLayout>(R.id.fl_course)?.layoutParams = flCourseParams
        }

        // Runs after every branch has decided subStatus, so exactly one of the description and the
        // state view ends up visible.
        setDescOrCourseState(holder, subStatus)

        holder?.getView<FrameLayout>(R.id.fl_course)?.setOnClickListener(object :
            OnMultiClickListener() {
            override fun onMultiClick(v: View?) {
                // The item and position captured here are the ones from this bind, so the click
                // matches the data currently shown.
                clickToPage(item,position)
            }
        })
        // Only the first card gets a 12dp start margin. Other positions are set back to 0
        // explicitly because a recycled holder could still carry the first card's margin.
        if(position == 0) {
            val layoutParams =holder?.getView<FrameLayout>(R.id.ll_item)?.layoutParams as RecyclerView.LayoutParams?
            layoutParams?.marginStart = (BaseAppApplication.getContext().resources.getDimension(R.dimen.dp_12)).toInt()
            holder?.getView<FrameLayout>(R.id.ll_item)?.layoutParams = layoutParams
        } else {
            val layoutParams =holder?.getView<FrameLayout>(R.id.ll_item)?.layoutParams as RecyclerView.LayoutParams?
            layoutParams?.marginStart = (0)
            holder?.getView<FrameLayout>(R.id.ll_item)?.layoutParams = layoutParams
        }
    }

    private fun clickToPage(item: CmsCourseCardField?, position: Int) {
        // The click is reported before routing, whatever branch follows.
        MarsUtil.moduleClick(item)
        // Unlike binding, the add-teacher flag is checked first, so it wins over a prepare link, a
        // purchase or a lock state.
        if(item?.isToAddTeacher == true) {
            AddTeacherHelper.jump2AddFriend(item?.courseCategoryId, item?.courseType)
        } else if(!StringUtils.isEmpty(item?.prepareLinkUrl)){
            val prepareData = CourseCardUtil.assemblePrepareData(item!!)
            // If prepare data can be assembled from the item, PrepareActivity opens; otherwise the
            // raw prepareLinkUrl is handed to the router.
            if(CourseCardUtil.assemblePrepareData(item)!=null) {
                PrepareActivity.jump2PrepareActivity(prepareData)
            } else {
                AppRouter.get().handle(item?.prepareLinkUrl)
            }
        } else if (item?.isPurchased == 0) {
            AppRouter.get().handle(
                item?.purchaseUrl
            )
        } else if(item?.lockStatus == 0) {
            // A locked, purchased card only shows a toast and opens nothing.
            ToastUtil.showCenter(R.string.course_locked)
        } else if(item?.subCourseType == 1) {
            // Sets the central-card refresh flag in CourseUtil before leaving for playback; the
            // normal lesson path does the same.
            CourseUtil.setRefreshCentralCard(true)
            AICommonVideoActivity.jump2PlaySingleVideo(CourseCardUtil.assembleTvData(item))
        } else {
            CourseUtil.setRefreshCentralCard(true)
            //进入播放页
            jump2CourseVideo(
                CourseCardUtil.assembleLessonData(item!!),
                position,
                TimeUtils.millis2String(item.lockCourseTime, context.resources.getString(R.string.lock_with_week_format))
            )
        }
    }

    /**
     * A prepare link always hides the cover. Otherwise bind status 1 always shows it; failing
     * that, it shows when the course is unpurchased, or when it is locked and also marked for
     * adding a teacher.
     */
    private fun isShowLockCover(item: CmsCourseCardField?): Boolean {
        if (!StringUtils.isEmpty(item?.prepareLinkUrl)) {
            return false
        }
        return if (item?.bindTeacherWxStatus == 1) {
            true
        } else {
            item?.isPurchased == 0 || (item?.lockStatus == 0 && item?.isToAddTeacher == true)
        }

    }

    /**
     * 卡片曝光
     *
     * @param pos
     */
    fun marsModuleExposure(pos: Int) {
        // Out-of-range or empty-list positions are ignored, so callers may pass any visible-range
        // index without checking first.
        if (ListUtils.isListEmpty(items) || pos < 0 || pos >= items.size) {
            return
        }
        val cmsCourseCardField = items[pos] as CmsCourseCardField
        // The item is flagged as a card before the exposure event so the report treats it as one.
        cmsCourseCardField.isCard = true
        MarsUtil.moduleExposure(cmsCourseCardField)
    }

    /**
     * 更新中控卡片数据
     */
    fun refreshCourseCardFiled(cmsContents: List<CmsContent>) {
        val cmsCourseCardFieldList: MutableList<CmsCourseCardField> = ArrayList()
        // CourseCardUtil fills the fresh list from the CMS contents, and setData replaces the
        // adapter's items with it. isRvEnable is set to true only after the data is in place.
        CourseCardUtil.assembleCmsContent(cmsContents, cmsCourseCardFieldList)
        setData(cmsCourseCardFieldList)
        CourseCardUtil.isRvEnable = true
    }


    /**
     * 拼接url数据
     *
     * @param data     当前页数据
     * @param position 当前位置
     * @return
     */
    private fun appendCourseVideoUrl(data: Lesson, position: Int): String {
        val queryParams: MutableMap<String, String?> = HashMap()
        // Builds the query for the playback URL. For example, visitStatus 0 gives
        // is_first_time_view "1", and courseCode "C1", lessonNum 3 with title "Art" gives
        // feebbackinfo "C1-3-Art". location_order carries the adapter position.
        queryParams["support_flag"] = "1"
        queryParams["location_order"] = position.toString() + "" //第几节位置
        queryParams["course_source"] = "1"
        queryParams["is_first_time_view"] = if (data.visitStatus == 0) "1" else "0"
        queryParams["feebbackinfo"] = data.courseCode + "-" + data.lessonNum + "-" + data.courseTitle
        queryParams["category_id"] = data.courseCategoryId.toString() + ""
        return UriUtil.appendQueryParameters(data.aiCourseUrl, queryParams)
    }

    /**
     * 点击跳转课程播放页面
     */
    private fun jump2CourseVideo(lesson: Lesson, position: Int, lockTime: String) {
        // The URL with the added query parameters, the lesson itself, the formatted lock time, the
        // position and a page title from CourseCardUtil all go to the router's course-video jump.
        AppRouter.jump2CourseVideo(
            appendCourseVideoUrl(
                lesson,
                position
            ),
            lesson,
            lockTime,
            position,
            CourseCardUtil.getPageTitle(lesson)
        )
    }

    /**
     * 控制课程卡片描述文字跟状态视图
     * @param isCourseState true表示展示课程上课状态，false表示展示描述文字
     */
    private fun setDescOrCourseState(holder: VH?, isCourseState: Boolean) {
        // true shows the course state view and hides the description; false does the reverse, so
        // the two views are never both visible.
        holder?.getView<TextView>(R.id.tv_course_desc)?.visibility =
            if(isCourseState) View.GONE else View.VISIBLE
        holder?.getView<CourseCardStateView>(R.id.course_card_view)?.visibility =
            if(isCourseState) View.VISIBLE else View.GONE
    }

}
