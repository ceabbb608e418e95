/*
 * Shows a bottom-anchored, full-width picker for a study duration target. onCreate styles the
 * window, sets the layout, then runs initData and initView in that order: initData fills
 * durationList from the key-value config, and initView binds one wheel to that list, preselects
 * the stored setting and passes the picked value to onSelect on confirm.
 */
package com.i61.ailesson.common.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.braririo.log.LogUtil
import com.braririo.util.extend.setVisible
import com.blankj.utilcode.util.GsonUtils
import com.contrarywind.adapter.WheelAdapter
import com.i61.ailesson.R
import com.i61.ailesson.common.ui.widget.CustomWheelView
import com.i61.ailesson.util.MonitorAiUtil
import com.i61.aiutil.entity.bean.StudyDurationKeyValueConfig
import com.i61.aiutil.manager.ParentMonitorManager
import com.i61.base.util.TypefaceUtils
import com.i61.base.util.UiUtils
import com.i61.kv.KeyValueManager

/**
 * @describe 目标课时时长选择
 */
class StudyDurationSelectDialog(context: Context, val onSelect: (Int) -> Unit) :
    Dialog(context, R.style.ActionSheetDialogStyle) {
    /**
     * Raw minute values behind the wheel: wheel index i maps to durationList[i], and row labels
     * are formatted from these values.
     */
    private val durationList: MutableList<Int> = mutableListOf()
    private var currentSelectIndex = -1
    private var currentStudyDuration: Int? = ParentMonitorManager.studyDurationSetting
    /**
     * The value to report on confirm; it starts at the stored setting and changes only when the
     * wheel reports a valid index.
     */
    private var selectDuration = currentStudyDuration as Int

    /**
     * Returns the parsed config only when it has both bounds; a missing value, an absent bound or
     * a logged exception falls back to a default-constructed config.
     */
    private fun getStudyDurationConfig(): StudyDurationKeyValueConfig {
        try {
            var configJson = KeyValueManager.getStudyDurationConfig()
            if (configJson != null) {
                val kvValue =
                    GsonUtils.fromJson(configJson, StudyDurationKeyValueConfig::class.java)
                if (kvValue.minMinute != null && kvValue.maxMinute != null) {
                    return kvValue
                }
            }
        } catch (e: Exception) {
            LogUtil.log("getStudyDurationConfig Exception : " + e.message)
        }
        return StudyDurationKeyValueConfig()
    }


    private fun initData() {

        // -1 always takes index 0, so it is the first wheel row, ahead of the configured range.
        durationList.add(-1)
        val durationConfig = getStudyDurationConfig()

        val minMinute = durationConfig.minMinute!!
        val maxMinute = durationConfig.maxMinute!!
        // Steps of 5 from the minimum: min 10 and max 30 give 10, 15, 20, 25, 30; max 28 stops at
        // 25, and a min above max adds nothing after -1.
        for (i in minMinute..maxMinute step 5) {
            durationList.add(i)
        }
    }

    private fun setWheelStyle(wheelView: CustomWheelView) {
        wheelView.setTypeface(TypefaceUtils.getFont(context, "fonts/fzlantingyuan_75w.ttf"))
        wheelView.setTextColorOut(0xFF93969D.toInt())
        wheelView.setTextColorCenter(0xFF222326.toInt())
        wheelView.setLineSpacingMultiplier(2.5f)
        wheelView.setTextXOffset(0)
    }

    fun initView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Reports only a change: with a stored 20 and the wheel left on 20, confirm just
            // dismisses; with no stored value, the selection is always reported.
            if (currentStudyDuration == null || selectDuration != currentStudyDuration) {
                onSelect(selectDuration)
            }
            dismiss()
        }

        findViewById<TextView>(R.id.tv_title).text = UiUtils.getString(R.string.study_duration)


        val wheelViewFirst = findViewById<CustomWheelView>(R.id.item1)
        wheelViewFirst.setCyclic(false)

        // The layout has two wheels; only item1 is used here.
        findViewById<CustomWheelView>(R.id.item2).setVisible(false)
        setWheelStyle(findViewById(R.id.item1))
        findViewById<CustomWheelView>(R.id.item1).adapter = object : WheelAdapter<Any> {
            override fun getItemsCount(): Int = durationList.size

            override fun getItem(index: Int): Any {
                return MonitorAiUtil.convertStudyDuration(durationList[index])
            }

            override fun indexOf(o: Any?) = durationList.indexOf(o)

        }
        findViewById<CustomWheelView>(R.id.item1).setOnItemSelectedListener {
            // Indexes outside durationList are ignored, so selectDuration keeps its prior value.
            if (it >= 0 && it < durationList.size) {
                selectDuration = durationList[it]
            }
        }
        // Preselects only an exact match: a stored 22 with a 10-to-30 range is not listed, so the
        // wheel keeps its default position while selectDuration stays 22.
        if (durationList.contains(currentStudyDuration)) {
            currentSelectIndex = durationList.indexOf(currentStudyDuration)
            findViewById<CustomWheelView>(R.id.item1).currentItem = currentSelectIndex
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        val window = window
        window?.setGravity(Gravity.BOTTOM)
        val decorView = window?.decorView
        decorView?.setPadding(0, 0, 0, 0)
        var lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.horizontalMargin = 0.0f
        window?.attributes = lp
        // The layout must be set before initView looks up views, and initData must run first
        // because the adapter and the preselection read durationList.
        setContentView(R.layout.picker_parent_monitor)
        initData()
        initView()
    }
}
