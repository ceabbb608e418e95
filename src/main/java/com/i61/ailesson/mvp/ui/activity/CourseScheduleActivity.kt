/*
 * Abstract base for course schedule list screens that reads a CourseSchedule parcelable from its
 * launch intent and builds the shared title bar. The presenter is set in init, before onCreate
 * runs. jumpToSchedule is the sending side: it stores the schedule under COURSE_SCHEDULE, the key
 * that mCourseCombo reads back. Subclasses supply the title through getTitleText.
 */
package com.i61.ailesson.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.annotation.CallSuper

import com.braririo.log.LogUtil
import com.i61.ailesson.R
import com.i61.ailesson.mvp.base.BaseListActivity
import com.i61.ailesson.mvp.contract.CourseMainContract
import com.i61.ailesson.mvp.presenter.CourseMainPresenter
import com.i61.aiutil.constant.CourseConstant
import com.i61.aiutil.entity.bean.CourseSchedule
import com.i61.base.base.ActivityManager
import com.i61.base.base.BaseActivity

abstract class CourseScheduleActivity: BaseListActivity<CourseMainContract.Presenter>(), CourseMainContract.View {

    init {
        presenter = CourseMainPresenter(this)
    }

    /**
     * Read again from the intent extras on every access; null when the activity was started
     * without that extra.
     */
    val mCourseCombo:CourseSchedule? get() = intent?.extras?.getParcelable(COURSE_SCHEDULE)

    /**
     * Falls back to "学习计划" when no schedule was passed.
     */
    open val marsTitle: String get() = mCourseCombo?.title ?: "学习计划"

    abstract fun getTitleText(): String

    @CallSuper
    override fun initTitle(builder: BaseActivity<CourseMainContract.Presenter>.TitleBuilder?) {
        titleBar.visibility = View.VISIBLE
        LogUtil.info(tag, mCourseCombo.toString())
        // The back action first records a click event with marsTitle and the subject name for the
        // schedule's category, then finishes.
        builder!!.leftText("").centerText(getTitleText()).textColor(resources.getColor(R.color.color_622400))
            .leftClickListener { view ->

                    //返回按钮事件埋点
                    trackAppClick(view, marsTitle, "返回", CourseConstant.getSubjectName(mCourseCombo?.courseCategoryId))

                    finish()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listView.setBackgroundColor(resources.getColor(R.color.colorPrimary))
    }

    override fun getStatusBarColor(): Int { return R.color.colorPrimary }

    companion object {
        const val COURSE_SCHEDULE = "course_schedule"
        fun jumpToSchedule(clz: Class<out Activity>, schedule: CourseSchedule? ) {
            // Uses the current foreground activity as the context; a null schedule is still put in
            // the bundle, so the receiving screen sees mCourseCombo as null.
            val intent = Intent(ActivityManager.getCurrentActivity(), clz)
            val bundle = Bundle()
            bundle.putParcelable(COURSE_SCHEDULE, schedule)
            intent.putExtras(bundle)
            ActivityManager.getInstance().startActivity(intent)
        }
    }
}
