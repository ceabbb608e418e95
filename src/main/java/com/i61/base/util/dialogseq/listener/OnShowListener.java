/*
 * Single-method callback for a dialog becoming visible, paired with OnDismissListener.
 */
package com.i61.base.util.dialogseq.listener;

public interface OnShowListener {
    void onShow();
}
