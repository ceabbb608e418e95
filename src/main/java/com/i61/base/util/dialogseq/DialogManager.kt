/*
 * Shows queued dialogs one at a time. Callers wrap an IDialogAction into a DialogParam and enqueue
 * it. showNext then picks the first entry in the sorted queue whose waitPriority does not exceed
 * mPriorityLimit. Each shown dialog gets a dismiss listener that clears mShowing and pulls the
 * next entry, so the queue advances on dismissals. Raising the limit or enqueueing also retries,
 * and clear drops both the queue and the current dialog. One shared instance is reached through
 * getInstance.
 */
package com.i61.base.util.dialogseq

import com.i61.base.util.dialogseq.intf.IDialogAction
import com.i61.base.util.dialogseq.listener.OnDismissListener
import com.i61.base.util.dialogseq.module.DialogParam
import com.i61.base.util.dialogseq.module.MockDialog

/**
 * Shows queued dialogs one at a time: highest priority first, then the earliest.
 * A dialog whose waitPriority is above the current limit waits until
 * refreshCleanHeightPriorityLimit lowers the limit to it.
 */
class DialogManager private constructor() {
    /**
     * Re-sorted on every add, so the first eligible match found in showNext is the best candidate.
     */
    private val mQueue = mutableListOf<DialogParam>()
    private var mShowing: DialogParam? = null
    /**
     * Starts at 0, so a dialog with the default waitPriority 0 is eligible at once. A dialog with
     * waitPriority 2 waits until the limit is set to 2 or more.
     */
    private var mPriorityLimit = 0

    fun show(dialogAction: IDialogAction?, priority: Int) {
        show(dialogAction, priority, 0, 0)
    }

    fun show(dialogAction: IDialogAction?, priority: Int, waitPriority: Int, arrivePriority: Int) {
        // A null action is ignored without queueing anything.
        if (dialogAction == null) return
        enqueue(DialogParamHelper.genDialogParam(dialogAction, priority, waitPriority, arrivePriority))
    }

    fun showMockDialog(priority: Int) {
        // realDialog is false, so showNext dismisses this entry right after showing it.
        enqueue(DialogParamHelper.genDialogParam(MockDialog(), priority, realDialog = false))
    }

    fun refreshCleanHeightPriorityLimit(limit: Int) {
        // Retries the queue at once, so dialogs held back by waitPriority appear without a new
        // enqueue. A dialog that is already showing is not hidden.
        mPriorityLimit = limit
        showNext()
    }

    fun clear(isCrowdOut: Boolean) {
        val showing = mShowing
        // mShowing is nulled and the listener removed before dismiss, so the dismissal cannot
        // start another dialog from the emptied queue.
        mShowing = null
        mQueue.clear()
        showing?.dialogAction?.setOnDialogDismissListener(null)
        showing?.dialogAction?.dismiss(isCrowdOut)
    }

    private fun enqueue(param: DialogParam) {
        mQueue.add(param)
        // The sort is stable and orders by priority, highest first, then by time, earliest first.
        // For example, priority 5 beats priority 3 even when it was queued later.
        mQueue.sortWith(compareByDescending<DialogParam> { it.priority }.thenBy { it.time })
        showNext()
    }

    private fun showNext() {
        // Only one dialog shows at a time; a dialog enqueued meanwhile waits for the current one's
        // dismissal.
        if (mShowing != null) return
        val next = mQueue.firstOrNull { it.waitPriority <= mPriorityLimit } ?: return
        mQueue.remove(next)
        // Entries with no action, or whose action refuses to show, are already removed and are
        // skipped. The recursion ends because each step removes one entry.
        val action = next.dialogAction ?: return showNext()
        if (!action.isCanShow()) {
            showNext()
            return
        }
        mShowing = next
        next.isShowing = true
        action.setOnDialogDismissListener(object : OnDismissListener {
            override fun onDismiss() {
                next.isShowing = false
                // The identity check ignores late dismissals of a dialog that clear or a newer
                // entry has already replaced.
                if (mShowing === next) {
                    mShowing = null
                    showNext()
                }
            }
        })
        action.show()
        if (!next.isRealDialog) {
            action.dismiss(false)
        }
    }

    companion object {
        /**
         * Created on the first getInstance call; Kotlin's default lazy initialisation is
         * synchronized.
         */
        private val sInstance by lazy { DialogManager() }

        @JvmStatic
        fun getInstance(): DialogManager = sInstance
    }
}
