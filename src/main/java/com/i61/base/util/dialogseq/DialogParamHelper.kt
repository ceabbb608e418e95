/*
 * Builds a DialogParam through its Builder in one call; the wait and arrive priorities default to
 * 0, and the entry counts as a real dialog unless stated otherwise.
 */
package com.i61.base.util.dialogseq

import com.i61.base.util.dialogseq.intf.IDialogAction
import com.i61.base.util.dialogseq.module.DialogParam

object DialogParamHelper {


    fun genDialogParam(
        dialogAction: IDialogAction?,
        priority: Int,
        waitPriority: Int = 0,
        arrivePriority: Int = 0,
        realDialog: Boolean = true
    ): DialogParam {
        return DialogParam.Builder()
            .dialog(dialogAction)
            .priority(priority)
            .waitPriority(waitPriority)
            .arrivePriority(arrivePriority)
            .realDialog(realDialog)
            .build()
    }
}
