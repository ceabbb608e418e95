/*
 * Drives a sticky single-row bar with three filter buttons (all, completed, uncompleted) and a
 * timetable button. Binding reads the fragment's tabFilter, whose selectedIndex holds the view id
 * of the chosen button, and restyles all three buttons from it. A filter click writes the new id
 * into that same TabFilter object and stores the object in fragment.mExposures at tabFilterIndex.
 * It then rebinds the bar through the fragment's mTabFilterAdapter, so the new selection is
 * restyled, and reloads the page data. The timetable button reports the click and routes to the
 * fragment's classTabConfig jumpUrl when one is set.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.content.Context
import android.util.TypedValue
import android.widget.Button
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.braririo.log.LogUtil
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.i61.ailesson.R
import com.i61.airouter.AppRouter
import com.i61.aiutil.entity.bean.TabFilter
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CourseTabFilterAdapter(helper: StickyLayoutHelper,val fragment: CourseFragment, context: Context) :
    BaseAdapter(context, helper) {

    /**
     * The whole filter bar is one row.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemId(): Int {
        return R.layout.item_course_filter_tab
    }

    override fun getItemViewType(position: Int): Int {
        return fragment.filterTabViewType
    }

    // status: 1 = all, 2 = completed, 3 = uncompleted
    private fun onFilterTabClick(tabFilter: TabFilter, status: Int) {
        // selectedIndex ends up holding a button view id, not a position.
        var selectedIndex = 0
        var logMsg = ""
        var markStatus = ""
        // An unknown status returns before any logging, state change or reload.
        when(status){
            1 -> {
                selectedIndex = R.id.btn_course_list_all
                logMsg = "点击了筛选按钮 allButton"
                markStatus = "全部"
            }
            2 -> {
                selectedIndex = R.id.btn_course_list_done
                logMsg = "点击了筛选按钮 completedButton"
                markStatus = "已完成"

            }
            3 -> {
                selectedIndex = R.id.btn_course_list_undone
                logMsg = "点击了筛选按钮 uncompleteButton"
                markStatus = "未完成"

            }
            else -> {
                return
            }
        }

        LogUtil.info(logMsg)
        tabFilter.selectedIndex = selectedIndex
        MarsUtil.filterTabClick(fragment.getTabName(),fragment.getTabName(),markStatus)
        // The page list keeps the chosen filter in its own slot, so later binds read the updated
        // selection.
        fragment.mExposures[fragment.tabFilterIndex] =  tabFilter
        // The rebind runs setSelected again with the new id, which moves the selected styling.
        fragment.mTabFilterAdapter?.notifyDataSetChanged()
        fragment.loadPageData(true)
    }

    // Styles the button whose id matches selectedViewId as selected and the others as normal
    private fun setSelected(selectedViewId: Int,  vararg other: Button) {
        // Buttons are matched by view id; only the first match is used.
        var selectedView: Button? = null
        for (i in other) {
            if (i.id == selectedViewId) {
                selectedView = i
                break
            }
        }

        // Every button gets all five style properties on each call, so a button that was selected
        // before goes back to normal styling.
        other.forEach {
            it.setDrawableLeftId(
                if (it == selectedView) {
                    getSelectedDrawable(it)
                } else {
                    // 0 makes setDrawableLeftId clear the icon.
                    0
                }
            )

            // The selected button gets dp_9 left padding and the others get dp_11.
            it.setPaddingLeft(
                if (it == selectedView) {
                    it.context.resources.getDimension(R.dimen.dp_9)
                } else {
                    it.context.resources.getDimension(R.dimen.dp_11)
                }
            )

            // getDimension returns pixels, so the size is applied in pixel units.
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getSelectedTextSize(selectedView!!, it)
            )

            it.setBackgroundResource(
                if (it == selectedView) {
                    R.drawable.bg_course_list_state_selected
                } else {
                    R.drawable.bg_course_list_state_nor
                }
            )

            it.setTextColor(it.resources.getColor(getSelectedTextColor(selectedView, it)))
        }
    }

    @DrawableRes
    private fun getSelectedDrawable(selectedView: Button): Int {
        // An unknown id gives 0, which clears the icon.
        var ret = 0
        when (selectedView.id) {
            R.id.btn_course_list_all -> {
                ret = R.mipmap.icon_course_all
            }
            R.id.btn_course_list_done -> {
                ret = R.mipmap.icon_course_done
            }
            R.id.btn_course_list_undone -> {
                ret = R.mipmap.icon_course_undone
            }
        }
        return ret
    }

    @ColorRes
    private fun getSelectedTextColor(selectedView: Button, targetView: Button): Int {
        // Buttons are compared by id, and unselected buttons get the default color.
        var ret = R.color.color_B08427
        if (selectedView.id == targetView.id) {
            ret = R.color.color_622400
        }

        return ret
    }

    /**
     * The selected button gets dp_14 and the others dp_13, both in pixels.
     */
    private fun getSelectedTextSize(selectedView: Button, targetView: Button): Float {
        var ret = 0f
        if (selectedView.id == targetView.id) {
            ret = context.resources.getDimension(R.dimen.dp_14)
        } else {
            ret = context.resources.getDimension(R.dimen.dp_13)
        }

        return ret
    }

    override fun viewBindData(holder: VH?, position: Int) {
        // If tabFilter is null, the three filter buttons get no styling and no listeners, but the
        // timetable button is still set up.
        val tabFilter = fragment.tabFilter()
        LogUtil.info("tabFilter = $tabFilter")
        if (holder != null) {
            val allButton = holder.getView<Button>(R.id.btn_course_list_all)
            val uncompleteButton = holder.getView<Button>(R.id.btn_course_list_undone)
            val completedButton = holder.getView<Button>(R.id.btn_course_list_done)
            val timetable = holder.getView<Button>(R.id.tv_course_timetable)
            timetable?.setDrawableLeftId(R.mipmap.icon_kebiao)
            tabFilter?.run {
                // The order of the buttons passed here does not matter, because matching is by id.
                setSelected(selectedIndex, completedButton, allButton, uncompleteButton)
                // Each listener captures the TabFilter object read in this bind and passes the
                // status code for its button: all 1, undone 3, done 2.
                allButton.setOnClickListener {
                    onFilterTabClick(tabFilter, 1)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                uncompleteButton.setOnClickListener {
                    onFilterTabClick(tabFilter, 3)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }

                completedButton.setOnClickListener {
                    onFilterTabClick(tabFilter, 2)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
            timetable?.setOnClickListener {
                LogUtil.info("点击了筛选按钮 timetable")
                // The timetable click is reported with a fixed label instead of a filter status.
                MarsUtil.filterTabClick(fragment.getTabName(),"课表")
                // When classTabConfig or jumpUrl is null, nothing is routed, but the click is
                // still logged and reported.
                fragment.classTabConfig?.jumpUrl?.let{
                    AppRouter.get().handle(it)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
