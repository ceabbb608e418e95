/*
 * Hosts the app's four main tab fragments (home, lesson, expand, user center) in a CommonTabLayout
 * and coordinates everything shown around those tabs. initView builds the fragment list and tab
 * entries, with CMS titles and Base64 icons laid over the ConfigCenter defaults, then sends every
 * tab click through an intercept step before the tab switches. Red dots and the coupon reminder
 * are driven by presenter callbacks and EventBus messages. These share the fields
 * globalNewTagData, userCommentRedDotData, mCouponRemind and mDisplayReminder. onCreate picks the
 * start tab, checks for updates, requests logged-in data and registers network monitoring by API
 * level, which onDestroy undoes on the same branch.
 */
package com.i61.ailesson.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.braririo.log.LogUtil;
import com.braririo.log.StatisticManager;
import com.braririo.util.LocalStorage;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.exoplayer2.util.Assertions;
import com.i61.ailesson.R;
import com.i61.ailesson.WXBizUtils;
import com.i61.ailesson.aop.TimeMonitorManager;
import com.i61.ailesson.cms.util.CmsAIUtil;
import com.i61.ailesson.common.AppUpdateHandler;
import com.i61.ailesson.common.util.AddTeacherHelper;
import com.i61.ailesson.databinding.ActivityMainBinding;
import com.i61.ailesson.databinding.ItemCouponRemindBinding;
import com.i61.ailesson.mvp.contract.MainTabContract;
import com.i61.ailesson.mvp.contract.UserCenterContract;
import com.i61.ailesson.mvp.presenter.MainTabPresenter;
import com.i61.ailesson.mvp.presenter.UserCenterPresenter;
import com.i61.ailesson.mvp.ui.fragment.CourseMainFragment;
import com.i61.ailesson.mvp.ui.fragment.ExpandModuleFragment;
import com.i61.ailesson.mvp.ui.fragment.HomeFragmentV2;
import com.i61.ailesson.mvp.ui.fragment.UserCenterFragmentV2;
import com.i61.ailesson.receivers.NetworkChangeReceiver;
import com.i61.ailesson.receivers.NetworkInfoCallback;
import com.i61.ailesson.util.RequestUtil;
import com.i61.ailesson.util.WorkReportUtil;
import com.i61.airouter.AppRouter;
import com.i61.aiutil.AIUtil;
import com.i61.aiutil.entity.net.response.CouponRemindResponse;
import com.i61.aiutil.entity.net.response.GlobalNewTagResponse;
import com.i61.aiutil.entity.net.response.UserCommentRedDotResponse;
import com.i61.aiutil.entity.net.response.UserDataListResponse;
import com.i61.base.application.BaseAppApplication;
import com.i61.base.base.ActivityManager;
import com.i61.base.base.BaseActivity;
import com.i61.base.config.ConfigCenter;
import com.i61.base.config.beans.TabConfig;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.response.CheckRsp;
import com.i61.base.util.EyeProtectionManager;
import com.i61.base.util.RxLifecycleUtils;
import com.i61.base.util.ToastUtil;
import com.i61.base.util.TypefaceUtils;
import com.i61.base.util.dialogseq.DialogManager;
import com.i61.cms.CmsManager;
import com.i61.cms.data.CmsResponse;
import com.i61.cms.data.CmsTabConfig;
import com.i61.cms.data.CmsTabParam;
import com.i61.cms.util.PriceUtilKt;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 *
 */
@Route(path = "/app/MainTabActivity")
public class MainTabActivity extends BaseActivity<MainTabContract.Presenter> implements MainTabContract.View, UserCenterContract.View {

    public final String TAG = getClass().getSimpleName();
    /**
     * Extra key for a router URL; handleRoute reads it from the launching intent and from each new
     * intent.
     */
    private static final String EXTRA_ROUTE_URL = "router_url";

    public CommonTabLayout tabLayout;
    public FrameLayout fragmentContainer;

    public View couponRemindView;
    public TextView couponPicView;
    public TextView couponTitleView;
    public TextView couponSubTitleView;

    /**
     * Icon pair that replaceTabData matches by resource ids, so a tab using exactly these ids is
     * the one swapped for the back-to-top icon.
     */
    public TabConfig normalTabconfig = new TabConfig("",
            R.drawable.icon_classbegin_pre, R.drawable.icon_classbegin_default);
    /**
     * Uses the same up icon for both states, so the back-to-top tab looks the same whether or not
     * it is selected.
     */
    public TabConfig backToTopTabConfig = new TabConfig("",
            R.drawable.icon_up, R.drawable.icon_up);

    /**
     * Order must match the tab entries and the index constants (0 home, 1 lesson, 2 expand/works,
     * 3 mine), because the tab layout switches fragments by position.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Starts at 0, so the first back press always gives a difference above 2000 ms and only shows
     * the toast.
     */
    private long mExitTime; //上一次按返回键时间戳
    private ViewGroup mRoot;

    /**
     * <p>
     * 首页的fragment索引
     */
    private static final int COURSE_HOME_FRAGMENT_INDEX = 0;
    /**
     * <p>
     * 课程的fragment索引
     */
    private static final int COURSE_LESSON_FRAGMENT_INDEX = 1;
    /**
     * 作品广场
     */
    private static final int COURSE_WORKS_SQUARE_FRAGMENT_INDEX = 2;
    /**
     * <p>
     * 我的fragment索引
     */
    private static final int COURSE_MIME_FRAGMENT_INDEX = 3;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Together with userCommentRedDotData this decides the lesson tab dot;
     * updateLessonGlobalNewTag reads both and any handler that changes them calls it.
     */
    private GlobalNewTagResponse globalNewTagData;
    private UserCommentRedDotResponse userCommentRedDotData;

    /**
     * Set by couponRemind and cleared when the 5-second reminder timer completes, so a reminder is
     * shown at most once per response.
     */
    private CouponRemindResponse mCouponRemind = null;
    private boolean mDisplayReminder = false;

    /**
     * Starts the activity with a router URL extra; initData or onNewIntent then hands the URL to
     * AppRouter.
     */
    public static void startActivity(Context context, String routerUrl){
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(EXTRA_ROUTE_URL, routerUrl);
        context.startActivity(intent);
    }

    /**
     * Extra read in onCreate to choose the start tab; a missing extra means tab 0.
     */
    private static final String EXTRA_INDEX = "index";
    /**
     *
     * @param context
     * @param tabName 课程:lesson/首页:home，拓展:expand，我的:center
     * @param pageSource
     */
    public static void startActivityNewTask(Context context, String tabName,String pageSource) {

        // Maps a tab name to its index; null or unknown names stay at 0, for example "center"
        // gives 3 and "works" gives 0.
        int index = 0;
        if( "home".equals(tabName) )
            index = 0;
        else if( "lesson".equals(tabName) )
            index = 1;
        else if( "expand".equals(tabName) )
            index = 2;
        else if( "center".equals(tabName) )
            index = 3;

        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra("page_source",pageSource);
        // Because the old task is cleared, a fresh instance is created and onCreate reads the
        // index instead of onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);//新建任务栈并清空原有任务
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Added in tab order; CourseMainFragment gets the optional "subIndexKey" extra, which may
        // be null.
        fragments.add(HomeFragmentV2.Companion.newInstance());
        String subIndexKey = getIntent().getStringExtra("subIndexKey");
        fragments.add(CourseMainFragment.newInstance(subIndexKey));
        fragments.add(ExpandModuleFragment.newInstance());
        fragments.add(UserCenterFragmentV2.Companion.newInstance());

        // Must be read before getTabEntitys and showCmsTabIcons, which both depend on cmsTabParam.
        cmsTabParam = CmsManager.Companion.getCmsTab();
        Typeface titleFont = TypefaceUtils.Companion.getFont(getContext(), "fonts/fzlantingyuan_75w.ttf");
        tabEntities = getTabEntitys();
        // Passing the fragments and the container id lets the tab layout swap fragments inside
        // fragment_content when the current tab changes.
        tabLayout.setTabData(tabEntities, this, R.id.fragment_content, fragments);
        // Runs after setTabData because the layout builds its icon views from resource ids, and
        // CMS tabs need their drawables set on top.
        showCmsTabIcons();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTitleView(i).setTypeface(titleFont);
        }
        // CMS colors are applied only when present; otherwise the layout keeps its own text
        // colors.
        if (cmsTabParam != null) {
            if (cmsTabParam.getTextColorLightUp() != null) {
                tabLayout.setTextSelectColor(cmsTabParam.getTextColorLightUp());
            }
            if (cmsTabParam.getTextColorNotLightUp() != null) {
                tabLayout.setTextUnselectColor(cmsTabParam.getTextColorNotLightUp());
            }
        }

        // The three callbacks are invoked by the click listeners installed in interceptTabClicks,
        // not by the tab layout itself.
        final TabSelectListener tabListener = new TabSelectListener() {

            // Tapping the current tab again asks the visible fragment, through EventBus, to scroll
            // back to the top.
            @Override
            public void onTabReselect(int position) {
                // 调用所在 fragment onBackToTop
                EventBus.getDefault().post("back_to_top_event");
            }

            @Override
            public void onTabSelect(int position) {
                // Refreshes CMS icons so the newly current tab shows its selected drawable and the
                // previous one its unselected drawable.
                showCmsTabIcons();
                // 调用所在 fragment onBackToTopStop
                EventBus.getDefault().post("hide_back_to_top_icon_event");

                // A tourist reaching the mine tab is switched to it and also sent to phone login;
                // position 1 is already stopped in onTabSelectIntercept.
                if( UserInfoManager.getInstance().isTourist() ) {
                    switch (position) {
                        case 1:
                            AppRouter.get().phoneLogin(null, MainTabActivity.this.getString(R.string.tab_learn), true);
                            break;
                        case 3:
                            AppRouter.get().phoneLogin(null, MainTabActivity.this.getString(R.string.tab_mine), true);
                            break;
                    }
                }
            }

            @Override
            public boolean onTabSelectIntercept(int position) {
                trackViewAppClick(position);
                if( UserInfoManager.getInstance().isTourist() && position == 1 ) {
                    AppRouter.get().phoneLogin(null, MainTabActivity.this.getString(R.string.tab_learn), true);
                    return true;
                }
                // Hides or shows the coupon reminder for the target tab before the switch.
                showCouponRemind(position,mDisplayReminder);
                // The mine tab hides the mock status bar, the lesson tab leaves it as it is, and
                // home and expand show it in white.
                if (position == 3) {
                    setMockStatusBar(false,0);
                } else if(position != 1) {
                    setMockStatusBar(true, getResources().getColor(R.color.white));
                }
                if (position == 2) {
                    // The first visit to the expand tab persists the flag, and the
                    // updateExpandNewTag call below then removes its dot for good.
                    boolean needShowNewTag = !LocalStorage.getBoolean("hasShownExpandTabNewTag", false);
                    if (needShowNewTag) {
                        LocalStorage.putBoolean("hasShownExpandTabNewTag", true);
                    }
                }
                updateExpandNewTag();
                return false;
            }
        };
        tabLayout.setOnTabSelectListener(tabListener);
        // The served CommonTabLayout has no onTabSelectIntercept: each tab asks it before switching.
        interceptTabClicks = () -> {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                // Copied into an effectively final local so each click lambda keeps its own index.
                int position = i;
                ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i).setOnClickListener(v -> {
                    if (tabListener.onTabSelectIntercept(position)) {
                        return;
                    }
                    // Mirrors the layout's default behaviour: the same tab means reselect, and a
                    // different tab switches and then notifies.
                    if (tabLayout.getCurrentTab() == position) {
                        tabListener.onTabReselect(position);
                    } else {
                        tabLayout.setCurrentTab(position);
                        tabListener.onTabSelect(position);
                    }
                });
            }
        };
        interceptTabClicks.run();

        // Tapping the reminder clears the mine-tab dot, marks the reminder read, and opens the
        // coupon popup URL from system info.
        couponRemindView.setOnClickListener(v -> {
            hideCouponRemindRedDot();
            AppRouter.get().handle(AIUtil.getSystemInfo().getCouponPopupUrl());
        });

        ViewGroup.LayoutParams layoutParams = bgTopImageView.getLayoutParams();
        if( layoutParams != null ) {
            // Keeps a 375:275 aspect ratio; for example a screen 1080 px wide gives 1080 * 275 /
            // 375 = 792 px.
            layoutParams.height = ScreenUtils.getScreenWidth() * 275 / 375;
        }

        // Sets the starting state of the expand tab dot from the persisted flag.
        updateExpandNewTag();
    }

    @Override
    public void initData() {
        handleRoute(getIntent());
    }

    @Override
    public void initEvents() {

    }

    /**
     * Makes the status bar transparent again after the base class has handled the message.
     */
    @Override
    public void handleBusEvent(String message) {
        super.handleBusEvent(message);
        BarUtils.transparentStatusBar(this);

    }

    //cms中配置的tab文本、icon和字体颜色,注意原始配置参考ConfigCenter：获取项目统一配置
    public CmsTabParam cmsTabParam;

    // The served CommonTabLayout's listener has no onTabSelectIntercept, which the tabs ask before switching.
    private interface TabSelectListener extends OnTabSelectListener {
        /**
         * Returns true to stop the click from switching tabs.
         */
        boolean onTabSelectIntercept(int position);
    }

    // The served CommonTabLayout has no replaceTabData: the tab showing from's icons shows to's instead.
    private ArrayList<CustomTabEntity> tabEntities;
    /**
     * Set in initView; replaceTabData calls it, so back-to-top events must not arrive before
     * initView has run.
     */
    private Runnable interceptTabClicks;

    /**
     * When nothing matches `from`, nothing happens, so a hide event while no back-to-top icon is
     * shown has no effect. Each match stores the `to` object itself, resets the data, reinstalls
     * the click interceptors and restores the CMS drawables.
     */
    private void replaceTabData(TabConfig from, TabConfig to) {
        for (int i = 0; tabEntities != null && i < tabEntities.size(); i++) {
            CustomTabEntity tab = tabEntities.get(i);
            if (tab.getTabSelectedIcon() == from.getTabSelectedIcon() && tab.getTabUnselectedIcon() == from.getTabUnselectedIcon()) {
                tabEntities.set(i, to);
                tabLayout.setTabData(tabEntities);
                interceptTabClicks.run();
                showCmsTabIcons();
            }
        }
    }

    private ArrayList<CustomTabEntity> getTabEntitys() {
        // Defaults come from ConfigCenter and are overwritten by position, so CMS entries only
        // replace tabs and never add or reorder them.
        ArrayList<CustomTabEntity> defaultTab = ConfigCenter.getTabConfig();

        /*
            顺序：首页、课程、作品、我的
         */
        if( isValidCmsTab() ) {
            // Any failure, such as an index beyond the default list, is logged and ends the loop,
            // but replacements made before it stay in place.
            try {
                for (int i = 0; i < cmsTabParam.getCmsTabConfigs().size(); i++) {
                    CmsTabConfig cmsTabConfig = cmsTabParam.getCmsTabConfigs().get(i);
                    // An exposure event is tracked for every CMS config, including configs whose
                    // tab key matches none of the four.
                    CmsManager.Companion.trackEvent("module_exposure", CmsAIUtil.Companion.getTabMarsData(cmsTabConfig));
                    // Built from drawables rather than resource ids; showCmsTabIcons recognises
                    // these entries by a selected icon id of 0.
                    TabConfig tabConfig = new TabConfig(
                            cmsTabConfig.getTitle(),
                            decodeBase64Drawable(cmsTabConfig.getImageLightUp()),
                            decodeBase64Drawable(cmsTabConfig.getImageNotLightUp()));
                    if( "home".equals(cmsTabConfig.getTab()) ) {
                        defaultTab.set(0, tabConfig);
                    } else if( "lesson".equals(cmsTabConfig.getTab()) ) {
                        defaultTab.set(1, tabConfig);
                    } else if( "works".equals(cmsTabConfig.getTab()) ) {
                        defaultTab.set(2, tabConfig);
                    }else if( "mine".equals(cmsTabConfig.getTab()) ) {
                        defaultTab.set(3, tabConfig);
                    }
                    LogUtil.debug("tabName: " + cmsTabConfig.getTitle());
                }
            } catch (Exception e) {
                LogUtil.log(TAG, "parse cms tab failed: " + e.getMessage());
            }
        }
        return defaultTab;
    }

    // The served CommonTabLayout draws icons from resource ids only (and sizes its dots from them): CMS tabs
    // bring drawables, so they get a fixed icon height and their drawables after each selection.
    private void showCmsTabIcons() {
        for (int i = 0; tabEntities != null && i < tabEntities.size(); i++) {
            // Entries with resource-id icons are drawn by the layout itself and are skipped.
            if (!(tabEntities.get(i) instanceof TabConfig) || tabEntities.get(i).getTabSelectedIcon() != 0) {
                continue;
            }
            TabConfig tab = (TabConfig) tabEntities.get(i);
            // The drawable is chosen by the current tab, so this must run again after each change
            // of selection.
            Drawable icon = i == tabLayout.getCurrentTab() ? tab.getTabSelectedIconDrawable() : tab.getTabUnSelectedIconDrawable();
            // a CMS tab whose images did not decode still needs a height for its dot's margin
            if (tabLayout.getIconHeight() <= 0) {
                // Set only once, in dp: the icon's pixel height divided by density, for example 72
                // px at density 3 gives 24, or 24 when the image did not decode.
                tabLayout.setIconHeight(icon == null ? 24 : icon.getIntrinsicHeight() / getResources().getDisplayMetrics().density);
            }
            if (icon == null) {
                continue;
            }
            tabLayout.getIconView(i).setImageDrawable(icon);
        }
    }

    /**
     * True for any non-null config list, including an empty one, which then changes no tabs.
     */
    private boolean isValidCmsTab() {
        if (cmsTabParam == null) {
            return false;
        }

        return cmsTabParam.getCmsTabConfigs() != null;
    }

    /**
     * Base64 text to bytes to drawable; showCmsTabIcons tolerates a null result by leaving that
     * icon unset.
     */
    public Drawable decodeBase64Drawable(String base64Code) {
        byte[] imageBytes = EncodeUtils.base64Decode(base64Code);
        return ImageUtils.bytes2Drawable(imageBytes);
    }

    @Override
    public View createContentView() {
        // Stores the binding and caches every view that later code uses, so those fields are set
        // only once this method has run.
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        this.binding = binding;
        tabLayout = binding.tabMain;
        fragmentContainer = binding.fragmentContent;
        couponRemindView = binding.layCouponRemind.getRoot();

        ItemCouponRemindBinding couponRemindBinding = this.binding.layCouponRemind;
        couponPicView = couponRemindBinding.picCoupon1100;
        couponTitleView = couponRemindBinding.tvCouponTitle;
        couponSubTitleView = couponRemindBinding.tvCouponSubTitle;

        mockStatusBarView = binding.vMockBgStatusBar;
        bgTopImageView = binding.ivBgTop;

        mRoot = binding.getRoot();

        return mRoot;
    }

    public View mockStatusBarView;
    public View bgTopImageView;

    /**
     * Hiding also sets the height to 0, and the color is applied only when showing.
     */
    public void setMockStatusBar(boolean bShow,@ColorInt int bkColor) {
        int statusBarHeight = 0;
        if (bShow) {
            statusBarHeight = BarUtils.getStatusBarHeight();
            mockStatusBarView.setBackgroundColor(bkColor);
        }
        mockStatusBarView.setVisibility(bShow?View.VISIBLE:View.GONE);
        ViewGroup.LayoutParams layoutParams = mockStatusBarView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = statusBarHeight;
        }
    }

    /**
     * Created in onCreate and nulled in onDestroy; every use checks for null because update
     * callbacks can arrive at any time.
     */
    private AppUpdateHandler appUpdateHandler;

    public MainTabPresenter mainTabPresenter;

    /**
     * Quit releases the handler and exits the whole app, while jump-next only releases the handler
     * and lets the user carry on.
     */
    private final AppUpdateHandler.Callback updateCallback = code -> {
        if( code == AppUpdateHandler.ACTION_QUIT_THIS_PAGE ) {
            if( appUpdateHandler != null ) {
                appUpdateHandler.onDestroy();
            }

            // 退出APP
            ActivityManager.getInstance( BaseAppApplication.getmApplication()).AppExit();
        } else if( code == AppUpdateHandler.ACTION_JUMP_NEXT_PAGE ) {

            if( appUpdateHandler != null ) {
                appUpdateHandler.onDestroy();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The logged time covers super.onCreate, the timeline record, and the creation of the
        // presenter and update handler.
        long startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);

        TimeMonitorManager.INSTANCE.recordTimelineWithTag("appStartup","mainOnCreateTime");

        mainTabPresenter = new MainTabPresenter(this);
        appUpdateHandler = new AppUpdateHandler(this, updateCallback);
        long endTime = System.currentTimeMillis();

        LogUtil.info("MainTab onCreate cast:" + (endTime - startTime));
        // Chooses the start tab from the extra; this goes through setCurrentTab, so the intercept
        // logic and tracking do not run.
        setCurrentTab(getIntent().getIntExtra(EXTRA_INDEX, 0));
        checkUpdate();
        // Runs after mainTabPresenter is created, because loginVisit does nothing while it is
        // null.
        loginVisit();

        uploadEyeProtectionSetting();

        BarUtils.transparentStatusBar(this);

        // API 24+ uses a default network callback and older versions use the connectivity
        // broadcast; onDestroy unregisters on the same condition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkCallback = new NetworkInfoCallback();
            registerNetworkCallbackV24();
        } else {
            receiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(receiver, filter);
        }
    }

    /***
     * 设置当前位置
     *
     * @param position
     *
     */
    public void setCurrentTab(int position) {

        // Does nothing while finishing, and any exception is printed and swallowed so that a bad
        // position does not crash the caller.
        try {
            if (!isFinishing()) {
                this.tabLayout.setCurrentTab(position);
                showCmsTabIcons();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ActivityMainBinding binding;
    @Nullable
    private NetworkInfoCallback networkCallback = null;
    private NetworkChangeReceiver receiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must test the same API level as onCreate so that whichever of the two registrations
        // exists is the one removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            unregisterNetworkCallbackV24();
        } else {
            unregisterReceiver(receiver);
        }

        this.disposables.clear();

        if( appUpdateHandler != null ) {
            appUpdateHandler.onDestroy();
        }
        // Nulled so that a late update callback or network result finds no handler.
        appUpdateHandler = null;

        //停止埋点 采集数据
        StatisticManager.exit();

        //上报运行日志
        WorkReportUtil.Companion.appExit();
    }

    /***
     * 检测版本更新
    */
    public void checkUpdate(){
        // The second argument tells the handler whether this activity is in front; business
        // failures are ignored and network failures use the interface default.
        RequestUtil.checkUpdate(new NetworkCallback<CheckRsp>() {
            @Override
            public void onSuccess(CheckRsp checkRsp) {
                if( appUpdateHandler != null ) {
                    appUpdateHandler.checkUpdateResult(checkRsp, ActivityManager.getCurrentActivity() instanceof MainTabActivity);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNetworkFail(int errCode, String errMsg) {
                NetworkCallback.super.onNetworkFail(errCode, errMsg);
            }

            @Override
            public void onBizFail(int bizCode, String errMsg, Object data) {
            }
        });
    }

    /**
     * 双击退出
     */
    public void exit() {
        // Two presses within 2000 ms exit. For example, a press at 10000 shows the toast, a press
        // at 11500 (1500 ms later) exits, and one at 12500 would show the toast again and restart
        // the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtil.show(this, "再按一次退出");
            mExitTime = System.currentTimeMillis();
        } else {
            exitApp();
        }
    }

    private void exitApp() {

        try {
            // A failure here is only logged, so the exit still goes ahead.
            FileDownloader.getImpl().unBindService();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(TAG,"file downloader unbind service at exit app failed: " + e.getMessage());
        }

        // The dialog queue is cleared before all activities are finished.
        DialogManager.getInstance().clear(true);
        ActivityManager.getInstance( BaseAppApplication.getmApplication()).AppExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the default finish never runs and leaving needs the
        // double press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void trackViewAppClick(int position) {
        String modelName = null;
        // Positions 0–3 set a model name; any other position leaves it null and nothing is
        // tracked.
        switch (position) {
            case COURSE_HOME_FRAGMENT_INDEX:
                modelName = "";
                break;
            case COURSE_LESSON_FRAGMENT_INDEX:
                modelName = "";
                break;
            case COURSE_WORKS_SQUARE_FRAGMENT_INDEX:
                modelName = "";
                break;
            case COURSE_MIME_FRAGMENT_INDEX:
                modelName = "";
            default:
                break;
        }

        if (modelName != null) {
            // The tab's title view is used as the clicked view, and the element name is the model
            // name plus "tab".
            trackAppClickSimple(tabLayout.getTitleView(position), modelName, modelName+"tab");
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(String action) {

        // Also receives strings this activity posts itself, such as "user_comment_reddot_hide" and
        // "hide_back_to_top_icon_event".
        super.onEventBus(action);
        LogUtil.info(TAG, "onEventBus1 " + action);
        switch (action) {
            case "user_comment_reddot_hide":
                // Clearing only the comment data lets the global new tag still keep the lesson dot
                // on.
                userCommentRedDotData = null;
                updateLessonGlobalNewTag();
                break;
            case "login_success":
                loginVisit();
                break;
            case "loginout_success":
                clearLessonGlobalNewTag();
                break;
            case "user_coupon_remind_red_dot_hide":
                // Hides the mine tab dot through a main-thread Rx hop rather than directly, and
                // checks that the layout exists at that time.
                Flowable.just(System.currentTimeMillis()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(time -> {
                            if (tabLayout != null) {
                                tabLayout.hideMsg(COURSE_MIME_FRAGMENT_INDEX);
                            }
                        });
                break;
            case "show_back_to_top_icon_event":
                if( tabLayout != null ) {
                    LogUtil.info("SHOW_BACK_TO_TOP_ICON_EVENT");
                    // Shows the up arrow on whichever tab currently uses the normal icons.
                    replaceTabData(normalTabconfig, backToTopTabConfig);
                }
                break;
            case "hide_back_to_top_icon_event":
                if( tabLayout != null ) {
                    LogUtil.info("HIDE_BACK_TO_TOP_ICON_EVENT");
                    replaceTabData(backToTopTabConfig, normalTabconfig);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Object responseData) {
        LogUtil.info(TAG, "onEventBus2 " + responseData);
        if( responseData instanceof UserCommentRedDotResponse ) {
            // Stores the response posted by updateUserCommentRedDot so the lesson dot stays on
            // until a hide event or logout.
            userCommentRedDotData = (UserCommentRedDotResponse) responseData;
            updateLessonGlobalNewTag();
        } else if( responseData instanceof CouponRemindResponse ) {
            Flowable.just(System.currentTimeMillis()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(time -> {
                        if (tabLayout != null) {
                            // Marks the mine tab, then tries to show the reminder for the tab that
                            // is now current.
                            tabLayout.showMsg(COURSE_MIME_FRAGMENT_INDEX,0);
                        }

                        showCouponRemind(getFragmentCurrentTab(), mDisplayReminder);
                    });
        }
    }

    @Override
    public void updateUserCommentRedDotUI(@org.jetbrains.annotations.Nullable UserCommentRedDotResponse responseData) {
        LogUtil.info(TAG, "updateUserCommentRedDotUI $responseData");
        // A positive count posts the response and anything else posts the hide string, so both
        // paths come back through the onEventBus handlers, and other subscribers see them too.
        if (responseData != null && responseData.getRedDotNum() > 0) {
            updateUserCommentRedDot(responseData);
        } else {
            hideUserCommentRedDot();
        }
    }

    private void updateUserCommentRedDot(UserCommentRedDotResponse responseData) {
        EventBus.getDefault().post(responseData);
    }

    private void hideUserCommentRedDot() {
        EventBus.getDefault().post("user_comment_reddot_hide");
    }

    /**
     * Called on logout: both sources are cleared, so the lesson dot is hidden.
     */
    private void clearLessonGlobalNewTag() {
        userCommentRedDotData = null;
        globalNewTagData = null;
        updateLessonGlobalNewTag();
    }

    @Override public void getGlobalNewTagSucceed(@Nullable GlobalNewTagResponse response) {
        // A null response clears the global tag, and the dot then depends only on the comment
        // data.
        this.globalNewTagData = response;
        updateLessonGlobalNewTag();
    }

    private void updateExpandNewTag() {
        if (ObjectUtils.isNotEmpty(tabLayout)) {
            boolean hasShownExpandTabNewTag = LocalStorage.getBoolean("hasShownExpandTabNewTag", false);
            // The dot stays on tab 2 until the expand tab has been opened once on this device.
            if (!hasShownExpandTabNewTag) {
                tabLayout.showDot(2);
            } else {
                tabLayout.hideMsg(2);
            }
        }
    }

    private void updateLessonGlobalNewTag() {
        if (ObjectUtils.isNotEmpty(tabLayout)) {
            // Comment data comes first; otherwise the dot needs a global tag response whose flag
            // is true.
            if (ObjectUtils.isNotEmpty(userCommentRedDotData)) {
                tabLayout.showDot(COURSE_LESSON_FRAGMENT_INDEX);
            } else if (ObjectUtils.isNotEmpty(globalNewTagData) && globalNewTagData.getGlobalNewTag()) {

                tabLayout.showDot(COURSE_LESSON_FRAGMENT_INDEX);
            } else {
                tabLayout.hideMsg(COURSE_LESSON_FRAGMENT_INDEX);
            }
        }
    }

    private void loginVisit() {
        // Tourists get no coupon or new-tag requests; a login_success event runs this again.
        if( !UserInfoManager.getInstance().isTourist() ) {
            if (mainTabPresenter != null) {
                mainTabPresenter.getCouponRemind();
                mainTabPresenter.getGlobalNewTag();
            }
        }
    }

    /**
     * API 24 及以上注册默认网络回调
     */
    @TargetApi(24)
    private void registerNetworkCallbackV24() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Throws at once if the system returns no ConnectivityManager.
        Assertions.checkNotNull(connectivityManager).registerDefaultNetworkCallback(networkCallback);
    }

    @Override
    public void onResume() {
        super.onResume();

        if( appUpdateHandler != null ) {
            // The update check repeats on every resume, not only at startup.
            appUpdateHandler.checkUpdate(true);
        }

        // Tags and comment dots are refreshed on every resume for logged-in users, so the dots
        // follow changes made on other screens.
        if (!UserInfoManager.getInstance().isTourist() && ObjectUtils.isNotEmpty(mainTabPresenter)) {
            mainTabPresenter.getGlobalNewTag();

            mainTabPresenter.getUserCommentRedDot();
        }

        // 防止重复
        WXBizUtils wxBizUtils = WXBizUtils.INSTANCE;
        if( wxBizUtils.getRequestToMiniProgram() ) {
            // Cleared before the request, so later resumes do not ask again for the same return
            // from the mini program.
            wxBizUtils.setRequestToMiniProgram(false);

            // The trace id from AddTeacherHelper ties the jump-state query to that request;
            // getJumpStateSucceed handles the answer.
            mainTabPresenter.getJumpState(AddTeacherHelper.INSTANCE.getMTraceId());
            LogUtil.info(TAG, "");

        }
    }

    private void handleRoute(Intent intent){
        if( null != intent ){
            String routerUrl = intent.getStringExtra(EXTRA_ROUTE_URL);
            // A missing or empty URL is ignored, so a plain launch routes nowhere.
            if( !TextUtils.isEmpty(routerUrl) ) {
                LogUtil.log(TAG,"handleRoute: " + routerUrl);
                AppRouter.get().handle(routerUrl);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent);

        handleRoute(intent);
    }

    @SuppressLint("CheckResult")
    private synchronized void showCouponRemind(int position, boolean display) {
        LogUtil.log(TAG,"showCouponRemind: ");
        // Shows only when reminding is enabled, data exists, the target is not the mine tab and
        // the view is bound.
        if(display && mCouponRemind != null
                && position != COURSE_MIME_FRAGMENT_INDEX && couponRemindView != null) {

            // An already visible reminder returns early, which keeps a second 5-second timer from
            // starting.
            if (couponRemindView.isShown()) {
                return;
            }
            couponRemindView.setVisibility(View.VISIBLE);

            String discountAmount = "";
            // Type 1 gives a fixed amount converted by changeF2Y, type 2 a discount value used as
            // given, and any other type an empty amount.
            int discountType = mCouponRemind.getDiscountType() == null ? 0 : mCouponRemind.getDiscountType();
            switch (discountType){
                case 1://立减
                    String amount = mCouponRemind.getDiscountValue() == null ? "0" : mCouponRemind.getDiscountValue();
                    discountAmount = getResources().getString(R.string.remind2_1, PriceUtilKt.changeF2Y(Integer.parseInt(amount)));
                    break;
                case 2://折扣
                    discountAmount = getResources().getString(R.string.remind2_2, mCouponRemind.getDiscountValue());
                    break;
            }

            // 更新文案
            int couponType = (mCouponRemind.getType() == null ? 0 : mCouponRemind.getType());
            // Types 1 and 2 set a title and subtitle; any other type sets only the title and
            // leaves the previous subtitle.
            switch (couponType) {
                case 1:
                    couponTitleView.setText(getResources().getText(R.string.remind1));
                    couponSubTitleView.setText(getResources().getString(R.string.remind1_1, discountAmount));
                    break;
                case 2:
                    couponTitleView.setText(getResources().getText(R.string.remind2));
                    couponSubTitleView.setText(getResources().getString(R.string.remind1_2, discountAmount));
                    break;
                default:
                    couponTitleView.setText(getResources().getText(R.string.remind0));

            }
            couponPicView.setText(discountAmount);

            // After 5 seconds, bound to the destroy lifecycle, completion hides the view and
            // clears the data and flag, so the reminder does not come back on later tab switches.
            Flowable.timer(5L, TimeUnit.SECONDS)
                    .compose(RxLifecycleUtils.bindToLifecycleDestroy(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(__ -> {

                    }, e -> {

                    }, () -> {
                        if (couponRemindView != null) {
                            couponRemindView.setVisibility(View.GONE);
                        }
                        mCouponRemind = null;
                        mDisplayReminder = false;
                    }
            );
        } else {
            // For example, switching to the mine tab hides a visible reminder without clearing its
            // data.
            if(couponRemindView != null && couponRemindView.isShown()) {
                couponRemindView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * API 24 及以上注销网络回调
     */
    @TargetApi(24)
    private void unregisterNetworkCallbackV24() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unregisters the callback registered in onCreate on API 24+.
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    private void hideCouponRemindRedDot() {
        // The posted event hides the mine tab dot here, and a separate UserCenterPresenter marks
        // the reminder read.
        EventBus.getDefault().post("user_coupon_remind_red_dot_hide");
        UserCenterPresenter userCenterPresenter = new UserCenterPresenter(this);
        userCenterPresenter.markReadCouponRemind();
    }

    public int getFragmentCurrentTab() {
        // Falls back to 0 when the layout is not bound yet.
        return tabLayout == null ? 0 : tabLayout.getCurrentTab();
    }

    @SuppressLint("CheckResult")
    @Override
    public void couponRemind(@org.jetbrains.annotations.Nullable CouponRemindResponse data) {
        // Null data turns the reminder off; otherwise the data is posted and comes back through
        // onEventBus(Object) to show the dot and reminder.
        this.mCouponRemind = data;
        mDisplayReminder = (data != null);
        if( data != null ) {
            EventBus.getDefault().post(data);
        }
    }

    @Override
    public void cmsMineSuccess(CmsResponse cmsResponse, UserDataListResponse userDataResponse) {
        // Each of these three overrides just calls the UserCenterContract.View default.
        UserCenterContract.View.super.cmsMineSuccess(cmsResponse, userDataResponse);
    }

    @Override
    public void cmsMineFail() {
        UserCenterContract.View.super.cmsMineFail();
    }

    @Override
    public void showRemainFillAge() {
        UserCenterContract.View.super.showRemainFillAge();
    }

    @Override
    public void getJumpStateSucceed(@Nullable Boolean isJump) {
        // Only an explicit false opens the add-friend web page; null or true does nothing.
        if( isJump != null && !isJump ) {
            AddTeacherHelper.INSTANCE.jump2AddFriendByWeb();
        }
    }

    // 记录使用护眼设置的状态
    private void uploadEyeProtectionSetting() {
        // Records the three eye-protection switches, each converted by getStrValue, in one
        // statistics event at startup.
        Map<String, String> eventParam = new HashMap<>();

        EyeProtectionManager manager = EyeProtectionManager.INSTANCE;
        eventParam.put("is_blue_filter", manager.getStrValue(manager.isBlueFilterViewOn()));
        eventParam.put("is_too_close", manager.getStrValue(manager.isFaceNScreenDisDetectorOn()));
        eventParam.put("is_lying", manager.getStrValue(manager.isLayHintOn()));

        StatisticManager.trackEvent("eye_protection_monitor", eventParam);
    }

}
