/*
 * Binds each course card item in a RecyclerView and routes taps on its cover and button.
 * viewBindData fills in the cover, title, lock overlay, action button and description. It picks a
 * card state in fixed priority order: prepare link, not purchased, locked, subCourseType 1, then
 * everything else. Add-teacher settings are applied afterwards and overwrite the button the state
 * chose. clickToPage follows the same priority but checks add-teacher first.
 * refreshCourseCardFiled rebuilds the items from CMS content, and marsModuleExposure reports one
 * position's item.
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
import com.i61.cms.data.CmsContent

import java.util.HashMap

/**
 * 课件卡片adapter 课程tab下的卡片
 *
 */
class CmsCourseCardAdapter(val context: Context) :
    QuickAdapter<CmsCourseCardField>(context, false) {

    companion object {
        const val IS_PURCHASED = "isPurchased"
        const val BIND_TEACHER_WXSTATUS = "bindTeacherWxStatus"
        const val DETAILCARDDATA = "detailCardData"
    }

    /**
     * Returns the layout resource that holds every view id looked up during binding.
     */
    override fun getItemId(): Int {
        return R.layout.item_demo_course_card
    }


    /**
     * Later steps overwrite earlier ones: the add-teacher block replaces the button text, colour
     * and background, and bindTeacherWxStatus 1 replaces the description text. Every visibility,
     * colour and margin is set on each call, so a recycled holder does not keep another card's
     * look.
     */
    @SuppressLint("SetTextI18n")
    override fun viewBindData(holder: VH?, item: CmsCourseCardField?, position: Int) {

        //是否显示磨砂课程封面
        if (item?.tvCourseType == true) {
            // For TV-type cards the cover is drawn blurred (arguments 14 and 2 go to the blur
            // loader), and the same URL is drawn unblurred into the separate iv_course_blur view.
            GlideUtil.loadPictureAndBlur(
                holder?.getView<ImageView>(R.id.iv_course),
                item.courseImgUrl,
                14,
                2
            )
            holder?.getView<ImageView>(R.id.iv_course_blur)?.visibility = View.VISIBLE
            GlideUtil.loadPicture(holder?.getView<ImageView>(R.id.iv_course_blur), item.courseImgUrl)
        } else {
            // Hiding the extra image matters because a holder last bound to a TV card would
            // otherwise still show it; picUrl is preferred over courseImgUrl when not empty.
            holder?.getView<ImageView>(R.id.iv_course_blur)?.visibility = View.GONE
            GlideUtil.loadPicture(
                holder?.getView<ImageView>(R.id.iv_course),
                if (StringUtils.isEmpty(item?.picUrl)) item?.courseImgUrl else item?.picUrl
            )
        }

        //课程名称
        val tvCourse = holder?.getView<TextView>(R.id.tv_course_name)
        tvCourse?.let {
            // Falls back to courseTitle only when title is empty or null.
            val title = when {
                !StringUtils.isEmpty(item?.title) -> item?.title
                else -> item?.courseTitle
            }
            tvCourse.text = title
        }

        //判断是否显示蒙版
        holder?.getView<RelativeLayout>(R.id.rl_unlock_lay)?.visibility =
            if (isShowLockCover(item)) View.VISIBLE else View.GONE

        //按钮文字默认颜色
        holder?.getView<TextView>(R.id.tv_course_act)?.setTextColor(context.resources.getColor(R.color.color_622400))

        //取课程标签
        GlideUtil.loadPicture(holder?.getView<ImageView>(R.id.iv_category), item?.markUrl)

        // Becomes true only in the final branch and later decides whether the progress view
        // replaces the description text.
        var isCourseState = false
        // Branch order decides the state: an item with isPurchased 0 and lockStatus 0 shows the
        // buy button, not the unlock one, and any prepare link wins over both.
        when {
            //已预习
            !StringUtils.isEmpty(item?.prepareLinkUrl) -> {
                holder?.getView<TextView>(R.id.tv_course_act)?.text =
                    context.resources.getString(R.string.go_study)
                holder?.getView<FrameLayout>(R.id.fl_course)
                    ?.setBackgroundResource(R.drawable.bg_btn_course_card_light)
                holder?.getView<TextView>(R.id.tv_course_desc)?.text =
                    context.resources.getString(R.string.prepareCard_ready)
            }
            //未购买
            item?.isPurchased == 0 -> {
                holder?.getView<TextView>(R.id.tv_course_act)?.text =
                    context.resources.getString(R.string.course_buy_look)
                holder?.getView<FrameLayout>(R.id.fl_course)
                    ?.setBackgroundResource(R.drawable.bg_btn_course_card_light)
                //未购买提示文案
                holder?.getView<TextView>(R.id.tv_course_desc)?.text =
                    context.resources.getString(R.string.course_not_buy)
            }
            //课程未解锁
            item?.lockStatus == 0 -> {
                holder?.getView<TextView>(R.id.tv_course_act)?.text =
                    context.resources.getString(R.string.to_unlock)
                holder?.getView<FrameLayout>(R.id.fl_course)
                    ?.setBackgroundResource(R.drawable.bg_btn_course_card_gray)
                // The grey text set here is undone on the next bind by the default colour set
                // before this when.
                holder?.getView<TextView>(R.id.tv_course_act)
                    ?.setTextColor(context.resources.getColor(R.color.color_C1C3C6))
                //锁定时间提示文案
                holder?.getView<TextView>(R.id.tv_course_desc)?.text =
                    "${item.unLockTimeWeekNum}  解锁"
            }
            //subCourseType为1的课程
            item?.subCourseType == 1 -> {
                holder?.getView<TextView>(R.id.tv_course_act)?.text =
                    context.resources.getString(R.string.go_lesson)
                holder?.getView<FrameLayout>(R.id.fl_course)
                    ?.setBackgroundResource(R.drawable.bg_btn_course_card_light)
                //体验提示文案
                holder?.getView<TextView>(R.id.tv_course_desc)?.text =
                    context.resources.getString(R.string.course_tv_taste)
            }
            //其他状态
            else -> {
                isCourseState = true
                holder?.getView<TextView>(R.id.tv_course_act)?.text =
                    context.resources.getString(R.string.go_lesson)
                holder?.getView<FrameLayout>(R.id.fl_course)
                    ?.setBackgroundResource(R.drawable.bg_btn_course_card_light)
                // Progress view receives the course status, a flag that is true only when
                // uploadCanReward is 1, and the category and course type.
                holder?.getView<CourseCardStateView>(R.id.course_card_view)
                    ?.setCourseStatusPhase(
                        item?.courseStatus,
                        item?.uploadCanReward == 1, item?.courseCategoryId, item?.courseType
                    )
            }
        }


        //如果未绑定微信
        if (item?.bindTeacherWxStatus == 1) {
            // Uses the configured forced tip when present, otherwise the bundled string.
            var tips = AddTeacherHelper.getBindTeacherHomeKeyValueConfig().forceTips
            if (tips == null) {
                tips = context.resources.getString(R.string.add_teacher_tips)
            }
            holder?.getView<TextView>(R.id.tv_course_desc)?.text = tips
        }

        //添加教师按钮设置
        if (item?.isToAddTeacher == true) {
            //显示绑定教师按钮
            var buttom = when (item.bindTeacherWxStatus) {
                // Status 1 takes the forced button name and status 2 the regular one; each falls
                // back to add_teacher3, as does any other status.
                1 -> {
                    AddTeacherHelper.getBindTeacherHomeKeyValueConfig().forceButtonName
                        ?: context.resources.getString(R.string.add_teacher3)
                }
                2 -> {
                    AddTeacherHelper.getBindTeacherHomeKeyValueConfig().buttonName
                        ?: context.resources.getString(R.string.add_teacher3)
                }
                else -> context.resources.getString(R.string.add_teacher3)
            }

            // Replaces the colour, text and background chosen by the state branch above.
            holder?.getView<TextView>(R.id.tv_course_act)
                ?.setTextColor(context.resources.getColor(R.color.text_white))

            holder?.getView<TextView>(R.id.tv_course_act)?.text = buttom
            holder?.getView<FrameLayout>(R.id.fl_course)
                ?.setBackgroundResource(R.drawable.bg_btn_course_card_add_teacher)
        }

        // When item is null the first test is true but the second is false, so the else path runs.
        // Example: taskReward 5 with add-teacher shows "+5" and pins the button to the bottom.
        if (item?.taskReward != 0 && item?.isToAddTeacher == true) {
            //当前需要金币
            var layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                UiUtils.getDimens(R.dimen.dp_32)
            )
            layoutParams.gravity = Gravity.BOTTOM

            holder?.getView<FrameLayout>(R.id.fl_course)?.layoutParams = layoutParams

            holder?.getView<LinearLayout>(R.id.ll_jinbi)?.visibility = View.VISIBLE
            holder?.getView<TextView>(R.id.tv_jinbi)?.text = "+${item?.taskReward}"

        } else {
            //将下边距拉正
            var layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                UiUtils.getDimens(R.dimen.dp_32)
            )
            // Same size as the reward case; only the gravity differs, and the badge is hidden.
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            holder?.getView<LinearLayout>(R.id.ll_jinbi)?.visibility = View.GONE
            holder?.getView<FrameLayout>(R.id.fl_course)?.layoutParams = layoutParams
        }

        //根据是否展示课程状态，设置展示哪一个
        setDescOrCourseState(holder, isCourseState)

        //图片和按钮的点击事件
        holder?.getView<FrameLayout>(R.id.fl_course)?.setOnClickListener(object :
            OnMultiClickListener() {
            // The listener is replaced on each bind, so it captures this bind's item and position.
            override fun onMultiClick(view: View?) {
                clickToPage(item, position)
            }
        })

        //设置外边距
        if (position == items.size - 1) {
            // The last card gets a dp_12 end margin; other positions reset it to 0 so a recycled
            // former last card loses it. A missing layoutParams casts to null and nothing is
            // changed.
            val params =
                holder?.getView<FrameLayout>(R.id.ll_item)?.layoutParams as RecyclerView.LayoutParams?
            params?.marginEnd = BaseAppApplication.getContext().resources.getDimension(R.dimen.dp_12).toInt()
            holder?.getView<FrameLayout>(R.id.ll_item)?.layoutParams = params
        } else {
            val params =
                holder?.getView<FrameLayout>(R.id.ll_item)?.layoutParams as RecyclerView.LayoutParams?
            params?.marginEnd = 0
            holder?.getView<FrameLayout>(R.id.ll_item)?.layoutParams = params
        }
    }


    /**
     * 图片和按钮的点击事件
     */
    private fun clickToPage(cmsCourseCardField: CmsCourseCardField?, position: Int) {
        //模块点击上报
        MarsUtil.moduleClick(cmsCourseCardField)
        // Unlike binding, add-teacher is checked before every other state, so it decides the
        // destination even for cards with a prepare link.
        when {
            cmsCourseCardField?.isToAddTeacher == true -> {
                AddTeacherHelper.jump2AddFriend(
                    cmsCourseCardField.courseCategoryId,
                    cmsCourseCardField.courseType
                )
            }
            //已预习
            !StringUtils.isEmpty(cmsCourseCardField?.prepareLinkUrl) -> {
                //进入预习页面
                if (CourseCardUtil.assemblePrepareData(cmsCourseCardField!!) != null) {
                    // Opens the prepare screen when the prepare data can be assembled; otherwise
                    // the prepare link itself is handed to the router.
                    PrepareActivity.jump2PrepareActivity(
                        CourseCardUtil.assemblePrepareData(
                            cmsCourseCardField
                        )
                    )
                } else {
                    //用路由直接跳转
                    AppRouter.get().handle(cmsCourseCardField.prepareLinkUrl)
                }
            }
            //未购买
            cmsCourseCardField?.isPurchased == 0 -> {
                //跳转到购课页
                AppRouter.get().handle(cmsCourseCardField.purchaseUrl)
            }
            //课程未解锁
            cmsCourseCardField?.lockStatus == 0 -> {
                //提示课程未解锁
                ToastUtil.showCenter(R.string.course_locked)
            }
            else -> {
                // subCourseType 1 plays a single video; other cards open the lesson, with the lock
                // time formatted by the lock_with_week_format pattern.
                if (cmsCourseCardField?.subCourseType == 1) {
                    //播放单个视频
                    AICommonVideoActivity.jump2PlaySingleVideo(
                        CourseCardUtil.assembleTvData(cmsCourseCardField)
                    )
                } else {
                    //跳转到授课页面
                    jump2CourseVideo(
                        CourseCardUtil.assembleLessonData(cmsCourseCardField!!),
                        position,
                        TimeUtils.millis2String(
                            cmsCourseCardField.lockCourseTime,
                            context.resources.getString(R.string.lock_with_week_format)
                        )
                    )
                }
            }
        }

    }

    /**
     * 判断是否显示蒙版
     */
    private fun isShowLockCover(cmsCourseCardField: CmsCourseCardField?): Boolean {
        //有预习链接时不显示蒙版
        val isPre = !StringUtils.isEmpty(cmsCourseCardField?.prepareLinkUrl)
        // A prepare link always removes the overlay. Otherwise it shows for bindTeacherWxStatus 1,
        // isPurchased 0 or lockStatus 0; for example, a purchased, unlocked card with status 2 has
        // no overlay.
        if (isPre) {
            return false
            //判断是否已经绑定了微信
        } else if (cmsCourseCardField?.bindTeacherWxStatus == 1) {
            //没有绑定微信要覆盖蒙板
            return true
            //判断是否已购
        } else if (cmsCourseCardField?.isPurchased == 0 ||
            //判断课程锁状态
            (cmsCourseCardField?.lockStatus == 0)
        ) {
            return true
        }
        return false
    }


    /**
     * 拼接课程视频地址
     *
     * @return 拼接后的地址
     */
    private fun appendCourseVideoUrl(data: Lesson, index: Int): String {
        // Builds the query parameters appended to aiCourseUrl; index is the adapter position
        // passed from the click.
        val params = HashMap<String, String>()
        params["support_flag"] = "1"
        params["location_order"] = index.toString()
        params["course_source"] = "1"
        // A visitStatus of 0 marks the view as the first one.
        params["is_first_time_view"] = if (data.visitStatus == 0) "1" else "0"
        // Example: courseCode "C1", lessonNum 3 and courseTitle "Art" give "C1-3-Art".
        params["feebbackinfo"] =
            data.courseCode + "-" + data.lessonNum + "-" + data.courseTitle
        params["category_id"] = data.courseCategoryId.toString()
        return UriUtil.appendQueryParameters(data.aiCourseUrl, params)
    }


    /**
     * 跳转到课程视频
     *
     * @param data 传递拼接的参数
     */
    private fun jump2CourseVideo(data: Lesson, index: Int, lockTime: String) {
        // Sends the parameterised URL, the lesson, the formatted lock time, the position and a
        // page title from CourseCardUtil.
        AppRouter.jump2CourseVideo(
            appendCourseVideoUrl(data, index),
            data,
            lockTime,
            index,
            CourseCardUtil.getPageTitle(data)
        )
    }


    /**
     * 上报adapter中对应位置item的曝光
     */
    fun marsModuleExposure(pos: Int) {
        // Positions outside the current items, or an empty list, report nothing.
        if (!ListUtils.isListEmpty(items) && pos >= 0 && pos < items.size) {
            MarsUtil.moduleExposure(items[pos])
        }
    }


    /**
     * 判断是展示课程学习进度 还是 固定的描述文字
     *
     * @param isCourseState true 课程学习进度 false 描述文字
     */
    private fun setDescOrCourseState(holder: VH?, isCourseState: Boolean) {
        //控制描述文案的展示方式
        val descV = holder?.getView<TextView>(R.id.tv_course_desc)
        // Exactly one of the description and the progress view is visible after this call.
        descV?.visibility = if (isCourseState) View.GONE else View.VISIBLE
        //控制课程状态的展示方式
        val courseStateV = holder?.getView<CourseCardStateView>(R.id.course_card_view)
        courseStateV?.visibility = if (isCourseState) View.VISIBLE else View.GONE
    }

    /**
     * 更新课程卡片返回的数据
     */
    fun refreshCourseCardFiled(cmsContents: MutableList<CmsContent>) {
        // Fills a new list from the CMS content, replaces the adapter data with it, then sets the
        // shared isRvEnable flag.
        val courseList = mutableListOf<CmsCourseCardField>()
        CourseCardUtil.assembleCmsContent(cmsContents, courseList)
        setData(courseList)
        CourseCardUtil.isRvEnable = true
    }

}
