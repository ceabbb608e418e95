/*
 * Shows one add-teacher card in a vlayout linear section when a teacher is given, and no rows when
 * it is null. The item count, layout and view type decide whether the row appears. Binding fills
 * in the teacher's nickname and the button label. A click records the tap, then opens the
 * add-teacher link from the fragment's course page data, with the fragment's tab name added
 * through appendAddTeacherUrl.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.content.Context
import android.view.View
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.R
import com.i61.airouter.AppRouter
import com.i61.aiutil.constant.CourseConstant
import com.i61.aiutil.entity.bean.UserTeacher
import com.i61.base.ui.vlayout.adapter.BaseAdapter

class AddExclusiveTeacherAdapter(
    private val linearHelper: LinearLayoutHelper,
    private val teacher: UserTeacher?,
    private val fragment: CourseFragment,
    context: Context?
) : BaseAdapter(context, linearHelper) {

    override fun viewBindData(holder: VH, position: Int) {
        // The section's top margin is reset to zero on every bind.
        linearHelper.setMarginTop(0)
        if (teacher != null) {
            holder.getView<View>(R.id.item_add_exclusive_teacher).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_qrcode_title).text = teacher.teacherNickName
            holder.getView<TextView>(R.id.btn_add_teacher).text =
                fragment.getString(R.string.add_teacher3)
            holder.getView<View>(R.id.item_add_exclusive_teacher)
                .setOnClickListener { v ->
                    fragment.trackViewClick(
                        v,
                        fragment.pageTitle,
                        "老师卡片-立即添加",
                        CourseConstant.getSubjectName(fragment.mCourseCategory?.courseCategoryId)
                    )
                    // The link is read when the card is tapped, not when it is bound, and is null
                    // if the course page data or its teacher list is absent.
                    var uri =
                        fragment.mCoursePageObj?.userTeacherListResponse?.addUserTeacherUrl
                    uri = fragment.appendAddTeacherUrl(uri, fragment.tabNameType())
                    AppRouter.get().handle(uri)
                }
        } else {
            holder.getView<View>(R.id.item_add_exclusive_teacher).visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        // Returns one row for a present teacher and none for null, so the card only exists while a
        // teacher is known.
        return if (teacher != null) {
            1
        } else {
            0
        }
    }

    override fun getItemId(): Int {
        return R.layout.item_add_exclusive_teacher_v2
    }

    override fun getItemViewType(position: Int): Int {
        return fragment.addExclusiveTeacherAdapterItemViewType
    }
}
