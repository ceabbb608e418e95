/*
 * Shows a rest reminder whose layout follows the screen orientation, plays a raw audio clip on
 * each start, and reports its showing and button clicks through AIMarsUtil. The cancel button
 * tracks the click, runs cancelFun and closes. The confirm button closes this dialog and opens a
 * ChildLockDialog. If the lock succeeds, it tracks the click, stores interval in LocalStorage and
 * runs continueFun; if the lock is cancelled, it runs cancelFun. The player is created in
 * onCreate, so onStart and stopAudio act only after that, and stopping the audio is left to the
 * caller.
 */
package com.i61.aiutil.widgets

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.braririo.util.LocalStorage
import com.braririo.util.RxUtils
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.i61.aimedia.ExoPlayerUtil
import com.i61.aiutil.R
import com.i61.aiutil.utils.AIMarsUtil
import com.i61.base.widget.CommonDialog

class RestDialog(
    context: Context,
    private val continueFun: Runnable?,
    val cancelFun: Runnable?,
    val title: String,
    val pageSource: String,
    val interval: List<Long>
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
            "pop_title" to "课程学习休息提醒弹窗"
        )
    }

    /**
     * 儿童锁二次弹窗
     */
    private fun showChildLockDialog() {
        val childLockDialog = ChildLockDialog(context)
        childLockDialog.setOnSelectListener(object :
            ChildLockDialog.OnLockStatusListener {
            override fun onFailed() {
            }

            override fun onSucceed() {
                trackClick(title, pageSource, "继续学习")
                // The whole interval list is saved only after the child lock succeeds, not when
                // the confirm button is first tapped.
                LocalStorage.saveData("last_show_rest_pop_interval", interval)
                continueFun?.run()
            }

            override fun onCancel() {
                cancelFun?.run()
            }
        })
        childLockDialog.show()
    }

    /**
     * 数据埋点
     */
    private fun trackClick(title: String, pageSource: String, buttonName: String) {
        val paramsMap = createMarsMap(title, pageSource)
        paramsMap["button_name"] = buttonName
        AIMarsUtil.trackDialogClickPop(paramsMap)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.dialog_rest_portrait)
        } else {
            setContentView(R.layout.dialog_rest_landscape)
        }

        AIMarsUtil.trackDialogPop(createMarsMap(title, pageSource))

        RxUtils.clickView(findViewById<View>(R.id.tv_cancel), 1L).subscribe {
            trackClick(title, pageSource, "我要休息")
            cancelFun?.run()
            dismiss()
        }
        RxUtils.clickView(findViewById<View>(R.id.tv_confirm), 1L).subscribe {
            // This dialog closes first so only the lock dialog stays on screen; which callback
            // runs is decided later by the lock result.
            dismiss()
            showChildLockDialog()
        }

        setCanceledOnTouchOutside(false)
        player = ExoPlayerUtil(context, null, null, null)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so showing the dialog again replays the clip.
        player?.playAudio(
            RawResourceDataSource.buildRawResourceUri(R.raw.parent_monitor_rest).toString(),
            false
        )
    }


    fun stopAudio() {
        player?.stopAllAudio()
    }
}
