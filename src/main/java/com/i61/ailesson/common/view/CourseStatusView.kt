/*
 * Draws a lesson-progress strip: four numbered circles joined by lines, an optional reward medal
 * in the third slot, an extra fourth line and fifth item, and a separate "all complete" panel. The
 * view inflates its layout once in the constructor, and every child lookup runs findViewById again
 * on each access. setCourseStatusPhase first decides which circles and lines are visible from the
 * course category and age stage. It then restyles each circle as done or pending from the status
 * code. Last it calls compatCourseView, which reads the sub course type stored earlier by
 * setSubCourseType, to show or hide the fourth line and fifth item.
 */
package com.i61.ailesson.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.i61.ailesson.R

class CourseStatusView : FrameLayout {
    /**
     * Each of these getters calls findViewById on every access, so they only return views after
     * initView has inflated the layout inside this FrameLayout.
     */
    private val icon_class_medal_white: android.widget.LinearLayout get() = findViewById(R.id.icon_class_medal_white)
    private val lay_leesson_complet: android.widget.LinearLayout get() = findViewById(R.id.lay_leesson_complet)
    private val lay_pitch_lesson: android.widget.LinearLayout get() = findViewById(R.id.lay_pitch_lesson)
    private val tv_fifth_lesson: android.widget.TextView get() = findViewById(R.id.tv_fifth_lesson)
    private val tv_first_lesson: android.widget.TextView get() = findViewById(R.id.tv_first_lesson)
    private val tv_first_lesson_line: android.widget.TextView get() = findViewById(R.id.tv_first_lesson_line)
    private val tv_fourth_lesson: android.widget.TextView get() = findViewById(R.id.tv_fourth_lesson)
    private val tv_fourth_lesson_line: android.widget.TextView get() = findViewById(R.id.tv_fourth_lesson_line)
    private val tv_second_lesson: android.widget.TextView get() = findViewById(R.id.tv_second_lesson)
    private val tv_second_lesson_line: android.widget.TextView get() = findViewById(R.id.tv_second_lesson_line)
    private val tv_third_lesson: android.widget.TextView get() = findViewById(R.id.tv_third_lesson)
    private val tv_third_lesson_line: android.widget.TextView get() = findViewById(R.id.tv_third_lesson_line)
    /**
     * Last status passed in, with null stored as 0; only the codes in the when below change the
     * circles.
     */
    private var mCourseStatusPhase: Int = 0
    /**
     * Defaults to 0, which is not 2, so a match course shows the fourth line and fifth item until
     * setSubCourseType(2) is called.
     */
    private var mSubCourseType: Int = 0

    constructor(context: Context) : this(context, null)

    /**
     * Runs before the layout is inflated, so it must not touch any of the child-view getters.
     */
    private fun initTypeValue(context: Context, attrs: AttributeSet?) {

    }

    private fun initView(context: Context) {
        // attachToRoot is true, so the inflated views become children of this view and the getters
        // above can find them.
        LayoutInflater.from(context).inflate(R.layout.lay_course_status, this, true)
    }

    /**
     * 课阶状态：0、1、3、7、15 依次表示已完成 0~4 节，31 为全部完课
     */
    fun setCourseStatusPhase(status: Int?, canShowReward: Boolean, courseCategoryId: Long? = -1, courseType: Int?, ageStageId: Long) {
        // Null becomes 0, so a missing status draws four pending circles rather than hiding the
        // strip.
        mCourseStatusPhase = status ?: 0

        // Only category 5 together with age stage 17 hides the third line and the fourth circle. A
        // null or different category shows them again, so a reused view is reset either way.
        if (courseCategoryId != null && courseCategoryId == 5L && ageStageId == 17L) {
            tv_third_lesson_line.visibility = View.GONE
            tv_fourth_lesson.visibility = View.GONE
        } else {
            tv_third_lesson_line.visibility = View.VISIBLE
            tv_fourth_lesson.visibility = View.VISIBLE
        }
        // Codes 0 to 15 set the first k circles to the finish icon with cleared text and a
        // complete line, and the rest to the pending background with their number. For example, 3
        // marks circles 1 and 2 done while 3 and 4 stay pending. Any other code, 31 included, only
        // switches containers and leaves the circle styling from the previous call as it was.
        when (mCourseStatusPhase) {
            0 -> {
                lay_pitch_lesson.visibility = View.VISIBLE
                lay_leesson_complet.visibility = View.GONE
                tv_first_lesson.setBackgroundResource(R.drawable.bg_lay_pitch_lesson)
                tv_first_lesson.text = "1"
                tv_first_lesson_line.setBackgroundResource(R.drawable.bg_lay_pitch_lesson_line_normal)

                tv_second_lesson.setBackgroundResource(R.drawable.bg_lay_pitch_lesson)
                tv_second_lesson.text = "2"
                tv_second_lesson_line.setBackgroundResource(R.drawable.bg_lay_pitch_lesson_line_normal)

                // While the third lesson is not done, canShowReward swaps the third circle for the
                // medal. Codes 7 and 15 ignore this flag and always show the circle.
                if(canShowReward) {
                    tv_third_lesson.visibility = View.GONE
                    icon_class_medal_white.visibility = View.VISIBLE
                } else {
                    tv_third_lesson.visibility = View.VISIBLE
                    icon_class_medal_white.visibility = View.GONE

                    tv_third_lesson.setBackgroundResource(R.drawable.bg_lay_pitch_lesson)
                    tv_third_lesson.text = "3"
                }
                tv_third_lesson_line.setBackgroundResource(R.drawable.bg_lay_pitch_lesson_line_normal)

                tv_fourth_lesson.setBackgroundResource(R.drawable.bg_lay_pitch_lesson)
                tv_fourth_lesson.text = "4"
            }
            1 -> {
                lay_pitch_lesson.visibility = View.VISIBLE
                lay_leesson_complet.visibility = View.GONE
                tv_first_lesson.setBackgroundResource(R.mipmap.icon_finish_table)
                // Text is cleared so the number is not drawn over the finish icon background.
                tv_first_lesson.text = ""
                tv_first_lesson_line.setBackgroundResource(R.drawable.bg_lay_pitch_lesson_line_complete)

                tv_second_lesson.setBackgroundResource(R.drawable.bg_lay_pitch_lesson)
                tv_second_lesson.text = "2"
                tv_second_lesson_line.setBackgroundResource(R.drawable.bg_lay_pitch_lesson_line_normal)
                if(canShowReward) {
                    tv_third_lesson.visibility = View.GONE
                    icon_class_medal_white.visibility = View.VISIBLE
                } else {
                    tv_third_lesson.visibility = View.VISIBLE
                    icon_class_medal_white.visibility = View.GONE

                    tv_third_lesson.setBackgroundResource(R.drawable.bg_lay_pitch_lesson)
                    tv_third_lesson.text = "3"
                }
                tv_third_lesson_line.setBackgroundResource(R.drawable.bg_lay_pitch_lesson_line_normal)

                tv_fourth_lesson.setBackgroundResource(R.drawable.bg_lay_pitch_lesson)
                tv_fourth_lesson.text = "4"
            }
            3 -> {
                lay_pitch_lesson.visibility = View.VISIBLE
                lay_leesson_complet.visibility = View.GONE
                tv_first_lesson.setBackgroundResource(R.mipmap.icon_finish_table)
                tv_first_lesson.text = ""
                tv_first_lesson_line.setBackgroundResource(R.drawable.bg_lay_pitch_lesson_line_complete)

                tv_second_lesson.setBackgroundResource(R.mipmap.icon_finish_table)
                tv_second_lesson.text = ""
                tv_second_lesson_line.setBackgroundResource(R.drawable.bg_lay_pitch_lesson_line_complete)

                if(canShowReward) {
                    tv_third_lesson.visibility = View.GONE
                    icon_class_medal_white.visibility = View.VISIBLE
                } else {
                    tv_third_lesson.visibility = View.VISIBLE
                    icon_class_medal_white.visibility = View.GONE

                    tv_third_lesson.setBackgroundResource(R.drawable.bg_lay_pitch_lesson)
                    tv_third_lesson.text = "3"
                }
                tv_third_lesson_line.setBackgroundResource(R.drawable.bg_lay_pitch_lesson_line_normal)

                tv_fourth_lesson.setBackgroundResource(R.drawable.bg_lay_pitch_lesson)
                tv_fourth_lesson.text = "4"
            }
            7 -> {
                lay_pitch_lesson.visibility = View.VISIBLE
                lay_leesson_complet.visibility = View.GONE
                tv_first_lesson.setBackgroundResource(R.mipmap.icon_finish_table)
                tv_first_lesson.text = ""
                tv_first_lesson_line.setBackgroundResource(R.drawable.bg_lay_pitch_lesson_line_complete)

                tv_second_lesson.setBackgroundResource(R.mipmap.icon_finish_table)
                tv_second_lesson.text = ""
                tv_second_lesson_line.setBackgroundResource(R.drawable.bg_lay_pitch_lesson_line_complete)

                // The third lesson is done here, so the medal is hidden even when canShowReward is
                // true.
                tv_third_lesson.visibility = View.VISIBLE
                icon_class_medal_white.visibility = View.GONE

                tv_third_lesson.setBackgroundResource(R.mipmap.icon_finish_table)
                tv_third_lesson.text = ""
                tv_third_lesson_line.setBackgroundResource(R.drawable.bg_lay_pitch_lesson_line_complete)
                tv_fourth_lesson.setBackgroundResource(R.drawable.bg_lay_pitch_lesson)
                tv_fourth_lesson.text = "4"
            }

            15 -> {
                lay_pitch_lesson.visibility = View.VISIBLE
                lay_leesson_complet.visibility = View.GONE
                tv_first_lesson.setBackgroundResource(R.mipmap.icon_finish_table)
                tv_first_lesson.text = ""
                tv_first_lesson_line.setBackgroundResource(R.drawable.bg_lay_pitch_lesson_line_complete)

                tv_second_lesson.setBackgroundResource(R.mipmap.icon_finish_table)
                tv_second_lesson.text = ""
                tv_second_lesson_line.setBackgroundResource(R.drawable.bg_lay_pitch_lesson_line_complete)

                tv_third_lesson.visibility = View.VISIBLE
                icon_class_medal_white.visibility = View.GONE

                tv_third_lesson.setBackgroundResource(R.mipmap.icon_finish_table)
                tv_third_lesson.text = ""
                tv_third_lesson_line.setBackgroundResource(R.drawable.bg_lay_pitch_lesson_line_complete)
                tv_fourth_lesson.setBackgroundResource(R.mipmap.icon_finish_table)
                tv_fourth_lesson.text = ""
            }

            31 -> {
                lay_pitch_lesson.visibility = View.GONE
                lay_leesson_complet.visibility = View.VISIBLE
            }
            else -> {
                lay_pitch_lesson.visibility = View.GONE
                lay_leesson_complet.visibility = View.GONE
            }
        }

        // 兼容老逻辑
        compatCourseView(courseCategoryId, mCourseStatusPhase, courseType, ageStageId)
    }

    /**
     * The mCourseStatusPhase parameter shadows the field of the same name, but the only caller
     * passes that field in. Category 5 with course type 2 and any stage but 17 counts as an AI
     * course, and category 4 counts as a match course. For example, category 4 with sub type 0
     * shows the fourth line and fifth item, while category 5 at stage 17 hides them. That leaves
     * three circles once the third line and fourth circle are hidden too.
     */
    private fun compatCourseView(courseCategoryId: Long?, mCourseStatusPhase: Int, courseType: Int?, stageId: Long) {
        val isAiCourse = courseCategoryId != null && courseCategoryId == 5L && courseType != null && courseType == 2
                && stageId != 17L
        val isMatchCourse = courseCategoryId != null && courseCategoryId == 4L

        val isShowFourLine = isAiCourse || (isMatchCourse && mSubCourseType != 2)
        // Only code 15, all four lessons done, draws the fourth line as complete. Every other
        // code, 31 included, uses the normal line.
        val lineResId = if (mCourseStatusPhase == 15) R.drawable.bg_lay_pitch_lesson_line_complete else R.drawable.bg_lay_pitch_lesson_line_normal
        tv_fourth_lesson_line.visibility = if (isShowFourLine) View.VISIBLE else View.GONE
        tv_fourth_lesson_line.setBackgroundResource(lineResId)
        tv_fifth_lesson.visibility = if (isShowFourLine) View.VISIBLE else View.GONE
    }

    /**
     * Only stored here. It takes effect on the next setCourseStatusPhase call, so it must be
     * called before that to change the fourth-line decision.
     */
    fun setSubCourseType(subCourseType: Int) {
        mSubCourseType = subCourseType
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    /**
     * Every other constructor chains here, so the inflate step runs once for each construction
     * path.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initTypeValue(context, attrs)
        initView(context)
    }
}
