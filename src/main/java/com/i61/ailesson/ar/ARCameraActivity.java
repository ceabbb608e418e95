/*
 * Hosts a Unity-rendered AR camera behind a layer of native controls: a loading bar that fades out
 * the welcome layout, scan, hint and shutter views, a character list dialog and a recommendation
 * dialog. Unity reports recognition, loading and snapshots through ConnectUnityToAndroid
 * callbacks. The activity then switches the scan UI using the shared mRecognitionFlag and whether
 * a snapshot is on screen. ARCameraPresenter results come back through the ARCameraContract.View
 * methods to show red dots, dialogs or messages. Lifecycle, configuration, memory, focus, key and
 * touch events are forwarded to the UnityPlayer. The character list, share sheet and
 * recommendation dialog pause the player and scan animation while shown and resume them on
 * dismiss.
 */
package com.i61.ailesson.ar;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.braririo.util.LocalStorage;
import com.braririo.util.RxUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.i61.ailesson.ar.callback.IConsumer;
import com.i61.ailesson.ar.entity.bean.ArCameraCharacter;
import com.i61.ailesson.ar.entity.net.response.UserARCameraRedDotMsgResponse;
import com.i61.ailesson.ar.entity.net.response.UserArCameraRecommendMsgResponse;
import com.i61.ailesson.ar.event.ReloadModelEvent;
import com.i61.ailesson.ar.event.RequestCourseEvent;
import com.i61.ailesson.ar.mvp.ARCameraContract;
import com.i61.ailesson.ar.mvp.ARCameraPresenter;
import com.i61.ailesson.ar.mvp.ARCameraViewUtils;
import com.i61.ailesson.ar.util.ARCameraMarsUtil;
import com.i61.ailesson.ar.util.ARConfig;
import com.i61.ailesson.ar.util.UnityMsgHelper;
import com.i61.ailesson.ar.widget.ARShareView;
import com.i61.ailesson.ar.widget.ArCharacterListDialog;
import com.i61.ailesson.ar.widget.RecommendMealDialog;
import com.i61.ailesson.ar.widget.SafeUnityPlayer;
import com.i61.ailesson.share.WXShareModel;
import com.i61.ailesson.ui.IShareCallback;
import com.i61.ailesson.ui.SharePopupDialogFragment;
import com.i61.ailesson.ui.ShareViewer;
import com.i61.base.base.BaseActivity;
import com.i61.base.entity.UserInfoData;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.util.BitmapUtil;
import com.i61.base.util.FileUtils;
import com.i61.base.util.network.NetworkInfoUtil;
import com.i61.base.widget.ScanView;
import com.ixvetor.kskycca.ConnectUnityToAndroid;
import com.liulishuo.filedownloader.FileDownloader;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reachable through this ARouter path or directly through start(), which also passes the flag for
 * opening the character list.
 */
@Route(path = "/ar/ARCameraActivity")
public final class ARCameraActivity extends BaseActivity<ARCameraPresenter> implements
    View.OnClickListener, ConnectUnityToAndroid.Callback, ValueAnimator.AnimatorUpdateListener,
    IUnityPlayerLifecycleEvents, ARCameraContract.View {
    private static final String TAG = "ARCameraActivity";
    /**
     * Preference key, stored under the "KEY_AR_CONFIG" group, recording that the entry hint was
     * already shown; it is set to true the first time the welcome layout finishes fading.
     */
    private static final String KEY_FIRST_SHOW_MODULE_ENTRY_HINT = "showModuleEntryHint";
    /**
     * Intent extra written by start() and read once the welcome fade ends, to open the character
     * list right away.
     */
    private static final String KEY_SHOW_CHARACTERS = "showCharacters";
    /**
     * True from a non-course recognition until onRecognizeLoss; while set, refreshScanUI hides the
     * scan and hint views and shows the shutter.
     */
    private boolean mRecognitionFlag;

    private ViewGroup mWelcomeLayout;
    private ViewGroup mBarLayout;
    private ProgressBar mProgressBar;
    private ValueAnimator mValueAnimator;
    /**
     * Set when the first progress phase reports value 0; the durations of the second progress
     * phase and of the welcome fade are both derived from the time elapsed since then.
     */
    private long mStartTime;
    private ImageView mBackView;

    private ImageView mIvDownload;
    private ImageView mIvGuide;

    /**
     * 我的AR角色位置对应的红点
     */
    private ImageView mIvRedDot;
    /**
     * 我的AR角色 提示角标
     */
    private ImageView mIvModuleEntryHint;

    /**
     * 目前是否展示了提示角标
     */
    private boolean mIsHintViewVisible;

    /**
     * Created in createContentView as a SafeUnityPlayer; most lifecycle and input callbacks below
     * dereference it, so it must exist before they run.
     */
    public UnityPlayer unityPlayer;

    private ScanView mScanView;
    private TextView mHintView;
    private ImageView mShutterView;

    private ImageView mSnapshotView;
    private ARShareView mShareView;
    /**
     * Latest snapshot from Unity; deleted and set back to null when the share sheet is dismissed.
     */
    @Nullable
    private File mSnapshotFile;
    private View mVMaskForShotView;

    /**
     * ar 模块展示对话框
     */
    private ArCharacterListDialog mModuleListDialog;

    /**
     * Created on the first recommendation response and reused afterwards through refreshData.
     */
    private RecommendMealDialog mRecommendMealDialog;
    /**
     * Set when a logged-out user is sent to login from the character button; the next onResume
     * consumes it and opens the list if the user is now logged in.
     */
    private boolean mShouldCheckLoginStatusForDialog;
    /**
     * Name from the latest non-course recognition, used as the label for share tracking; null
     * until something is recognized.
     */
    @Nullable
    private String mFigureName;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE key events go straight to Unity; the rest take normal dispatch and
        // reach onKeyDown or onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return unityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A finger lift anywhere on screen hides the first-time hint, and dispatch still continues
        // so the touch also reaches its target.
        if (mIsHintViewVisible && event != null && event.getAction() == MotionEvent.ACTION_UP) {
            hideHintView();
        }
        return super.dispatchTouchEvent(event);
    }

    private void hideHintView() {
        // Guarded so repeated calls after the hint is gone do nothing.
        if (mIsHintViewVisible) {
            mIvModuleEntryHint.setVisibility(View.GONE);
            mIsHintViewVisible = false;
        }
    }

    @Override
    public void getUserARCameraRedDotSucceed(UserARCameraRedDotMsgResponse response) {
        // A null response leaves the red dot as it was; a count above zero shows it, zero or less
        // hides it.
        if (response != null) {
            int redDotNum = response.redDotNum;
            mIvRedDot.setVisibility(redDotNum > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initEvents() {
        ARCameraMarsUtil.INSTANCE.trackViewAppClick(mShutterView,"首页", "首页AR扫画按钮");
        mBackView.setOnClickListener(this);

        // Each emission asks Unity for a capture through UnityMsgHelper; the result comes back
        // later through onSnapshotSucceed or onSnapshotFail.
        RxUtils.clickView(mShutterView, 2).subscribe(b -> {

                ARCameraMarsUtil.INSTANCE.trackViewAppClick(mShutterView,"相机页面", "AR相机拍照");
                LogUtil.debug("recording Camera");
                UnityMsgHelper.recordCamera();
            });

        // Registers this activity with ConnectUnityToAndroid so Unity's recognition, load and
        // snapshot callbacks land here.
        ConnectUnityToAndroid.setCallback(this);
        startAnim();
        mIvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                trackAppClickSimple(view, "","我的AR角色");
                //未登录时需要跳到登录页，并且需要判断状态来显示列表
                if (UserInfoManager.getInstance().getUserInfoMP() == null) {
                    ARConfig.ARInterface arInterface = ARConfig.INSTANCE.getArInterface();
                    if (arInterface != null) {
                        arInterface.handleRoute("https://Common/openLogin");
                        mShouldCheckLoginStatusForDialog = true;
                    }
                } else {
                    showModulesListDialog();
                }
            }
        });
        // Opens the usage guide through ARConfig's route handler; does nothing when no interface
        // is configured.
        RxUtils.clickView(mIvGuide, 2).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Throwable {
                trackAppClickSimple(mIvGuide, "我的AR相机页","AR相机_怎么使用");
                ARConfig.ARInterface arInterface = ARConfig.INSTANCE.getArInterface();
                if (arInterface != null) {
                    arInterface.handleRoute("https://webapp.example/app_static/web/ar-guide");
                }
            }
        });
    }

    private void startAnim() {
        // First phase fills the bar from 0 to 80 in 500 ms and stops there; only onLoadComplete
        // starts the 80 to 100 phase, so the welcome layout stays until Unity reports loading
        // done.
        mValueAnimator = ValueAnimator.ofInt(0, 80);
        mValueAnimator.setDuration(500);
        mValueAnimator.addUpdateListener(this);
        mValueAnimator.start();
    }

    @Override
    public View createContentView() {
        ViewGroup contentView = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.activity_ar_camera, null, false);
        unityPlayer = new SafeUnityPlayer(this, this);
        // Index 0 places the Unity view behind every child of the inflated layout, so the native
        // controls draw over the camera.
        contentView.addView(unityPlayer, 0);
        return contentView;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mProgressBar = findViewById(R.id.pb_ar_camera_progress);
        mWelcomeLayout = findViewById(R.id.fl_ar_camera_welcome);
        mBarLayout = findViewById(R.id.v_ar_camera_bar);
        mBackView = findViewById(R.id.iv_ar_camera_back);
        mIvRedDot = findViewById(R.id.iv_ar_camera_red_dot);
        mIvDownload = findViewById(R.id.iv_ar_module_download);
        mIvGuide = findViewById(R.id.iv_ar_camera_guide);
        mIvModuleEntryHint = findViewById(R.id.iv_module_entry_hint);

        mScanView = findViewById(R.id.sv_ar_camera_scan);
        mHintView = findViewById(R.id.tv_ar_camera_hint);
        mShutterView = findViewById(R.id.iv_ar_camera_shutter);
        mSnapshotView = findViewById(R.id.iv_ar_camera_snapshoot);
        mVMaskForShotView = findViewById(R.id.v_mask_for_shot_ar);
        mShareView = new ARShareView(getContext());

        // Moves the top bar down by the status bar height so its buttons sit below the transparent
        // status bar.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mBarLayout.getLayoutParams();
        layoutParams.topMargin = BarUtils.getStatusBarHeight();
        mBarLayout.setLayoutParams(layoutParams);
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Shared by both progress phases. Value 0 only occurs at the start of the first phase, and
        // 100 only at the end of the second.
        int value = (int)valueAnimator.getAnimatedValue();
        mProgressBar.setProgress(value);
        if (value == 0) {
            mStartTime = System.currentTimeMillis();
        }
        // Example: Unity finishes 2400 ms after start, the second phase runs 2400/4 = 600 ms, so
        // at 100 about 3000 ms have passed and the fade lasts 3000/12 = 250 ms.
        if (value == 100) {
            ValueAnimator vaFadeOut = ValueAnimator.ofInt(100, 0);
            vaFadeOut.setDuration(Math.abs(System.currentTimeMillis() - mStartTime) / 12);
            vaFadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int)valueAnimator.getAnimatedValue();
                    // Maps the fade value 100..0 onto alpha 1.0..0.0.
                    mWelcomeLayout.setAlpha(value / (float)100);
                    // At the end of the fade the hint is shown only if the stored flag is still
                    // false, and the flag is saved at once so later launches skip it.
                    if (value == 0) {
                        mWelcomeLayout.setVisibility(View.GONE);
                        boolean sharedPreferences =
                            LocalStorage.getBooleanMP("KEY_AR_CONFIG", KEY_FIRST_SHOW_MODULE_ENTRY_HINT, false);
                        if (!sharedPreferences) {
                            mIvModuleEntryHint.setVisibility(View.VISIBLE);
                            mIsHintViewVisible = true;
                            LocalStorage.putBooleanMP("KEY_AR_CONFIG", KEY_FIRST_SHOW_MODULE_ENTRY_HINT, true);
                        }
                        checkIfNeedToShowCharacterListDialog();
                    }
                }
            });
            vaFadeOut.start();
        }
    }


    /**
     * 检查是否需要直接打开角色弹窗
     */
    private void checkIfNeedToShowCharacterListDialog() {
        // Reads the current intent, which onNewIntent replaces, so the extra from the latest
        // launch decides.
        Intent intent = getIntent();
        if (intent != null) {
            boolean show = intent.getBooleanExtra(KEY_SHOW_CHARACTERS, false);
            if (show) {
                showModulesListDialog();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the back button uses this shared listener; the other controls have their own.
        if (v == mBackView) {
            onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        unityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is assigned before the red dot request, which depends on it.
        presenter = new ARCameraPresenter(this);
        getRedDotMsg();
    }

    private void getRedDotMsg() {
        // No user means no request. A user id that is not a number prints the
        // NumberFormatException and skips the request.
        UserInfoData userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String userId = userInfo.getUserId();
            try {
                presenter.getUserArCameraRedDotMsg(Long.parseLong(userId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Downloader unbind failures are logged and swallowed so the Unity player and dialog are
        // still torn down.
        try {
            FileDownloader.getImpl().unBindService();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(TAG, "filedownloader unbindservice failed: " + e.getMessage());
        }
        unityPlayer.destroy();
        super.onDestroy();
        // The dialog is recycled, dismissed if showing and dropped, so a later
        // showModulesListDialog would build a new one.
        if (mModuleListDialog != null) {
            mModuleListDialog.recycle();
            if (mModuleListDialog.isShowing()) {
                mModuleListDialog.dismiss();
            }
            mModuleListDialog = null;
        }
    }

    @Override
    public void onDidRecognized(String name, int mode) {
        hideHintView();
        // Mode 1 is a course request: it is posted on EventBus and onEventBus(RequestCourseEvent)
        // asks the presenter for a recommendation. A null name in this mode does nothing more.
        if (mode == 1) {
            if (name != null) {
                EventBus.getDefault().post(new RequestCourseEvent(name));
            }
        } else {
            presenter.distinguishAR(name);

            mRecognitionFlag = true;
            mFigureName = name;
            ARCameraMarsUtil.INSTANCE.trackPlayCartoon( mFigureName,"出场动画");
            // While a snapshot is displayed the scan UI is left alone; dismissing the share sheet
            // refreshes it with the updated flag.
            if (mSnapshotView.getVisibility() == View.VISIBLE) {
                return;
            }

            refreshScanUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RequestCourseEvent event) {
        // Null events or names are ignored; otherwise the presenter's answer arrives in
        // getRecommendMsgFromARSucceed or one of the failure callbacks.
        if (event != null) {
            if (event.name != null) {
                presenter.getRecommendMsg(event.name);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keeps normal handling so the activity can close; every other key goes to Unity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return unityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }
        return unityPlayer.injectEvent(event);
    }

    @Override
    public void onLoadComplete() {
        // Ignored once the welcome layout is gone, so later load callbacks never restart the
        // progress bar.
        if (mWelcomeLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        // If Unity loads within the first 500 ms the first phase is cut short and the bar jumps to
        // 80; a load after 400 ms gives a 100 ms second phase.
        if (mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        LogUtil.log(TAG, "回调耗时：" + (System.currentTimeMillis() - mStartTime));
        mValueAnimator = ValueAnimator.ofInt(80, 100);
        mValueAnimator.setDuration(Math.abs(System.currentTimeMillis() - mStartTime) / 4);
        mValueAnimator.addUpdateListener(this);
        mValueAnimator.start();
    }

    @Override
    public void onLoadFinished(String name, int errorCode) {
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        unityPlayer.lowMemory();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        // Unity is paused before the framework pause runs, mirroring onResume, which resumes it
        // after super.
        unityPlayer.pause();
        super.onPause();
    }

    @Override
    public void onRecognizeLoss() {
        // Clearing the flag lets refreshScanUI bring back the scan and hint views, unless a
        // snapshot is on screen.
        mRecognitionFlag = false;
        if (mSnapshotView.getVisibility() == View.VISIBLE) {
            return;
        }
        refreshScanUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean startUnityPlayer = true;
        // After a login started from the character button, the list is shown instead of resuming
        // Unity; the list's dismiss resumes scanning. The ReloadModelEvent of type 1 reaches
        // onEventBus, which reloads all models.
        if (mShouldCheckLoginStatusForDialog && UserInfoManager.getInstance().getUserInfoMP() != null) {
            showModulesListDialog();
            startUnityPlayer = false;
            /*检查更新*/
            ReloadModelEvent event = new ReloadModelEvent();
            event.type = 1;
            EventBus.getDefault().post(event);
        }
        // Cleared on every resume, so only the first resume after the login redirect checks the
        // login state.
        mShouldCheckLoginStatusForDialog = false;
        if (startUnityPlayer) {
            unityPlayer.resume();
        }
    }

    @Override
    public void onSnapshotSucceed(File file) {
        LogUtil.debug("snapshotSucceed " + file);
        // The file is stored even when null or pathless, but the share UI opens only for a
        // non-empty path.
        mSnapshotFile = file;
        if (file != null && !TextUtils.isEmpty(file.getPath())) {
            onShowARScreenshotsShareUI();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is passed to Unity as low memory; other levels go only
        // to the framework.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            unityPlayer.lowMemory();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        unityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Generic motion and unhandled touch events go straight to Unity.
        return unityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return unityPlayer.injectEvent(event);
    }

    @Override
    public void onUnityPlayerQuitted() {
        // Unity quitting ends the whole app process, not just this activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // Unity unloading sends the task to the background instead of finishing the activity.
        moveTaskToBack(true);
    }

    private void onShowARScreenshotsShareUI() {

        // Order matters: the snapshot must be shown and the share view filled before shareAction
        // renders the image.
        mSnapshotView.setImageBitmap(ImageUtils.getBitmap(mSnapshotFile));

        prepareShareView();

        shareAction();

    }

    /**
     * 构建分享布局需要的内容
     */
    private void prepareShareView() {
        // Uses the current mSnapshotFile, so it must run after onSnapshotSucceed stores it.
        if (mShareView != null) {
            mShareView.setAvatar();
            mShareView.setQrcode();
            mShareView.setWorkPic(mSnapshotFile);
        }
    }

    private void shareAction() {
        WXShareModel wxShareModel = new WXShareModel();
        wxShareModel.mShareWxMsgType = WXShareModel.TYPE_IMAGE;
        // Waits 50 ms, renders the share view to bytes on an io thread, then shows the share sheet
        // on the main thread.
        Flowable.just(wxShareModel)
                .delay(50, TimeUnit.MILLISECONDS)
                .map(popupWindowShareModel -> {
                    wxShareModel.mImageData = BitmapUtil.toByteArray(mShareView.createImage());
                    return wxShareModel;}).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(popupWindowShareModel -> {
                    new ShareViewer(getSupportFragmentManager())
                            .setWXActionCallback(new IShareCallback() {
                                @Override
                                public boolean beforeShare(int destType, @Nullable WXShareModel model) {
                                    return false;
                                }

                                @Override
                                public void onShareResult(boolean suc, int destType, @Nullable WXShareModel model) {
                                    // Only successful shares are tracked, labelled with the
                                    // recognized figure name; saving also shows a confirmation
                                    // message.
                                    if(suc) {
                                        switch (destType) {
                                            case IShareCallback.TYPE_FRIEND:
                                                ARCameraMarsUtil.INSTANCE.trackShareARPicture("微信好友", mFigureName);
                                                break;
                                            case IShareCallback.TYPE_TIMELINE:
                                                ARCameraMarsUtil.INSTANCE.trackShareARPicture("朋友圈", mFigureName);
                                                break;
                                            case IShareCallback.TYPE_SAVE:
                                                showMessage(getString(R.string.ar_save_image_to_album));
                                                ARCameraMarsUtil.INSTANCE.trackShareARPicture("保存图片", mFigureName);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            })
                            .setWXShareModel(wxShareModel)
                            .setTransparentWindow(true)
                            .setShareListener(new SharePopupDialogFragment.ShareListener() {
                                @Override
                                public void onDismiss() {
                                    // Closing the sheet undoes the snapshot display and resumes
                                    // the Unity player and scan animation paused below.
                                    onHideARScreenshotsShareUI();
                                    resumeScanning();
                                }
                            })
                            .show();

                    // Showing the snapshot makes refreshScanUI hide the scan and hint views and
                    // show the shutter, whatever the recognition flag.
                    pauseScanning();
                    mSnapshotView.setVisibility(View.VISIBLE);
                    mVMaskForShotView.setVisibility(View.VISIBLE);
                    refreshScanUI();
                });
    }

    private void onHideARScreenshotsShareUI() {
        // Clears the bitmap and view first, so the refresh sees no snapshot and falls back to the
        // recognition flag.
        mSnapshotView.setImageBitmap(null);
        mSnapshotView.setVisibility(View.GONE);
        mVMaskForShotView.setVisibility(View.GONE);

        refreshScanUI();

        if (mSnapshotFile != null) {
            FileUtils.delete(mSnapshotFile);
            mSnapshotFile = null;
        }
    }

    @Override
    public void onSnapshotFail() {
        ToastUtils.showLong(R.string.ar_camera_snapshot_fail);
    }

    private void pauseScanning() {
        // Paired with resumeScanning; each dialog or share path that pauses here resumes on its
        // dismiss.
        unityPlayer.pause();
        mScanView.pause();
    }

    private void refreshScanUI() {
        // Skips view updates while the activity is finishing or destroyed, since callbacks can
        // arrive late.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Example: not recognized and no snapshot shows scan and hint and hides the shutter;
        // either condition true reverses all three.
        mScanView.setVisibility(mRecognitionFlag || mSnapshotView.getVisibility() == View.VISIBLE ? View.GONE
            : View.VISIBLE);
        mHintView.setVisibility(mRecognitionFlag || mSnapshotView.getVisibility() == View.VISIBLE ? View.GONE
            : View.VISIBLE);
        mShutterView.setVisibility(mRecognitionFlag || mSnapshotView.getVisibility() == View.VISIBLE ? View.VISIBLE
            : View.GONE);
    }

    private void resumeScanning() {
        unityPlayer.resume();
        mScanView.restart();
    }

    private void showModulesListDialog(){
        // Built once and reused; data is refreshed on every show, and the listeners are set again
        // each time, replacing the previous ones.
        if (mModuleListDialog == null) {
            mModuleListDialog = new ArCharacterListDialog(getContext());
        }
        mModuleListDialog.refreshData();
        mModuleListDialog.show();
        pauseScanning();
        mModuleListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resumeScanning();
                // If the dialog still holds unread items, the presenter marks them all read;
                // success then reloads the red dot in updateAllUnreadRedDotSucceed.
                if (mModuleListDialog.hasUnReadData()) {
                    presenter.updateAllUnreadRedDot();
                }
            }
        });
        mModuleListDialog.setOnItemClickListener(new IConsumer<ArCameraCharacter>() {
            @Override
            public void accept(ArCameraCharacter module) {
                if (module != null) {
                    Integer state = module.isLock();
                    // Only a locked item (isLock equal to 1) with a network connection acts,
                    // closing a visible recommendation dialog.
                    if (state != null && state == 1) {
                        if (NetworkInfoUtil.isNetworkConnected(getContext())) {
                            if (mRecommendMealDialog != null && mRecommendMealDialog.isShowing() && !isFinishing()) {
                                mRecommendMealDialog.dismiss();
                            }
                        }
                    }
                }
            }
        });
    }

    private void showRecommendMealDialog(UserArCameraRecommendMsgResponse response){
        if (mRecommendMealDialog == null) {
            mRecommendMealDialog = new RecommendMealDialog(getContext(), response);
        } else {
            mRecommendMealDialog.refreshData(response);
        }

        mRecommendMealDialog.show();
        // When the character list is open it has already paused scanning, so this only pauses
        // otherwise.
        if (mModuleListDialog== null || !mModuleListDialog.isShowing()) {
            pauseScanning();
        }

        // Confirming closes the activity whatever jumpType is passed.
        mRecommendMealDialog.setConfirmListener((Integer jumpType) -> {
            finish();
        });

        mRecommendMealDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Resume is left to the character list's dismiss while that list is still open, so
                // scanning stays paused under it.
                if (mModuleListDialog == null || !mModuleListDialog.isShowing()) {
                    resumeScanning();
                }
            }
        });
    }


    @Override
    public void getRecommendMsgFromARBizFailed(int code, String message, Object data) {
        // Shows the raw code, message and data joined by dashes.
        showMessage(code + "-" + message + "-" + data);
    }

    public void getRecommendMsgFromARBizFailed() {
    }

    @Override
    public void getRecommendMsgFromARFailed() {
        showMessage(getString(R.string.net_work_un_available));
    }

    @Override
    public void getRecommendMsgFromARSucceed(UserArCameraRecommendMsgResponse response) {
        // A null response is ignored; otherwise the recommendation dialog is shown or refreshed.
        if (response != null) {
            showRecommendMealDialog(response);
        }
    }

    @Override
    public void getUserARCameraRedDotFailed() {
        // These presenter callbacks only call ARCameraViewUtils helpers with this activity.
        ARCameraViewUtils.showPayAttentionPurchase(this);
    }

    @Override
    public void onNetworkFailUI() {
        ARCameraViewUtils.showRecommendDialog(this);
    }

    @Override
    public void showPayAttentionPurchaseUI() {
        ARCameraViewUtils.hideRecommendDialog(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ReloadModelEvent event) {
        if (event != null) {
            // Type 0 with a non-empty name switches Unity to that model; type 1, posted from
            // onResume after login, reloads all models; other types are ignored.
            if (event.type == 0) {
                String figureName = event.name;
                if (figureName != null && !"".equals(figureName)) {
                    UnityMsgHelper.modelChanged(figureName);
                }
            } else if (event.type == 1) {
                /*角色更新情况*/
                 UnityMsgHelper.reloadAllModels();
            }

        }
    }

    @Override
    public void updateAllUnreadRedDotFailed() {
        ARCameraViewUtils.dismissDialog(this);
    }

    @Override
    public void updateAllUnreadRedDotSucceed(Object data) {
        /* 重新获取角标数据 */
        getRedDotMsg();
        ARConfig.INSTANCE.requestArConfig();
    }

    public static void start(Context context, boolean showCharacters) {
        Intent intent = new Intent(context, ARCameraActivity.class);
        intent.putExtra(KEY_SHOW_CHARACTERS,showCharacters);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClickFigure(String namePath) {
        // Tracks the tapped figure's animation, passing namePath as the tracking label.
        ARCameraMarsUtil.INSTANCE.trackPlayCartoon(namePath,"点击动画");
    }

}
