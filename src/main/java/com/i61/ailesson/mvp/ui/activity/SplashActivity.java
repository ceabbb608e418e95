/*
 * Drives the app's launch screen. On creation it shows a usage-guide dialog and then a
 * privacy-protocol dialog, each only if not yet agreed, then starts presenter requests, saves the
 * intent's data Uri and plays a startup GIF. When the GIF callback fires, a tourist who has never
 * reached the login page is sent to phone login after one second. Anyone else sees a cached splash
 * ad with a three-second countdown and skip button, or goes straight to the home tab activity,
 * carrying any decoded router link. Clicking an ad with a jump URL stops the countdown and sets a
 * flag so the next onResume runs that decision again.
 */
package com.i61.ailesson.mvp.ui.activity;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import com.braririo.log.LogUtil;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.i61.ailesson.R;
import com.i61.ailesson.aop.TimeMonitorManager;
import com.i61.ailesson.cms.data.CmsSplashData;
import com.i61.ailesson.cms.util.CmsAIUtil;
import com.i61.ailesson.common.AppSdkManager;
import com.i61.ailesson.common.widget.dialog.ProtocolDialog;
import com.i61.ailesson.common.widget.dialog.UserGuardDialog;
import com.i61.ailesson.databinding.ActivitySplashBinding;
import com.i61.ailesson.mvp.contract.SplashContract;
import com.i61.ailesson.mvp.presenter.SplashPresenter;
import com.i61.ailesson.util.AppLaunchTimeUtil;
import com.i61.airouter.AppRouter;
import com.i61.aiutil.AICommonUtil;
import com.i61.aiutil.utils.CpuUsedInfoUtil;
import com.i61.base.base.BaseActivity;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.util.GlideUtil;
import com.i61.base.util.ImageUtils;
import com.i61.base.util.UiUtils;
import com.i61.base.widget.InteractiveDialog;
import com.i61.cms.CmsManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {
    private final String TAG = getClass().getSimpleName();

    /**
     * Number of seconds shown; the interval emits ticks 0 to 3, four in all, displayed as 3, 2, 1,
     * 0.
     */
    private static final int COUNT_DOWN_MAX = 3;

    private RxPermissions mRxPermissions;
    private Disposable mDisposable;
    /**
     * Index of the latest countdown tick (0 to 3), which equals the seconds elapsed since the ad
     * appeared.
     */
    private long mSkipSecond = 0;
    /**
     * Null until checkSplashAd takes its ad branch, so any code that disposes it must check for
     * null first.
     */
    private Disposable mCountDownDisposable;

    /**
     * 是否允许下次onResume时继续检测广告逻辑
     */
    private boolean mShouldCheckAdOnResume;
    /**
     * Stays null until parseRouter runs in continueNormal, and getRouterLink returns null until
     * then.
     */
    private Uri mUri;

    /**
     * 用户隐私协议窗口
     */
    private ProtocolDialog mProtocolDialog = null;
    /**
     * 用户使用指南窗口
     */
    private UserGuardDialog mGuardDialog = null;

    /**
     * 是否进入过登录页
     */
    private boolean hasEnterLoginPage = AICommonUtil.Companion.hasEnterLoginPage();
    private ActivitySplashBinding binding;

    /**
     * View references copied from the binding in createContentView; they are null before that
     * call.
     */
    public ConstraintLayout rootLayout;
    public Group splashGroup;
    public RelativeLayout splashBottom;
    public ImageView splashImage;
    public AppCompatTextView splashSkip;
    public ImageView startUpImage;
    public ConstraintLayout startUpLayout;


    @Override
    public void finish() {
        // The timeline is recorded before super.finish, and the fade transition is set after
        // finish so it applies to this exit.
        TimeMonitorManager.INSTANCE.recordTimelineWithTag("appStartup", "splashOnDestoryTime");
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public View createContentView() {
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        rootLayout = binding.getRoot();
        splashGroup = binding.splashGroup;
        splashBottom = binding.splashBottom;
        splashImage = binding.splashImage;
        splashSkip = binding.splashSkip;
        startUpImage = binding.ivStartUp;
        startUpLayout = binding.clStartUp;
        return binding.getRoot();
    }

    @Override
    public void initView() {
        // 监听页面绘制完成，记录启动耗时
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Fires on the first pre-draw only, because the listener removes itself; returning
                // true lets that frame draw.
                TimeMonitorManager.INSTANCE.recordTimelineWithTag("appStartup", "splashViewDoneTime");
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        initSkipButton();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {
        splashSkip.setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a transparent status bar the content runs under it, which is why initSkipButton
        // pushes the skip button down by the bar height.
        BarUtils.transparentStatusBar(getWindow());
        BarUtils.setNavBarVisibility(getWindow(), false);
        TimeMonitorManager.INSTANCE.recordTimelineWithTag("appStartup", "splashOnCreateTime");
        mRxPermissions = new RxPermissions(this);
        // Created here, before the dialog chain starts, because continueNormal calls presenter
        // methods.
        presenter = new SplashPresenter(this);
        // Starts the guide → protocol → continueNormal chain; nothing else in the launch flow runs
        // until both dialogs are accepted.
        checkToShowUserGuardDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the countdown stops a late tick from calling toHome and finish after the
        // activity is destroyed.
        disposeCountDown();
        stopGif();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set by an ad click; on returning from the ad's route, the tourist/login check runs
        // again, and checkSplashAd restarts the countdown from 3.
        if (mShouldCheckAdOnResume) {
            mShouldCheckAdOnResume = false;
            continueStartApp();
        }
        // On a first launch this is skipped on the resume that shows the protocol dialog, so
        // launch time is only reported once the protocol has been agreed.
        if (AppSdkManager.isAgreeProtocol()) {
            AppLaunchTimeUtil.INSTANCE.launchEndTime();
            CpuUsedInfoUtil.INSTANCE.cpuUsedReport(this, 2);
        }
    }

    @SensorsDataInstrumented
    public void onViewClicked(View view) {
        // Only the skip button leads home. The countdown is disposed first so it cannot call
        // toHome a second time.
        if (view.getId() == R.id.splash_skip) {
            disposeCountDown();
            toHome(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 获取启动页面携带的《路由》参数
     *
     * @return 解码后的路由链接，没有或解析失败时为null
     */
    public String getRouterLink() {
        String routerLink = null;
        if (mUri != null) {
            // getQueryParameter already decodes the value once, and URLDecoder decodes it again.
            // For example, link=%252Fhome becomes "%2Fhome" and then "/home", and a "+" turns into
            // a space.
            String linkEncoded = mUri.getQueryParameter("link");
            if (!TextUtils.isEmpty(linkEncoded)) {
                try {
                    routerLink = URLDecoder.decode(linkEncoded, "UTF-8");
                } catch (Exception e) {
                    // A malformed escape throws here; the error is logged and the method returns
                    // null, so navigation goes ahead without a link.
                    LogUtil.log(TAG, "schema error: " + e.getMessage()
                            + ", with [link]=" + linkEncoded);
                }
            }
        }
        return routerLink;
    }


    /**
     * 展示缓存的启动页广告图
     */
    private void checkSplashAd() {
        LogUtil.debug("checkSplashAd");
        // Without a valid cached image file the ad is skipped and the else branch goes home at
        // once.
        if (CmsAIUtil.Companion.isSplashImageFileValid()) {
            splashGroup.setVisibility(View.VISIBLE);
            CmsSplashData data = CmsAIUtil.Companion.getCacheSplashCmsData();
            // Exposure is tracked as soon as the ad group is shown, before the image finishes
            // loading.
            CmsManager.Companion.trackEvent("module_exposure",
                    CmsAIUtil.Companion.getSplashMarsData(data));
            LogUtil.log(TAG, "splash image: " + CmsAIUtil.Companion.getSplashImageFile().getAbsolutePath());
            // Memory and disk caches are both bypassed, so the cached file is decoded fresh each
            // time. preload() has no view target, so onResourceReady sets the drawable itself,
            // starts any GIF, and returns true. On failure it returns false and the countdown
            // still runs over an empty image.
            Glide.with(this).load(CmsAIUtil.Companion.getSplashImageFile()).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            splashImage.setImageDrawable(resource);
                            if (resource instanceof GifDrawable) {
                                GifDrawable gifDrawable = (GifDrawable) resource;
                                gifDrawable.start();
                            }
                            return true;
                        }
                    }).preload();

            // 有跳转链接时才允许点击
            if (!TextUtils.isEmpty(data.getJumpUrl())) {

                splashImage.setOnClickListener(v -> {
                    mShouldCheckAdOnResume = true;
                    // Safe to use without a null check: the countdown is assigned in this same
                    // method before any click can be delivered on the main thread.
                    mCountDownDisposable.dispose();
                    CmsManager.Companion.trackEvent("module_click",
                            CmsAIUtil.Companion.getSplashMarsData(data));
                    // After the route opens, the flag set above makes onResume run
                    // continueStartApp again instead of leaving the splash stuck.
                    CmsManager.Companion.handleRoute(false, data.getJumpUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            // 倒计时三秒
            mCountDownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS,
                            AndroidSchedulers.mainThread())
                    .take(COUNT_DOWN_MAX + 1)
                    .doOnNext(aLong -> mSkipSecond = aLong)
                    .map(aLong -> COUNT_DOWN_MAX - aLong)
                    .subscribe(aLong -> {
                        // Trace: ticks 0, 1, 2, 3 arrive at 0 s, 1 s, 2 s and 3 s and map to 3, 2,
                        // 1, 0. The text updates each second, and the tick at 3 s, which shows 0,
                        // triggers toHome.
                        TransitionManager.beginDelayedTransition(rootLayout);
                        splashSkip.setText(getString(R.string.jump_count_down,
                                Math.max(0L, aLong)));
                        if (aLong == 0) {
                            toHome(false);
                        }
                    });
        } else {
            // No valid ad image: go home immediately, with no countdown.
            toHome(false);
        }
    }

    /**
     * 校验是否显示用户协议提示框
     */
    private void checkToShowProtocolDialog() {
        // Once agreed, the dialog is skipped and the flow continues directly.
        if (!AppSdkManager.isAgreeProtocol()) {
            mProtocolDialog = new ProtocolDialog(this, () -> {
                mProtocolDialog.dismiss();
                // SDK initialization runs before continueNormal so presenter requests made there
                // happen after agreement.
                AppSdkManager.initWithAgree(getApplicationContext());

                continueNormal();
            });
            mProtocolDialog.show();
        } else {
            continueNormal();
        }

    }

    private void continueNormal() {
        JVerificationUI.Companion.preLogin();
        //获取系统信息
        presenter.getSystemInfo();
        presenter.getSensorInfo();

        //只有用户已经登录的情况下, 再拉取用户配置信息
        if (!UserInfoManager.getInstance().isTourist()) {
            // Tourists have no user configuration, so this request is only made for signed-in
            // users.
            presenter.getUserConfigurationInfo();
        }
        // Must run before any navigation, because getRouterLink reads mUri. Here it runs ahead of
        // the GIF callback that leads to navigation.
        parseRouter();

        // The startup image is sized from a 1080 by 950 reference size.
        startUpImage.setLayoutParams(ImageUtils.getImgLayoutParams(
                this, startUpImage, 1080, 950));
        // The launch decision waits for this callback, so a GIF that never reports completion
        // would leave the screen on the startup image.
        GlideUtil.loadGifPictureAndCallback(startUpImage, R.drawable.icon_start_up,
                0, 0, 0, 1,
                () -> {
                    // 显示动画结束隐藏闪屏页
                    this.startUpLayout.setVisibility(View.GONE);
                    continueStartApp();
                });
    }

    /**
     * 继续App过程,包括广告等
     */
    private void continueStartApp() {
        // A tourist who has already been to the login page skips the forced login and follows the
        // ad path like a signed-in user.
        if (!hasEnterLoginPage && UserInfoManager.getInstance().isTourist()) {
            jump2PhoneLogin();
        } else {
            checkSplashAd();
        }
    }

    private void jump2PhoneLogin() {
        // 1s
        rootLayout.postDelayed(() -> {
            // Runs one second after the call, passing the router link, then finishes the splash so
            // back navigation does not return to it.
            AppRouter.get().phoneLogin(getRouterLink(), getString(R.string.first_home), true);
            finish();
        }, 1000);
    }

    /**
     * 校验是否显示用户使用指南窗口
     */
    private void checkToShowUserGuardDialog() {
        // The guide dialog always comes before the protocol dialog; the protocol check runs only
        // from its callback or when the guide is already agreed.
        if (!AppSdkManager.isAgreeGuard()) {
            mGuardDialog = new UserGuardDialog(this, () -> {
                mGuardDialog.dismiss();
                checkToShowProtocolDialog();
            });
            mGuardDialog.show();
        } else {
            checkToShowProtocolDialog();
        }
    }

    /**
     * 保存启动页面携带的路由Uri
     */
    public void parseRouter() {
        // Null when the launch intent carries no data, for example a normal launcher start.
        mUri = getIntent().getData();
    }

    /**
     * 跳转首页
     *
     * @param needDelay 是否需要延时
     */
    public void toHome(boolean needDelay) {
        // Every call in this class passes false. The delayed branch posts on splashImage, so it
        // also depends on that view still being attached.
        if (needDelay) {
            splashImage.postDelayed(() -> {
                MainTabActivity.startActivity(SplashActivity.this, getRouterLink());
                finish();
            }, 1000);
        } else {
            MainTabActivity.startActivity(SplashActivity.this, getRouterLink());
            finish();
        }
    }

    /**
     * 检测权限
     */
    public void checkPermission() {
        // 申请文件读写权限
        mDisposable = mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            // Granted permission resumes the normal launch decision.
            if (granted) {
                continueStartApp();
            } else {
                // 没有授权
                boolean result = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // After a denial, a false rationale result means further requests will not prompt,
                // so result switches the dialog to offer the settings page instead of asking
                // again.
                InteractiveDialog builder =
                        InteractiveDialog.builder(SplashActivity.this, R.style.PopupDialog)
                                .setCancel(true, getString(R.string.dialog_cancel), R.color.color_808080)
                                .setConfirm(true, result ? getString(R.string.dialog_to_setting) : getString(R.string.dialog_confirm), R.color.color_3cbd5e);
                String contentStr = result ? getString(R.string.tip_permission_storage_to_setting) : getString(R.string.tip_permission_storage);
                int gravity = result ? Gravity.START : Gravity.CENTER;
                builder.setContent(contentStr, gravity)
                        .setContentColor(ContextCompat.getColor(this, R.color.gray))
                        .setTitle(false, "")
                        .setIsCanceledOnTouchOutside(false)
                        .setListener((dialog, which) -> {
                            // which is true for confirm. With result set it opens app settings and
                            // finishes; otherwise it asks again by calling checkPermission
                            // recursively. Cancel always finishes the activity.
                            if (which) {
                                if (result) {
                                    PermissionUtils.launchAppDetailsSettings();
                                    finish();
                                } else {
                                    checkPermission();
                                }
                            } else {
                                finish();
                            }
                            dialog.dismiss();
                        })
                        .show();
            }
        });

    }


    private void disposeCountDown() {
        // Needed because the countdown exists only after the ad branch has run, and may already
        // have completed or been disposed by a click.
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
        }
    }

    /**
     * 设置跳过按钮位置
     */
    private void initSkipButton() {
        int barHeight = BarUtils.getStatusBarHeight();
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) splashSkip.getLayoutParams();
        // For example, a 24 px status bar at density 2 gives a top margin of 24 + 40 = 64 px.
        params.topMargin = barHeight + UiUtils.dp2px(20.0F);
        splashSkip.setLayoutParams(params);
    }

    private void stopGif() {
        // Stops the ad GIF started in onResourceReady. The null check covers destruction before
        // createContentView has set the view.
        if (splashImage != null) {
            Drawable drawable = splashImage.getDrawable();
            if (drawable instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) drawable;
                gifDrawable.stop();
            }
        }
    }
}
