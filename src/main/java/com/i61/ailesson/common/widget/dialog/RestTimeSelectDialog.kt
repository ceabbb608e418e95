/*
 * Builds a bottom sheet with two non-cyclic wheels for choosing the start and end of a rest
 * window. Construction loads the saved pair from LocalStorage, falling back to 1260 and 1800.
 * onCreate then fills both lists from the key-value config in steps of 30, attaches the adapters,
 * and finally moves each wheel to its saved value. That order matters, because the adapters and
 * initListener both read the lists. Confirm accepts only a start below the end, and it reports
 * through onSelect only when the choice differs from the saved pair.
 */
package com.i61.ailesson.common.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.braririo.log.LogUtil
import com.braririo.util.LocalStorage
import com.blankj.utilcode.util.GsonUtils
import com.contrarywind.adapter.WheelAdapter
import com.i61.ailesson.R
import com.i61.ailesson.common.ui.widget.CustomWheelView
import com.i61.ailesson.util.MonitorAiUtil
import com.i61.aiutil.entity.bean.RestRemindKeyValueConfig
import com.i61.base.util.TypefaceUtils
import com.i61.kv.KeyValueManager

class RestTimeSelectDialog (
    context: Context,
    val onSelect: (Long, Long) -> Any
): Dialog(context, R.style.ActionSheetDialogStyle) {

    /**
     * Both lists are filled once by initData, and each step is 30. For example, a minimum of 1200
     * and a maximum of 1320 give 1200, 1230, 1260, 1290 and 1320.
     */
    val startTimeList = mutableListOf<Long>()
    val endTimeList = mutableListOf<Long>()
    /**
     * These hold the saved values, which confirm compares against to decide whether to report a
     * change.
     */
    val currentStartTime: Long
    val currentEndTiem: Long

    /**
     * These start at the saved values. A wheel selection overwrites them, and so does the first
     * list entry when a saved value is not in its list.
     */
    var selectStartTime: Long
    var selectEndTime: Long

    init {
        // The saved data is used only if it holds exactly two entries; any other size, or null,
        // falls back to the defaults.
        val restTimeSetting = LocalStorage.getArrayData("restTimeSetting", Long::class.java)
        if (restTimeSetting == null || restTimeSetting.size != 2) {
            currentStartTime = 1260L
            currentEndTiem = 1800L
        } else {
            currentStartTime = restTimeSetting[0]
            currentEndTiem = restTimeSetting[1]
        }
        selectStartTime = currentStartTime
        selectEndTime = currentEndTiem
    }

    /**
     * This returns the parsed config only when all four bounds are present. A missing value, a
     * parse exception or an incomplete config yields a default instance, and initData dereferences
     * its four bounds with !!.
     */
    private fun getRemindRestConfig(): RestRemindKeyValueConfig {
        try {
            val remindRestConfig = KeyValueManager.getRemindRestConfig()
            if (remindRestConfig != null) {
                val fromJson = GsonUtils.fromJson(remindRestConfig, RestRemindKeyValueConfig::class.java)
                if (fromJson.startMinMinute != null
                    && fromJson.startMaxMinute != null
                    && fromJson.endMinMinute!= null
                    && fromJson.endMaxMinute != null) {
                    return fromJson
                }
            }
        } catch (e: Exception) {
            LogUtil.log("getRemindRestConfig Exception : ${e.message}")
        }
        return RestRemindKeyValueConfig()
    }

    private fun initData() {
        val remindRestConfig = getRemindRestConfig()
        for (startTime in remindRestConfig.startMinMinute!!..remindRestConfig.startMaxMinute!! step 30L) {
            startTimeList.add(startTime)
        }
        for (endTime in remindRestConfig.endMinMinute!!..remindRestConfig.endMaxMinute!! step 30L) {
            endTimeList.add(endTime)
        }
    }

    private fun initListener() {
        findViewById<CustomWheelView>(R.id.item1).setOnItemSelectedListener {
            // The index from the wheel is range-checked before it is used.
            if (it >= 0 && it < startTimeList.size) {
                selectStartTime = startTimeList[it]
                changeConfirmBg()
            }
        }
        findViewById<CustomWheelView>(R.id.item2).setOnItemSelectedListener {
            if (it >= 0 && it < endTimeList.size) {
                selectEndTime = endTimeList[it]
                changeConfirmBg()
            }
        }

        // The wheel is moved to the saved value. For example, 1260 in the list 1200, 1230, 1260
        // selects index 2.
        if (startTimeList.contains(selectStartTime)) {
            findViewById<CustomWheelView>(R.id.item1).currentItem = startTimeList.indexOf(selectStartTime)
        } else {
            selectStartTime = startTimeList[0]
        }
        if (endTimeList.contains(selectEndTime)) {
            findViewById<CustomWheelView>(R.id.item2).currentItem = endTimeList.indexOf(selectEndTime)
        } else {
            selectEndTime = endTimeList[0]
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Confirm ignores taps while start is at or after end, which is the same condition
            // under which changeConfirmBg dims the button.
            if (selectStartTime >= selectEndTime) {
                return@setOnClickListener
            }
            // An unchanged selection closes the dialog without calling onSelect.
            if (selectStartTime != currentStartTime || selectEndTime != currentEndTiem) {
                onSelect.invoke(selectStartTime, selectEndTime)
            }
            dismiss()
        }
        initWheel()
    }

    private fun initWheel() {
        findViewById<CustomWheelView>(R.id.item1).setCyclic(false)
        findViewById<CustomWheelView>(R.id.item2).setCyclic(false)
        setWheelStyle(findViewById<CustomWheelView>(R.id.item1))
        setWheelStyle(findViewById<CustomWheelView>(R.id.item2))
        // The adapter displays text converted by MonitorAiUtil.convertRestTime, while indexOf
        // searches the raw Long values.
        findViewById<CustomWheelView>(R.id.item1).adapter = object : WheelAdapter<Any> {
            override fun getItemsCount(): Int {
                return startTimeList.size
            }
            override fun getItem(index: Int): Any {
                return MonitorAiUtil.convertRestTime(startTimeList[index])
            }
            override fun indexOf(o: Any?): Int {
                return startTimeList.indexOf(o)
            }
        }

        findViewById<CustomWheelView>(R.id.item2).adapter = object : WheelAdapter<Any> {
            override fun getItemsCount(): Int {
                return endTimeList.size
            }
            override fun getItem(index: Int): Any {
                return MonitorAiUtil.convertRestTime(endTimeList[index])
            }
            override fun indexOf(o: Any?): Int {
                return endTimeList.indexOf(o)
            }
        }
    }

    private fun setWheelStyle(wheelView: CustomWheelView) {
        wheelView.setTypeface(TypefaceUtils.getFont(context, "fonts/fzlantingyuan_75w.ttf"))
        wheelView.setTextColorOut(-0x6C6963)
        wheelView.setTextColorCenter(-0xDDDCDA)
        wheelView.setLineSpacingMultiplier(2.5f)
        wheelView.setTextXOffset(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        // The window is configured before setContentView, and after it come initData, initView and
        // initListener in the order the lists require.
        window?.setGravity(Gravity.BOTTOM)
        window?.decorView?.setPadding(0, 0, 0, 0)
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.horizontalMargin = 0f
        window?.attributes = attributes
        setContentView(R.layout.picker_parent_monitor)
        initData()
        initView()
        initListener()
    }

    private fun changeConfirmBg() {
        // For example, a start of 1800 with an end of 1800 gives an alpha of 0.3.
        findViewById<TextView>(R.id.tv_confirm).alpha = if (selectStartTime >= selectEndTime) 0.3f else 1.0f
    }

}
