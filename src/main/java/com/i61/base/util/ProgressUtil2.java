/*
 * Tracks the current loading dialog in one static field and shows or dismisses it on the UI thread
 * through ThreadUtils.runOnUiThread, so callers may use it from any thread. Most show methods
 * first close the stored dialog, then store a new one and make it non-cancelable.
 * dismissProgressDialog closes and clears the stored dialog. Exceptions while showing are printed
 * and swallowed, so a failed show gives the caller no error.
 */
package com.i61.base.util;

import android.app.Dialog;
import android.content.Context;

import com.blankj.utilcode.util.ThreadUtils;
import com.i61.base.widget.ProgressDialog;
import com.i61.base.widget.ProgressDialogV2;

/**
 * 加载动画工具类
 *
 */

public class ProgressUtil2 {

    /**
     * Shared by all callers, so a dismiss from any screen closes whichever dialog was stored last.
     */
    private static Dialog mDialog;

    /**
     * Runs only inside runOnUiThread blocks. It catches Error as well as Exception, so no failure
     * while dismissing escapes to the caller.
     */
    private static void internalDismissProgressDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

	/**
	 * 加载中------
	 *
	 * @param context
	 */
	public static void showProgressDialog(final Context context) {
        ThreadUtils.runOnUiThread(() -> {
            try {
                // Closing the previous dialog first keeps it from being overwritten in mDialog
                // while still on screen.
                internalDismissProgressDialog();
                mDialog = ProgressDialog.showProgress(context);
                if (mDialog != null) {
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
		});
	}

    /**
     * 加载中
     *
     * @param context
     * @param isCancel 点击是否可取消
     */
    public static void showProgressDialog(final Context context, final boolean isCancel) {
        ThreadUtils.runOnUiThread(() -> {
            try {
                // No prior dismiss happens here, so the stored reference is simply replaced.
                // isCancel sets both back-key and outside-touch cancelling.
                mDialog = ProgressDialog.showProgress(context);
                if (mDialog != null) {
                    mDialog.setCanceledOnTouchOutside(isCancel);
                    mDialog.setCancelable(isCancel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

	/**
	 * 关闭动画---
	 *
	 */
	public static void dismissProgressDialog() {
        ThreadUtils.runOnUiThread(() -> {
            internalDismissProgressDialog();
		});
	}

    /**
     * 加载中有闪屏的动画
     */
    public static void showProgressDialogWithData(Context context) {
        ThreadUtils.runOnUiThread(() -> {
            try {
                internalDismissProgressDialog();
                mDialog = ProgressDialog.showProgress(context,
                        true);
                if (mDialog != null) {
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 加载中有闪屏的动画
     *
     */
    public static void showProgressDialogWithDataV2(Context context) {
        ThreadUtils.runOnUiThread(() -> {

            try {
                internalDismissProgressDialog();
                // Built directly from ProgressDialogV2 and shown here, whereas the other methods
                // receive an already-shown dialog from ProgressDialog.showProgress.
                mDialog = new ProgressDialogV2(context,
                        true);
                mDialog.show();
                if (mDialog != null) {
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

}
