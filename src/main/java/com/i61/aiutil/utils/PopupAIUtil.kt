/*
 * Decides whether a parent-monitor popup must interrupt the caller, checking the rest schedule
 * first and the study-duration limit second. ensureParentMonitor drives both private checks. A
 * check that fires shows its dialog, stores it in a field and returns true, so a later call that
 * finds that dialog still showing stops early. When no popup is needed, the caller's continueFun
 * runs directly, and the Boolean result tells the caller whether a popup was shown.
 */
package com.i61.aiutil.utils

import android.content.Context
import com.braririo.log.LogUtil
import com.i61.aiutil.manager.ParentMonitorManager
import com.i61.aiutil.widgets.RestDialog
import com.i61.aiutil.widgets.StudyDurationLimitDialog

object PopupAIUtil {

    // 继续
    const val CHECK_STUDY_DURATION_RESULT_CONTINUE = 0

    // 停止
    const val CHECK_STUDY_DURATION_RESULT_STOP = 1

    /**
     * These hold the most recently shown dialogs, so a repeat call can see that one is still on
     * screen and can stop the older dialog's audio before the field is replaced.
     */
    private var restDialog: RestDialog? = null
    private var studyDialog: StudyDurationLimitDialog? = null

    private fun ensureRest(
        context: Context,
        continueFun: Runnable?,
        cancelFun: Runnable?,
        title: String?,
        pageSource: String?,
    ): Boolean {
        val config = ParentMonitorManager.getRestConfig()
        LogUtil.debug(
            "showRestPopup",
            "rest config : startTime -> ${config.startTime},endTime -> ${config.endTime}"
        )
        // needRest() is called a second time when building the dialog, and the !! there relies on
        // it still returning non-null.
        if (config.needRest() != null) {
            // 显示休息页弹窗
            restDialog?.stopAudio()
            val dialog = RestDialog(
                context,
                continueFun,
                cancelFun,
                title ?: "",
                pageSource ?: "",
                config.needRest()!!
            )
            restDialog = dialog
            dialog.show()
            return true
        }
        return false
    }

    private fun ensureStudyDuration(
        context: Context,
        continueFun: Runnable?,
        cancelFun: Runnable?,
        title: String?,
        pageSource: String?,
    ): Boolean {
        if (ParentMonitorManager.isStudyDurationLimit()) {
            studyDialog?.stopAudio()
            //学习时长达到上限，弹窗
            val dialog = StudyDurationLimitDialog(
                context,
                continueFun,
                cancelFun,
                title ?: "",
                pageSource ?: ""
            )
            studyDialog = dialog
            dialog.show()
            return true
        }
        return false
    }

    /**
     * @param continueFun 点击继续或点击蒙层，继续做什么
     * @param cancelFun 点击取消做什么
     * @param needRest ：在休息模式并休息模式开启的情况下，是否强制弹休息页
     * @return 检测是否需要，返回true表示弹窗，否则返回false不弹窗
     */
    fun ensureParentMonitor(
        context: Context,
        continueFun: Runnable?,
        cancelFun: Runnable? = null,
        title: String? = null,
        pageSource: String? = null,
        needRest: Boolean = true
    ): Boolean {
        // Any exception is logged, and the method falls through to return false without running
        // continueFun.
        try {
            if (restDialog?.isShowing == true || studyDialog?.isShowing == true) {
                // 已经显示休息页或者专注时间达到上限弹窗，不再显示
                return true //直接返回true,不再做后续操作
            }
            // With needRest false, both the rest check and the study-duration check are skipped,
            // and continueFun runs at once.
            if (!needRest) {
                continueFun?.run()
                return false
            }
            // 弹出休息页
            if (ensureRest(
                    context,
                    continueFun,
                    cancelFun,
                    title,
                    pageSource
                )
            ) return true
            // step2 是否达到专注时间上限
            if (ensureStudyDuration(
                    context,
                    continueFun,
                    cancelFun,
                    title,
                    pageSource
                )
            ) return true

            // This is reached only when neither check showed a popup.
            continueFun?.run()
        } catch (e: Exception) {
            LogUtil.error("ensureParentMonitor", "error: ${e.message}")
        }
        return false
    }

}
