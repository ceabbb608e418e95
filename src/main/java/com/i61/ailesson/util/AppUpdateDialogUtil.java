/*
 * Shows the app update dialog and keeps at most one instance in a static field. Any previous
 * dialog is dismissed before a new one is created and shown.
 */
package com.i61.ailesson.util;

import android.app.Dialog;
import android.content.Context;

import com.i61.ailesson.common.widget.dialog.AppUpdateDialog;

public class AppUpdateDialogUtil {
    private static AppUpdateDialog mAppUpdateDialog;

    public interface OnClickListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public static void createUpdateDialog(Context context, String newVersion, String content, boolean update, String downloadUrl, AppUpdateDialog.OnListener onListener) {
        // If dismiss throws, the error is printed and the field is overwritten anyway, so a new
        // dialog still appears.
        if (mAppUpdateDialog != null) {
            try {
                mAppUpdateDialog.dismiss();
                mAppUpdateDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mAppUpdateDialog = new AppUpdateDialog(context, newVersion, content, update, downloadUrl, onListener);
        mAppUpdateDialog.show();
    }
}
