/*
 * Callback that DialogManager installs on each shown dialog, so that the dialog's dismissal lets
 * the next queued one appear.
 */
package com.i61.base.util.dialogseq.listener;

public interface OnDismissListener {
    void onDismiss();
}
