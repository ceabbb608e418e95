/*
 * Contract a dialog implements so it can be shown, dismissed and checked, and so it can report
 * show and dismiss events to listeners.
 */
package com.i61.base.util.dialogseq.intf

import com.i61.base.util.dialogseq.listener.OnDismissListener
import com.i61.base.util.dialogseq.listener.OnShowListener

interface IDialogAction {
    fun show()
    fun dismiss(isCrowdOut: Boolean)
    fun isCanShow(): Boolean
    fun setOnDialogShowListener(onShowListener: OnShowListener?)
    fun setOnDialogDismissListener(onDismissListener: OnDismissListener?)
}
