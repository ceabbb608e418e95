/*
 * Prepares each app process at startup: it records launch timing marks, sets up logging, routing,
 * WeChat, CMS page templates, payments and the Laya course engine, and passes memory pressure on
 * to Glide's image cache. Timing marks are reset in attachBaseContext and then added at onCreate
 * start and end, only when the protocol is agreed and the process is the main one. onCreate
 * branches on process name, so the main process, the ":ar" process and any other process each
 * start a different set of services. Two reflective hooks on ActivityThread hide the hidden-API
 * warning dialog and install an Instrumentation that swallows DeadSystemException.
 */
package com.i61.ailesson.common;

import android.app.Instrumentation;
import android.content.Context;
import android.os.Build;

import com.braririo.log.LogUtil;
import com.braririo.log.StatisticManager;
import com.braririo.util.AppConfig;
import com.braririo.util.AppUtil;
import com.braririo.util.HardwareUtil;
import com.braririo.util.LocalStorage;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ProcessUtils;
import com.bumptech.glide.Glide;
import com.brarevik.layabox.LayaBoxConfigs;
import com.brarevik.layacoursedownload.dokv.DoDownKvInstance;
import com.brarevik.layacoursedownload.log.LoggerWriter;
import com.i61.aicourse.AICourseConfig;
import com.i61.aicourse.dokvholder.MmKvDownDoKvHolder;
import com.i61.aicourse.ui.fragment.AiRecordCourseFragment;
import com.i61.ailesson.WXApiHolder;
import com.i61.ailesson.aop.TimeMonitorManager;
import com.i61.ailesson.ar.util.ARConfig;
import com.i61.ailesson.cms.templates.ARTemplate;
import com.i61.ailesson.cms.templates.CentralCardTemplate;
import com.i61.ailesson.cms.templates.CourseCardTemplate;
import com.i61.ailesson.cms.templates.CourseTemplate;
import com.i61.ailesson.cms.templates.CourseTemplateV2;
import com.i61.ailesson.cms.templates.CourseTemplateV3;
import com.i61.ailesson.cms.templates.CourseTemplateV4;
import com.i61.ailesson.cms.templates.ExCourseSingleColumnPageTemplate;
import com.i61.ailesson.cms.templates.ExCourseTwoColumnPageTemplate;
import com.i61.ailesson.cms.templates.ExSecondLevelCourseListTemplate;
import com.i61.ailesson.cms.templates.ExSecondLevelSingleFullHorTemplate;
import com.i61.ailesson.cms.templates.ExSecondLevelTwoColumnTemplate;
import com.i61.ailesson.cms.templates.ExpandTitleTemplate;
import com.i61.ailesson.cms.templates.LiveCardTemplate;
import com.i61.ailesson.cms.templates.SplashTemplate;
import com.i61.ailesson.logadapter.LayaBoxLogAdapter;
import com.i61.ailesson.logadapter.LayaDownloadLogAdapter;
import com.i61.ailesson.uploader.UploadManager;
import com.i61.ailesson.util.AppLaunchTimeUtil;
import com.i61.ailesson.util.WorkReportUtil;
import com.i61.airouter.AppRouter;
import com.i61.base.application.BaseAppApplication;
import com.i61.cms.CmsManager;
import com.i61.cms.listener.CmsInterface;
import com.i61.cms.listener.TemplateInterface;
import com.i61.graphics.validator.CaptchaGraphicsManager;
import com.i61.payment.Payments;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

import org.jetbrains.annotations.NotNull;

public class AppApplication extends BaseAppApplication {

    public static final String TAG = "AppApplication";
    /**
     * Compared with the current process name to tell the main process apart from secondary ones
     * such as the ":ar" process.
     */
    public static final String MAIN_PROCESS_NAME = "com.i61.ailesson";

    // Suppresses the hidden API warning dialog via ActivityThread.mHiddenApiWarningShown
    private void disableAPIDialog() {
        // Any reflection failure is printed and ignored, so startup carries on with the dialog
        // still enabled.
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, hence the null receiver.
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers every page template with the CMS, plus a callback that turns CMS clicks into
     * router calls and passes tracking events to StatisticManager.
     */
    private void initCms() {
        List<TemplateInterface> templateList = new ArrayList<>();
        templateList.add(new SplashTemplate());
        templateList.add(new CourseTemplate());
        templateList.add(new CourseTemplateV2());
        templateList.add(new ARTemplate());
        templateList.add(new LiveCardTemplate());
        templateList.add(new ExpandTitleTemplate());
        templateList.add(new ExCourseTwoColumnPageTemplate());
        templateList.add(new ExCourseSingleColumnPageTemplate());
        templateList.add(new ExSecondLevelSingleFullHorTemplate());
        templateList.add(new ExSecondLevelTwoColumnTemplate());
        templateList.add(new ExSecondLevelCourseListTemplate());
        templateList.add(new CourseTemplateV3());
        templateList.add(new CourseTemplateV4());
        templateList.add(new CourseCardTemplate());
        templateList.add(new CentralCardTemplate());
        CmsManager.Companion.initCms(new CmsInterface() {
            @Override
            public void handleRoute(boolean needLogin, @NotNull String path) {
                String jumpUrl = path;
                // Adds a needLogin flag only when the CMS asks for login and the path has no such
                // flag yet. Example: "page/a" becomes "page/a?needLogin=1", "page/a?x=2" becomes
                // "page/a?x=2&needLogin=1", and any path already containing "needLogin" is passed
                // on as it is.
                if (needLogin && !path.contains("needLogin")) {
                    if (path.contains("?")) {
                        path += "&needLogin=1";
                        jumpUrl = path;
                    } else {
                        jumpUrl = path + "?needLogin=1";
                    }
                }
                AppRouter.get().handle(jumpUrl);
            }

            @Override
            public void trackEvent(@NotNull String eventKey, @NotNull Map<String, String> data) {
                StatisticManager.trackEvent(eventKey, data);
            }
        }, templateList);
    }

    /**
     * The download key-value store and the download logger are set before the LayaBox config is
     * built. The config uses the "ailesson" root folder and AiRecordCourseFragment as its root
     * page.
     */
    private void initLaya() {
        DoDownKvInstance.init(new MmKvDownDoKvHolder(this));
        LoggerWriter.setLogger(new LayaDownloadLogAdapter());
        LayaBoxConfigs.builder()
                .setRootFileName("ailesson")
                .setDebug(AppConfig.isDebug())
                .setLogger(new LayaBoxLogAdapter())
                .setRootFragmentProvider(new LayaBoxConfigs.FragmentProvider() {
                    @Override
                    public ISupportFragment create() {
                        return AiRecordCourseFragment.getInstance();
                    }

                    @Override
                    public Class<?> getClazz() {
                        return AiRecordCourseFragment.class;
                    }
                })
                .setAccountParamsProvider(new LayaLaunchParamsProvider())
                .build();
    }

    /**
     * Installed on ActivityThread by setMyInstrumentation. On Android N and newer it logs each
     * exception and reports DeadSystemException as handled. Everything else goes to the default
     * handling.
     */
    public static class MyInstrumentation extends Instrumentation {

        @Override
        public boolean onException(Object obj, Throwable e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LogUtil.log(TAG, "MyInstrumentation  onException: " + obj + ", e: " + e.getMessage());
                if (e.toString().contains("DeadSystemException")) {
                    // Returning true tells the framework the exception was handled, so it is not
                    // rethrown.
                    return true;
                }
            }
            return super.onException(obj,e);
        }
    }

    // Replaces ActivityThread's Instrumentation so DeadSystemException is swallowed
    private static void setMyInstrumentation() {
        LogUtil.log(TAG, ProcessUtils.getCurrentProcessName() + " setMyInstrumentation");
        try {
            Instrumentation instrumentation = new MyInstrumentation();
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getDeclaredMethod("currentActivityThread");
            Object activityThread = method.invoke(null);
            // Replacing this field routes every later Activity lifecycle exception through
            // MyInstrumentation.onException.
            Field field = activityThread.getClass().getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            field.set(activityThread, instrumentation);
        } catch (Exception e) {
            // On failure the default Instrumentation stays in place and only a log line is
            // written.
            LogUtil.log(TAG, "setMyInstrumentation failed: " + e.getMessage());
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Runs first, before the base class and the timing check.
        LocalStorage.init(base);
        if (isTrackAppStart()) {
            // The timeline is cleared here so that each launch starts a fresh "appStartup" series
            // before the attach mark is added.
            TimeMonitorManager.INSTANCE.resetTimeMonitor("appStartup");
            TimeMonitorManager.INSTANCE.recordTimelineWithTag("appStartup", "appAttachTime");
            AppLaunchTimeUtil.INSTANCE.launchStartTime();
        }
        super.attachBaseContext(base);
        LogUtil.debug("attachBaseContext");

    }

    @Override
    public void onCreate() {
        if (isTrackAppStart()) {
            TimeMonitorManager.INSTANCE.recordTimelineWithTag("appStartup", "appOnCreateStartTime");
        }
        // Wall-clock start for the total logged at the end, which also covers initLaya.
        long start = System.currentTimeMillis();
        super.onCreate();
        AICourseConfig.Companion.init(this, "gubi");
        CaptchaGraphicsManager.INSTANCE.init(this, getCatchaType(), false);
        LogUtil.setDebug(AppConfig.isDebug());
        if (AppConfig.isDebug()) {
            LocalStorage.putInt("http_log", 1);
        }
        regToWx();
        HardwareUtil.init(this);
        initCms();
        disableAPIDialog();
        // Called during onCreate, so only exceptions raised after this point reach
        // MyInstrumentation.
        setMyInstrumentation();
        if (AppConfig.isDebug()) {
            ARouter.openDebug();
            ARouter.openLog();
        }
        ARouter.init(this);
        // Payments, work reports and upload cache clearing run only in the main process. The ":ar"
        // process instead sets up ARConfig, which routes URLs through AppRouter. Other processes
        // get neither.
        if (ProcessUtils.isMainProcess()) {
            AppUtil.checkHarmonyOs();
            Payments.INSTANCE.init(this);
            WorkReportUtil.Companion.initReport();
            UploadManager.clearFileCache();
        } else if ("com.i61.ailesson:ar".equals(ProcessUtils.getCurrentProcessName())) {
            ARConfig.INSTANCE.init(url -> AppRouter.get().handle(url));
        }
        // Runs in every process, after the process-specific setup.
        AppSdkManager.initWithAgree(this);
        if (isTrackAppStart()) {
            // Recorded before initLaya, so Laya setup falls outside the tracked startup window.
            TimeMonitorManager.INSTANCE.recordTimelineWithTag("appStartup", "appOnCreateEndTime");
        }
        initLaya();
        LogUtil.info("application init cost:" + (System.currentTimeMillis() - start));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.log(TAG, "onLowMemory");
        // Lets Glide release its image caches under memory pressure.
        Glide.get(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtil.log(TAG, "onTrimMemory:" + level);
        // Glide trims its caches according to the same level the system reports.
        Glide.get(this).onTrimMemory(level);
    }

    /**
     * Fixed at 0 and passed to CaptchaGraphicsManager.init as the captcha type.
     */
    private int getCatchaType() {
        return 0;
    }

    /**
     * True only when the user has agreed to the protocol and the current process name matches
     * MAIN_PROCESS_NAME, so secondary processes never record startup timing.
     */
    private boolean isTrackAppStart() {
        return AppSdkManager.isAgreeProtocol() && MAIN_PROCESS_NAME.equals(ProcessUtils.getCurrentProcessName());
    }

    private void regToWx() {
        // WeChat-originated URLs are dispatched through the same AppRouter used by the CMS.
        WXApiHolder.get().init(this, url -> AppRouter.get().handle(url));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
