/*
 * Shows a two-row settings list: a daily study duration and a night rest reminder window. Each row
 * opens a picker dialog. The initial values come from ParentMonitorManager.studyDurationSetting
 * and from a two-element Long array stored locally under "restTimeSetting"; the field defaults
 * fill in when that array is missing. A picked value goes through setConfig to the presenter as a
 * ParentMonitorConfigRequest, with type 1 for duration or 2 for rest time. setMonitorConfigSuccess
 * then stores the new values, rewrites that row's right text and refreshes the adapter. The code
 * relies on row order: index 0 is duration and index 1 is rest time.
 */
package com.i61.ailesson.mvp.ui.activity

import android.os.Bundle

import com.braririo.util.LocalStorage
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.R
import com.i61.ailesson.common.widget.dialog.RestTimeSelectDialog
import com.i61.ailesson.common.widget.dialog.StudyDurationSelectDialog
import com.i61.ailesson.mvp.base.BaseListActivity
import com.i61.ailesson.mvp.contract.ParentMonitorContract
import com.i61.ailesson.mvp.presenter.ParentMonitorPresenter
import com.i61.ailesson.mvp.ui.adapter.DividerItemAdapter
import com.i61.ailesson.mvp.ui.adapter.SetItemAdapter
import com.i61.ailesson.util.MonitorAiUtil
import com.i61.aiutil.entity.net.request.ParentMonitorConfigRequest
import com.i61.aiutil.manager.ParentMonitorManager
import com.i61.base.base.BaseActivity
import com.i61.base.config.beans.SelectItem
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.UiUtils

@Route(path = "/app/ParentMonitorActivity")
class ParentMonitorActivity : BaseListActivity<ParentMonitorContract.Presenter>(),
    ParentMonitorContract.View {
    /**
     * Kept so setMonitorConfigSuccess can refresh the list; it stays null until onCreateAdapters
     * runs.
     */
    var monitorItemAdapter: BaseAdapter? = null
    /**
     * Backing rows for monitorItemAdapter; getMonitorItems replaces the whole list, and
     * setMonitorConfigSuccess edits entries 0 and 1 in place.
     */
    var items = mutableListOf<SelectItem>()
    /**
     * Last confirmed study duration; it stays -1 until a type 1 config succeeds and is sent
     * unchanged with rest time requests.
     */
    var studyDuration = -1
    /**
     * Rest window bounds sent with every request; these defaults apply when no stored pair exists
     * and when a successful type 2 result has null bounds.
     */
    var startRestTime = 1260L
    var endRestTime = 1800L

    /**
     * 获取列表项
     */
    private fun getMonitorItems(): List<SelectItem> {
        val studyDurationSetting = ParentMonitorManager.studyDurationSetting
        // Only a stored array of exactly two values overrides the bounds, read as start then end.
        val arrayData = LocalStorage.getArrayData("restTimeSetting", Long::class.javaPrimitiveType)
        if(arrayData!=null&&arrayData.size==2){
            startRestTime = arrayData[0]
            endRestTime = arrayData[1]
        }

        // The adapter built in onCreateAdapters receives this instance, which is the one
        // setMonitorConfigSuccess later mutates.
        items = mutableListOf<SelectItem>(
            SelectItem(
                false,
                0,
                R.mipmap.bnt_label_arrow,
                resources.getString(R.string.baby_study_duration_one_day),
                MonitorAiUtil.convertStudyDuration(studyDurationSetting),
                {
                    showStudyDurationPopup()
                }),
            SelectItem(false, 0,R.mipmap.bnt_label_arrow, resources.getString(R.string.night_rest_remind),
                MonitorAiUtil.convertRestTime(startRestTime)+"-"+
                        MonitorAiUtil.convertRestTime(endRestTime),{
                    showRestRemindPopup()
                })
        )
        return items
    }




    /**
     * 夜间休息提醒
     */
    private fun showRestRemindPopup(){
        // The dialog returns both bounds; the request carries the current studyDuration and type
        // 2, so the success callback updates the second row.
        RestTimeSelectDialog(this){ startTime,endTime ->
            setConfig(ParentMonitorConfigRequest(studyDuration,startTime,endTime,
                2))
        }.show()
    }



    /**
     * 展示学习时长设置弹窗
     */
    private fun showStudyDurationPopup(){
        // Type 1 request: the picked time plus the current rest bounds.
        StudyDurationSelectDialog(this){ time ->
            setConfig(ParentMonitorConfigRequest(time,startRestTime,endRestTime,
                1))
        }.show()
    }


    override fun initTitle(builder: BaseActivity<ParentMonitorContract.Presenter>.TitleBuilder?) {
        super.initTitle(builder)
        showTitle()
        // A null builder throws here; the back icon is 32dp square and tapping it finishes the
        // activity.
        builder!!.centerText(getString(R.string.page_parent_monitor))
            .leftText("")
            .leftDrawablePadding(0, 0, 0, 0)
            .leftDrawable(R.mipmap.btn_nav_back, UiUtils.dp2px(32f), UiUtils.dp2px(32f))
            .viewBgColor(resources.getColor(R.color.white))
            .leftClickListener{ finish() }
    }

    override fun initView() {
        super.initView()
        listView.setBackgroundColor(resources.getColor(R.color.color_F7F7F7))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is assigned only after super.onCreate, so setConfig must not run before
        // this point.
        presenter = ParentMonitorPresenter(this)
        listView.setBackgroundResource(R.color.app_bg)
    }

    override fun onCreateAdapters(): List<DelegateAdapter.Adapter<*>?> {
        val adapters: MutableList<DelegateAdapter.Adapter<*>?> = ArrayList()
        adapters.add(
            DividerItemAdapter(
                context,
                LinearLayoutHelper(),
                null,
                UiUtils.dp2px(16f)
            )
        )
        // Built from getMonitorItems, so the stored settings are read again each time adapters are
        // created.
        monitorItemAdapter = SetItemAdapter(
            context,
            LinearLayoutHelper(),getMonitorItems()
        )
        adapters.add(monitorItemAdapter)
        return adapters
    }




    /**
     * The request type picks which field, storage and row get updated; any other type only
     * refreshes the adapter.
     */
    override fun setMonitorConfigSuccess(monitorConfig: ParentMonitorConfigRequest) {
        when(monitorConfig.type){
            // 学习时长
            1->{
                studyDuration = monitorConfig.dailyStudyTime ?: -1
                // Mirrors the new duration into ParentMonitorManager so the next getMonitorItems
                // call shows it.
                ParentMonitorManager.updateStudyDurationSetting(studyDuration)
                items[0].rightText = MonitorAiUtil.convertStudyDuration(monitorConfig.dailyStudyTime?:-1)
            }
            // 夜间休息提醒
            2->{
                startRestTime = monitorConfig.startReminderTime ?: 1260L
                endRestTime = monitorConfig.endReminderTime ?: 1800L
                // Stored as a two-element list under the same key that getMonitorItems reads back.
                LocalStorage.saveData("restTimeSetting", listOf(monitorConfig.startReminderTime,monitorConfig.endReminderTime))
                items[1].rightText = MonitorAiUtil.convertRestTime(monitorConfig.startReminderTime?:-1L)
                    .toString()+"-"+MonitorAiUtil.convertRestTime(monitorConfig.endReminderTime?:-1L).toString()
            }
        }

        // The rows were mutated in place, so a full refresh redraws the changed text.
        monitorItemAdapter?.notifyDataSetChanged()
    }

    /**
     * 设置
     */
    private fun setConfig(monitorConfig:ParentMonitorConfigRequest){
        presenter.setMonitorConfig(monitorConfig)
    }

    override fun getStatusBarColor(): Int {
        return R.color.white
    }
}
