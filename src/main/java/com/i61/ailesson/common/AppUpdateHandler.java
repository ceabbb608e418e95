/*
 * Runs the app-update prompt for one host screen, reporting each outcome to the host through
 * Callback action codes: go to the next page, stay, or quit. checkUpdateResult stores the latest
 * CheckRsp and, if asked, lets AppUpdateStrategy decide between moving on and showing the update
 * dialog. checkUpdate re-runs that decision on the stored response later. Confirming the dialog
 * starts an APK download behind a progress dialog. The showing flag stops duplicate dialogs, and
 * becameForeground follows the app-wide ForegroundCallbacks listener that the constructor
 * registers and onDestroy removes.
 */
package com.i61.ailesson.common;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.braririo.log.LogUtil;
import com.braririo.util.ContextHolder;
import com.braririo.util.ForegroundCallbacks;
import com.blankj.utilcode.util.GsonUtils;
import com.i61.ailesson.R;
import com.i61.ailesson.common.network.download.AppHttpUtil;
import com.i61.ailesson.common.widget.dialog.ApkDialog;
import com.i61.ailesson.common.widget.dialog.AppUpdateDialog;
import com.i61.ailesson.util.AppUpdateDialogUtil;
import com.i61.base.application.BaseAppApplication;
import com.i61.base.network.response.CheckRsp;
import com.i61.base.util.ToastUtil;
import com.i61.base.widget.InteractiveDialog;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;

import java.io.File;

public class AppUpdateHandler {


    private Context context;
    /**
     * Action codes passed to Callback.handleAction: next page, stay, or quit the page.
     */
    public static final int ACTION_JUMP_NEXT_PAGE = 0;
    public static final int ACTION_STAY_THIS_PAGE = 1;
    public static final int ACTION_QUIT_THIS_PAGE = 2;
    /**
     * Set when the update dialog is shown and cleared only on a download error or in onDestroy;
     * while it is set, checkUpdate and showAppUpdateDialog do nothing.
     */
    private boolean showing = false;
    private CheckRsp rsp;
    private Callback callback;
    /**
     * Only assigned from outside this class; setOnBackClickListener does nothing while it is null.
     */
    public InteractiveDialog dialog;
    private ApkDialog apkDialog;
    // app是否在前台
    private volatile boolean becameForeground = true;


    /**
     * Keeps becameForeground in step with the whole app's state, so no prompt opens while the app
     * is in the background.
     */
    private ForegroundCallbacks.Listener foregroundCallbacksListener = new ForegroundCallbacks.Listener() {

        @Override
        public void onBecameForeground() {

            becameForeground = true;
        }

        @Override
        public void onBecameBackground() {
            becameForeground = false;
        }
    };

    public interface Callback {
        void handleAction(int actionCode);
    }

    /**
     * Registers with the application-level foreground tracker, so onDestroy must be called to
     * unregister the listener and drop the context.
     */
    public AppUpdateHandler(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        ForegroundCallbacks.get(BaseAppApplication.getmApplication()).addListener(foregroundCallbacksListener);
    }

    private void actionStayPage() {
        if (callback != null) {
            callback.handleAction(ACTION_STAY_THIS_PAGE);
        }
    }

    private void actionQuitPage() {
        if (callback != null) {
            callback.handleAction(ACTION_QUIT_THIS_PAGE);
        }
    }

    private void actionNextPage() {
        if (callback != null) {
            callback.handleAction(ACTION_JUMP_NEXT_PAGE);
        }
    }

    /**
     * Returns silently, without calling any action, when the app is backgrounded, a dialog is
     * already showing or there is no response. Confirm starts the download and cancel moves to the
     * next page.
     */
    private void showAppUpdateDialog() {
        if (!becameForeground) {
            return;
        }
        if (showing) {//避免弹出两个弹窗
            return;
        }
        if (rsp == null) {
            return;
        }
        showing = true;

        // A null or empty title or content is shown as an empty string.
        String title = TextUtils.isEmpty(rsp.getPublishTitle()) ? "" : rsp.getPublishTitle();
        String desc = TextUtils.isEmpty(rsp.getPublishContent()) ? "" : rsp.getPublishContent();
        AppUpdateDialogUtil.createUpdateDialog(context, title, desc, AppUpdateStrategy.INSTANCE.isForceUpdate(rsp), rsp.getVersion(), new AppUpdateDialog.OnListener() {
            @Override
            public void onConfirmUpdate(boolean backgroundDownload) {
                downloadNewVersion(backgroundDownload);
            }

            @Override
            public void onCancel() {
                actionNextPage();
            }
        });
        setOnBackClickListener();
    }


    /**
     * Re-evaluates the stored response. Unlike checkUpdateResult, a null response here triggers no
     * action at all.
     */
    public void checkUpdate(boolean isShowResult) {

        LogUtil.debug("apphandler checkUpdate CheckRsp = " + GsonUtils.toJson(rsp));
        if (!becameForeground) {
            return;
        }
        if (showing) {//避免弹出两个弹窗
            return;
        }
        if (rsp == null) {
            return;
        } else {
            checkUpdateResult(rsp, isShowResult);
        }
    }

    /**
     * The response is stored before the isShowResult check, so a later checkUpdate can still
     * prompt. The checks run in this order: null, then already latest, then forced, then
     * notify-user; the first two and the fallthrough go to the next page, and forced or notify
     * shows the dialog.
     */
    public synchronized void checkUpdateResult(CheckRsp response, boolean isShowResult) {
        LogUtil.debug("apphandler checkUpdateResult CheckRsp = " + GsonUtils.toJson(response));
        this.rsp = response;
        if (!isShowResult) {
            return;
        }
        if (response == null) {
            actionNextPage();
            return;
        }
        if (AppUpdateStrategy.INSTANCE.isLatestVersion(response)) {
            actionNextPage();
            return;
        }
        // rsp is the response just stored above, so this is the same check on the same object.
        if (AppUpdateStrategy.INSTANCE.isForceUpdate(rsp)) {
            showAppUpdateDialog();
            return;
        }
        if (AppUpdateStrategy.INSTANCE.isNotifyUser(rsp)) {
            showAppUpdateDialog();
            return;
        }
        actionNextPage();
    }

    private void setOnBackClickListener() {
        if (dialog != null) {
            dialog.setOnDismissListener(dialog -> {
                // Dismissing the dialog when the response type is 2 leaves the host where it is;
                // any other dismissal moves on.
                if (rsp != null && rsp.getType() == 2) {
                    return;
                }
                actionNextPage();
            });
        }

    }

    /**
     * Tells the host to stay at once, then starts the download 500 ms later on the main looper.
     */
    private void downloadNewVersion(boolean silence) {
        if (rsp == null) {
            actionNextPage();
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            downloadPackage(silence);
        }, 500);
        actionStayPage();

    }

    private void downloadPackage(boolean isSilence) {
        if (context == null) {
            return;
        }
        // Closing the progress dialog makes the host quit the page.
        apkDialog = ApkDialog.builder(context, R.style.PopupDialog, () -> {
            if (callback != null) {
                actionQuitPage();
            }
        }).showDialog();
        apkDialog.setForceUpdate(isSilence);
        String targetPath;
        UpdateAppBean updateAppBean = new UpdateAppBean();
        updateAppBean.setApkFileUrl(rsp.getDownloadUrl());
        // Saves to the app's external cache when storage is mounted or non-removable, falls back
        // to the public Downloads folder if that path is empty or throws, and otherwise uses
        // internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {//如果外部储存可用
            try {
                targetPath = ContextHolder.getContext().getExternalCacheDir().getAbsolutePath();//直接存在SD中相关应用的目录下
            } catch (Exception e) {
                e.printStackTrace();
                targetPath = "";
            }
            if (TextUtils.isEmpty(targetPath)) {
                //如果为空的话，就存到公共下载目录中
                targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        } else {
            targetPath = ContextHolder.getContext().getCacheDir().getAbsolutePath();
        }
        updateAppBean.setTargetPath(targetPath);
        updateAppBean.setHttpManager(new AppHttpUtil());
        UpdateAppManager.download(ContextHolder.getContext(), updateAppBean, new DownloadService.DownloadCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress, long totalSize) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    if (apkDialog != null && context != null) {
                        // Progress is a fraction; for example 0.42 becomes 42 and is applied on
                        // the main thread.
                        apkDialog.setDownloadProcess((int) (progress * 100));
                    }
                });
            }

            @Override
            public void setMax(long totalSize) {
            }

            @Override
            public boolean onFinish(File file) {
                Handler handler = new Handler(Looper.getMainLooper());
                // After the download finishes, the progress dialog is closed and the host is told
                // to quit the page.
                handler.post(() -> {
                    if (apkDialog != null && context != null) {
                        apkDialog.dismiss();
                        apkDialog = null;
                        actionQuitPage();
                    }
                });
                return true;
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                return false;
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showCenter(ContextHolder.getContext(), "更新新版本出错");
                Handler handler = new Handler(Looper.getMainLooper());
                // showing is cleared only here, and only while the progress dialog and context are
                // still held, so the next check can show a prompt again.
                handler.post(() -> {
                    if (apkDialog != null && context != null) {
                        apkDialog.dismiss();
                        apkDialog = null;
                        showing = false;
                    }
                });
            }
        });
    }


    /**
     * Drops every reference and unregisters the foreground listener; becameForeground goes back to
     * its initial true.
     */
    public void onDestroy() {
        LogUtil.debug("apphandler onDestroy");
        context = null;
        rsp = null;
        callback = null;
        dialog = null;
        showing = false;
        becameForeground = true;
        ForegroundCallbacks.get(BaseAppApplication.getmApplication()).removeListener(foregroundCallbacksListener);
    }
}
