/*
 * An IDialogAction with no visible UI. show does nothing and isCanShow always returns true.
 * dismiss ignores isCrowdOut and only notifies the stored dismiss listener. The show listener is
 * discarded.
 */
package com.i61.base.util.dialogseq.module

import com.i61.base.util.dialogseq.intf.IDialogAction
import com.i61.base.util.dialogseq.listener.OnDismissListener
import com.i61.base.util.dialogseq.listener.OnShowListener

class MockDialog : IDialogAction {
    private var mOnDismissListener: OnDismissListener? =null

    override fun show() {

    }

    override fun dismiss(isCrowdOut: Boolean) {
        mOnDismissListener?.onDismiss()
    }

    override fun isCanShow(): Boolean {
        return true
    }

    override fun setOnDialogShowListener(onShowListener: OnShowListener?) {

    }

    override fun setOnDialogDismissListener(onDismissListener: OnDismissListener?) {
        mOnDismissListener=onDismissListener
    }

}
