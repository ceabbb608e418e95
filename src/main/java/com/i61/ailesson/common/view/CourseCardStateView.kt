/*
 * Draws a course card's row of numbered lesson steps from a single phase value. At construction
 * the view inflates its layout into itself. Each call to setCourseStatusPhase then runs one
 * when-branch. That branch shows either the numbered-steps container or the completed container,
 * gives steps one to four a _pre or plain background, and gives their connectors a complete or
 * normal line. After the branch, compatCourseView uses the category id and course type to decide
 * whether a fifth step and the fourth connector appear. View lookups are repeated by id on every
 * call, and only the last phase is kept in a field.
 */
package com.i61.ailesson.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.i61.ailesson.R

/**
 * @description 课程卡片状态View
 */
class CourseCardStateView : FrameLayout {

    /**
     * Each shorter constructor passes null attributes and zero style values down to the
     * four-argument constructor, so the layout is inflated once whichever one the caller or the
     * layout inflater uses.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initTypeValue(context, attrs)
        initView(context)
    }

    /**
     * Holds the phase from the latest setCourseStatusPhase call, with null stored as 0;
     * compatCourseView and setGoCourseView take a parameter of the same name that shadows this
     * field.
     */
    private var courseStatusPhase: Int = 0

    private fun initTypeValue(context: Context, attrs: AttributeSet?) {
    }

    /**
     * 初始化View
     */
    private fun initView(context: Context) {
        // With attachToRoot true, the inflated children are added directly under this FrameLayout,
        // which is why every findViewById in the class can find them on this view.
        LayoutInflater.from(context).inflate(R.layout.lay_course_card_state, this, true)
    }

    /**
     * 设置课程状态位置(值)
     * @param status 课程状态位置(值)
     */
    fun setCourseStatusPhase(
        status: Int?,
        canShowReward: Boolean,
        courseCategoryId: Long? = -1,
        courseType: Int?
    ) {
        // A null status is treated as phase 0. Because courseCategoryId has a default but comes
        // before the required courseType, a caller who omits it must pass courseType by name; the
        // default -1 matches neither category 4 nor 5, so no fifth step appears.
        courseStatusPhase = status ?: 0
        // Each listed value lights one more step: 0 lights none, 1 the first, 3 the first two, 7
        // the first three and 15 all four. 31 switches to the completed container. Any other value
        // hides both containers and leaves the individual step views as an earlier call set them.
        when (courseStatusPhase) {
            0 -> {
                findViewById<LinearLayout>(R.id.lay_pitch_lesson).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lay_leesson_complet).visibility = View.GONE
                findViewById<TextView>(R.id.tv_first_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn)
                findViewById<TextView>(R.id.tv_first_lesson).text = "1"
                findViewById<TextView>(R.id.tv_first_lesson_line).setBackgroundResource(R.drawable.bg_course_card_line_normal)
                findViewById<TextView>(R.id.tv_second_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn)
                findViewById<TextView>(R.id.tv_second_lesson).text = "2"
                findViewById<TextView>(R.id.tv_second_lesson_line).setBackgroundResource(R.drawable.bg_course_card_line_normal)
                // In phases 0, 1 and 3, the reward flag swaps the third number for the medal. Both
                // visibilities are always set together, so switching between reward and no reward
                // never leaves both or neither shown.
                if (canShowReward) {
                    findViewById<TextView>(R.id.tv_third_lesson).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.icon_class_medal_white).visibility =
                        View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_third_lesson).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.icon_class_medal_white).visibility = View.GONE
                    // The third step's background and text are reset only when it is shown. In the
                    // reward case it is GONE, so its stale look does not matter.
                    findViewById<TextView>(R.id.tv_third_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn)
                    findViewById<TextView>(R.id.tv_third_lesson).text = "3"
                }
                // In phases 0, 1 and 3 the third connector stays normal; it turns complete only
                // from phase 7 on.
                findViewById<TextView>(R.id.tv_third_lesson_line).setBackgroundResource(R.drawable.bg_course_card_line_normal)

                findViewById<TextView>(R.id.tv_fourth_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn)
                findViewById<TextView>(R.id.tv_fourth_lesson).text = "4"

            }
            1 -> {
                findViewById<LinearLayout>(R.id.lay_pitch_lesson).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lay_leesson_complet).visibility = View.GONE
                // Phase 1 differs from phase 0 only in the first step and its connector, which
                // become _pre and complete.
                findViewById<TextView>(R.id.tv_first_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn_pre)
                findViewById<TextView>(R.id.tv_first_lesson).text = "1"
                findViewById<TextView>(R.id.tv_first_lesson_line).setBackgroundResource(R.drawable.bg_course_card_line_complete)
                findViewById<TextView>(R.id.tv_second_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn)
                findViewById<TextView>(R.id.tv_second_lesson).text = "2"
                findViewById<TextView>(R.id.tv_second_lesson_line).setBackgroundResource(R.drawable.bg_course_card_line_normal)
                if (canShowReward) {
                    findViewById<TextView>(R.id.tv_third_lesson).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.icon_class_medal_white).visibility =
                        View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_third_lesson).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.icon_class_medal_white).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_third_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn)
                    findViewById<TextView>(R.id.tv_third_lesson).text = "3"
                }
                findViewById<TextView>(R.id.tv_third_lesson_line).setBackgroundResource(R.drawable.bg_course_card_line_normal)

                findViewById<TextView>(R.id.tv_fourth_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn)
                findViewById<TextView>(R.id.tv_fourth_lesson).text = "4"
            }
            3 -> {
                findViewById<LinearLayout>(R.id.lay_pitch_lesson).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lay_leesson_complet).visibility = View.GONE
                findViewById<TextView>(R.id.tv_first_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn_pre)
                findViewById<TextView>(R.id.tv_first_lesson).text = "1"
                findViewById<TextView>(R.id.tv_first_lesson_line).setBackgroundResource(R.drawable.bg_course_card_line_complete)
                // Phase 3 adds the second step and its connector to the completed ones. For
                // example, status 3 gives steps 1 and 2 the _pre look, step 3 plain or medal, and
                // step 4 plain.
                findViewById<TextView>(R.id.tv_second_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn_pre)
                findViewById<TextView>(R.id.tv_second_lesson).text = "2"
                findViewById<TextView>(R.id.tv_second_lesson_line).setBackgroundResource(R.drawable.bg_course_card_line_complete)
                if (canShowReward) {
                    findViewById<TextView>(R.id.tv_third_lesson).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.icon_class_medal_white).visibility =
                        View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_third_lesson).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.icon_class_medal_white).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_third_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn)
                    findViewById<TextView>(R.id.tv_third_lesson).text = "3"
                }
                findViewById<TextView>(R.id.tv_third_lesson_line).setBackgroundResource(R.drawable.bg_course_card_line_normal)

                findViewById<TextView>(R.id.tv_fourth_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn)
                findViewById<TextView>(R.id.tv_fourth_lesson).text = "4"
            }
            7 -> {
                findViewById<LinearLayout>(R.id.lay_pitch_lesson).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lay_leesson_complet).visibility = View.GONE
                findViewById<TextView>(R.id.tv_first_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn_pre)
                findViewById<TextView>(R.id.tv_first_lesson).text = "1"
                findViewById<TextView>(R.id.tv_first_lesson_line).setBackgroundResource(R.drawable.bg_course_card_line_complete)
                findViewById<TextView>(R.id.tv_second_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn_pre)
                findViewById<TextView>(R.id.tv_second_lesson).text = "2"
                findViewById<TextView>(R.id.tv_second_lesson_line).setBackgroundResource(R.drawable.bg_course_card_line_complete)
                // From phase 7 on, the third number is always shown and the medal hidden, whatever
                // canShowReward says.
                findViewById<TextView>(R.id.tv_third_lesson).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.icon_class_medal_white).visibility = View.GONE
                findViewById<TextView>(R.id.tv_third_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn_pre)
                findViewById<TextView>(R.id.tv_third_lesson).text = "3"
                findViewById<TextView>(R.id.tv_third_lesson_line).setBackgroundResource(R.drawable.bg_course_card_line_complete)

                findViewById<TextView>(R.id.tv_fourth_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn)
                findViewById<TextView>(R.id.tv_fourth_lesson).text = "4"

            }
            31 -> {
                //一到四个数字全部隐藏
                findViewById<LinearLayout>(R.id.lay_pitch_lesson).visibility = View.GONE
                // Only the container visibilities change here. The step views keep whatever
                // backgrounds and texts an earlier call gave them.
                findViewById<LinearLayout>(R.id.lay_leesson_complet).visibility = View.VISIBLE
            }

            15 -> {
                findViewById<LinearLayout>(R.id.lay_pitch_lesson).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lay_leesson_complet).visibility = View.GONE

                findViewById<TextView>(R.id.tv_first_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn_pre)
                findViewById<TextView>(R.id.tv_first_lesson).text = "1"
                findViewById<TextView>(R.id.tv_first_lesson_line).setBackgroundResource(R.drawable.bg_course_card_line_complete)
                findViewById<TextView>(R.id.tv_second_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn_pre)
                findViewById<TextView>(R.id.tv_second_lesson).text = "2"
                findViewById<TextView>(R.id.tv_second_lesson_line).setBackgroundResource(R.drawable.bg_course_card_line_complete)
                findViewById<TextView>(R.id.tv_third_lesson).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.icon_class_medal_white).visibility = View.GONE
                findViewById<TextView>(R.id.tv_third_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn_pre)
                findViewById<TextView>(R.id.tv_third_lesson).text = "3"
                findViewById<TextView>(R.id.tv_third_lesson_line).setBackgroundResource(R.drawable.bg_course_card_line_complete)

                // Phase 15 is the only branch that gives the fourth step the _pre background. The
                // fourth connector after it is styled in compatCourseView.
                findViewById<TextView>(R.id.tv_fourth_lesson).setBackgroundResource(R.drawable.bg_hpcourse_pn_pre)
                findViewById<TextView>(R.id.tv_fourth_lesson).text = "4"
            }
            else -> {
                // An unrecognised phase, for example 2 or 8, hides both containers. The fifth-step
                // logic below still runs.
                findViewById<LinearLayout>(R.id.lay_pitch_lesson).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lay_leesson_complet).visibility = View.GONE
            }
        }
        // This runs after every branch, including 31 and unrecognised values, so the fifth step
        // and fourth connector are recomputed from the current arguments on each call.
        compatCourseView(courseCategoryId, courseStatusPhase, courseType)
    }


    /**
     * Decides whether the fourth connector and fifth step are shown. Category 5 with course type 2
     * shows them, for example. So does category 4 with any type. Category 5 with type 1 hides
     * them, and so does a null category.
     */
    private fun compatCourseView(
        courseCategoryId: Long?,
        courseStatusPhase: Int,
        courseType: Int?
    ) {
        //分类5且课程类型为2，或分类4时，显示第五课
        val isMLesson5 =
            courseCategoryId != null && courseCategoryId == 5L && (courseType != null && courseType == 2)
        // Category 4 alone is enough; courseType is not checked for it.
        val isXmLesson4 = courseCategoryId != null && courseCategoryId == 4L

        val isCompatibleM = isMLesson5 || isXmLesson4

        // Only phase 15 makes the fourth connector complete. Phase 7 leaves it normal even though
        // the third connector is complete, and phase 31 also gets the normal line.
        val lineBackgroundRes =
            if (courseStatusPhase == 15) R.drawable.bg_course_card_line_complete else R.drawable.bg_course_card_line_normal

        // The connector and the fifth number are set to GONE whenever the check fails. A
        // category-4 call followed by a category-5, type-1 call therefore hides them again.
        findViewById<TextView>(R.id.tv_fourth_lesson_line).visibility =
            if (isCompatibleM) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_fourth_lesson_line).setBackgroundResource(lineBackgroundRes)
        findViewById<TextView>(R.id.tv_fifth_lesson).visibility =
            if (isCompatibleM) View.VISIBLE else View.GONE
        // The text is set whether or not the fifth step is visible.
        findViewById<TextView>(R.id.tv_fifth_lesson).text = "5"
    }

    private fun setGoCourseView(courseCategoryId: Long?, courseStatusPhase: Int) {
        //分类4时显示第五课
        val isXmLesson4 = courseCategoryId != null && courseCategoryId == 4L

        val lineBackgroundRes =
            if (courseStatusPhase == 15) R.drawable.bg_course_card_line_complete else R.drawable.bg_course_card_line_normal

        findViewById<TextView>(R.id.tv_fourth_lesson_line).visibility =
            if (isXmLesson4) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_fourth_lesson_line).setBackgroundResource(lineBackgroundRes)
        findViewById<TextView>(R.id.tv_fifth_lesson).visibility =
            if (isXmLesson4) View.VISIBLE else View.GONE
    }

}
