/*
 * Shows a study-duration limit dialog whose title is filled from
 * ParentMonitorManager.studyDurationSetting, plays a raw audio clip on each start, and reports its
 * showing and button clicks through AIMarsUtil. The confirm button acknowledges the limit: it
 * tracks the click, runs cancelFun and closes. The close button closes this dialog and opens a
 * ChildLockDialog. If the lock succeeds, it tracks the click, stores the current date as text in
 * LocalStorage and runs continueFun; if the lock is cancelled, it runs cancelFun. The player
 * exists only after onCreate, and stopping the audio is left to the caller.
 */
package com.i61.aiutil.widgets

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.braririo.util.LocalStorage
import com.braririo.util.RxUtils
import com.braririo.util.TimeUtil
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.i61.aimedia.ExoPlayerUtil
import com.i61.aiutil.R
import com.i61.aiutil.manager.ParentMonitorManager
import com.i61.aiutil.utils.AIMarsUtil
import com.i61.base.util.UiUtils
import com.i61.base.widget.CommonDialog
import java.util.Date

class StudyDurationLimitDialog(
    context: Context,
    private val continueFun: Runnable?,
    val cancelFun: Runnable?,
    val title: String,
    val pageSource: String
) : CommonDialog(context) {

    var player: ExoPlayerUtil? = null

    /**
     * Each call returns a new map, so trackClick can add button_name without changing the map sent
     * with the show event.
     */
    private fun createMarsMap(title: String, pageSource: String): MutableMap<String, String> {
        return mutableMapOf(
            "\$title" to title,
            "page_source" to pageSource,
            "pop_title" to "学习时长弹窗"
        )
    }

    private fun showChildLockDialog() {
        val childLockDialog = ChildLockDialog(context)
        childLockDialog.setOnSelectListener(object :
            ChildLockDialog.OnLockStatusListener {
            override fun onFailed() {
            }

            override fun onSucceed() {
                trackClick(title, pageSource, "还想学")
                //记录继续学习的日期
                LocalStorage.setString(
                    "last_study_duration_continue_date",
                    TimeUtil.formatTimeYearDay(Date().time)
                )
                continueFun?.run()
            }

            override fun onCancel() {
                cancelFun?.run()
            }
        })
        childLockDialog.show()
    }

    private fun trackClick(title: String, pageSource: String, buttonName: String) {
        val paramsMap = createMarsMap(title, pageSource)
        paramsMap["button_name"] = buttonName
        AIMarsUtil.trackDialogClickPop(paramsMap)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_study_duration)
        setCanceledOnTouchOutside(false)
        val closeTv = findViewById<TextView>(R.id.tv_cancel)
        val confirmTv = findViewById<TextView>(R.id.tv_confirm)
        val titleTv = findViewById<TextView>(R.id.tv_title)
        val remindTv = findViewById<TextView>(R.id.tv_remind)
        // The button labels are set here rather than in the layout. The view named close carries
        // the want_learn label and leads to the continue path, while the view named confirm leads
        // to the stop path.
        closeTv.text = UiUtils.getString(R.string.want_learn)
        confirmTv.text = UiUtils.getString(R.string.study_btn_know)
        // String.format inserts studyDurationSetting into the resource's placeholder, so its type
        // has to match that placeholder or formatting fails at runtime.
        titleTv.text = String.format(
            UiUtils.getString(R.string.study_duration_limit_dialog_title),
            ParentMonitorManager.studyDurationSetting
        )
        remindTv.text = UiUtils.getString(R.string.study_duration_limit_dialog_content)
        AIMarsUtil.trackDialogPop(createMarsMap(title, pageSource))

        RxUtils.clickView(closeTv).subscribe {
            // This dialog closes before the lock dialog opens, so the two are never on screen
            // together.
            dismiss()
            showChildLockDialog()
        }
        RxUtils.clickView(confirmTv).subscribe {
            trackClick(title, pageSource, "我知道了")
            cancelFun?.run()
            dismiss()
        }
        // Until this line runs, player is null and the safe calls in onStart and stopAudio do
        // nothing.
        player = ExoPlayerUtil(context, null, null, null)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so showing the dialog again replays the clip.
        player?.playAudio(
            RawResourceDataSource.buildRawResourceUri(R.raw.parent_monitor_study_duration).toString(),
            false
        )
    }

    fun stopAudio() {
        player?.stopAllAudio()
    }
}
