/*
 * Initializes the app's third-party SDKs, with most of the work held back until the user has
 * accepted the privacy protocol. initWithAgree returns at once unless the consent flag in
 * LocalStorage is true. Once consent is given it runs statistics and push setup, the device log,
 * crash reporting, phone verification, AR config, network monitoring, the download engine, the
 * WebView data directory and the course SDK, in that order. The consent and guard flags are cached
 * in static fields once they read true. initMdidSdk starts the OAID lookup and a 5-second
 * fallback. Both paths send a reduction-params request, and a persistent IS_OAID_INIT flag makes
 * later launches skip the lookup.
 */
package com.i61.ailesson.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.braririo.log.LogUtil;
import com.braririo.log.StatisticManager;
import com.braririo.log.push.UmengPushCallback;
import com.braririo.util.AppConfig;
import com.braririo.util.AppUtil;
import com.braririo.util.ContextHolder;
import com.braririo.util.DeviceIdUtil;
import com.braririo.util.HardwareUtil;
import com.braririo.util.LocalStorage;
import com.alibaba.android.vlayout.VirtualLayoutTracker;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.calvevik.aicourse.sdk.api.APIExecuteListener;
import com.calvevik.aicourse.sdk.api.XDTAiCourseSDK;
import com.i61.aicourse.AICourseConfig;
import com.i61.ailesson.ar.util.ARConfig;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import com.i61.ailesson.util.RequestUtil;
import com.i61.airouter.AppRouter;
import com.i61.aiutil.entity.net.request.ReductionParamsRequest;
import com.i61.aiutil.entity.net.response.ReductionParamsResponse;
import com.i61.base.entity.UserInfoData;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.util.device.DeviceInfoUtil;
import com.i61.module.dlsaturn.DLSaturn;
import com.i61.module.dlsaturn.DLSaturnConfig;
import com.i61.webview.X5WebHelper;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.file.CustomProcessFileStrategy;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.network.NetworkCallbackUtil;

/**
 * 集中初始化三方sdk，放在一个管理类中
 */
public class AppSdkManager {


    /**
     * Tag used by every log call in this class.
     */
    private static final String TAG = "AppSdkManager";

    /**
     * 是否已经同意guard提醒的存储key
     */
    public static final String IS_AGREE_GUARD = "is_agree_guard";
    /**
     * 是否已经同意了隐私协议
     */
    private static boolean isAgreeProtocol = false;
    /**
     * 是否已经同意了guard提醒
     */
    private static boolean isAgreeGuard = false;


    /*判断是否已经同意隐私政策，如果没有同意，则尽量延迟获取保密数据*/

    /**
     * 初始化一些第三方库
     *
     * @param context
     */
    public static void initSdk(Context context) {


        // Logging for push is turned on only after consent has been recorded.
        boolean showLog = isAgreeProtocol();
        StatisticManager.getInstance().init(context, SensorPageContstants.activities, SensorPageContstants.fragments);
        StatisticManager.getInstance().initPushManager(context, showLog, new UmengPushCallback() {
            @Override
            public void getDeviceToken(String template) {
                // Logs are uploaded only for non-tourist users, keyed by their user id and the
                // push token.
                if (!UserInfoManager.getInstance().isTourist()) {
                    StatisticManager.checkAndUploadLogs(UserInfoManager.getInstance().getUserInfo().getUserId(), template);
                }
            }

            @Override
            public void openUrl(Context context, String url, boolean main) {
                // A main flag of true opens the URL inside the main tab activity; otherwise the
                // app router handles it.
                if (main) {
                    MainTabActivity.startActivity(context, url);
                } else {
                    AppRouter.get().handle(url);
                }
            }
        });
    }

    /**
     * Entry point for consent-gated setup; before consent it is a no-op, so callers can invoke it
     * both at startup and right after the user agrees.
     */
    public static void initWithAgree(Context context) {
        if (!isAgreeProtocol()) {
            return;
        }
        initSdk(context);
        addDevicesLog();
        AICourseConfig.Companion.initWithAgree(context);
        // The MSA SDK call is wrapped so that an exception there cannot stop Bugly and the later
        // steps from running.
        try {
            initMdidSdk(context);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("initSdk", "error: " + e.getMessage());
        }
        initBugly(context);
        /**
         * 极光认证
         */
        JVerificationInterface.setDebugMode(AppConfig.isDebug());
        // The callback only logs the init result code and message; nothing depends on success.
        JVerificationInterface.init(context, (code, msg) -> LogUtil.log(TAG, "[" + "JVerification sdk init" + "]: " + "code" + " = " + code + " msg = " + msg));

        // The AR config is set up only in the main process, not in helper processes.
        if (ProcessUtils.isMainProcess()) {
            ARConfig.INSTANCE.init();
        }

        initInterfaceMonitor();

        // Replaces the global OkDownload instance with one that uses the custom process file
        // strategy, so it has to run before any code obtains the default instance.
        OkDownload.setSingletonInstance(new OkDownload.Builder(context).processFileStrategy(new CustomProcessFileStrategy()).build());

        // On Android P and later a WebView data directory suffix must be set before the process
        // creates its first WebView, so this runs before the course SDK is initialized.
        setDataDirectorySuffix(context);
        // The course SDK outcome is only logged; a failure code does not stop or retry anything.
        XDTAiCourseSDK.Companion.getInstance().init(context, AppConfig.isDebug(), new APIExecuteListener() {

            @Override
            public void onSuccess() {
                LogUtil.log(TAG, "XDTAiCourseSDK sdk init success");
            }

            @Override
            public void onFailure(int errorCode) {
                LogUtil.log(TAG, "XDTAiCourseSDK sdk init failure,errorCode:" + errorCode);
            }
        });
    }

    /**
     * 一些必要的上传日志
     */
    private static void addDevicesLog() {
        // The device summary (manufacturer, model, OS, Harmony display, app version and device id)
        // is logged once per launch, in the main process only.
        if (ProcessUtils.isMainProcess()) {
            LogUtil.log(TAG, "\n************* Basic Log Information ****************"
                    + "\nTime Of App Launch : " + TimeUtils.getNowString() + "\nDevice Manufacturer: " +
                    Build.MANUFACTURER + "\nDevice Model       : " + Build.MODEL + "\nAndroid Version    : "
                    + Build.VERSION.RELEASE + "\nAndroid SDK        : " + Build.VERSION.SDK_INT
                    + "\nHarmony DISPLAY    : " + AppUtil.getHarmonyDisplay()
                    + "\nApp VersionName    : " + AppUtils.getAppVersionName()
                    + "\nApp VersionCode    : " + AppUtils.getAppVersionCode()
                    + "\nDeviceId           : " + (DeviceIdUtil.getDeviceId())
                    + "\n************* Basic Log Information ****************\n");
        }
    }

    /**
     * In debug builds crashes are also written to a crash folder under the external cache. Bugly's
     * crash callback logs each crash's type, message and stack plus X5 WebView diagnostics, then
     * returns the default extra data. The user id is attached when one is known, and vlayout
     * exceptions are forwarded as caught exceptions.
     */
    private static void initBugly(Context context) {
        if (AppConfig.isDebug()) {
            File externalCacheDir = new File(context.getExternalCacheDir(), "crash");
            FileUtils.createOrExistsDir(externalCacheDir);
            CrashUtils.init(externalCacheDir, crashInfo -> LogUtil.log(TAG, "CrashUtils onCrash:" + crashInfo));
        }

        //[自定义]用户信息
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback(){

            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                LogUtil.log(TAG, "crashType:" + crashType + " \nerrorType:" + errorType + " \nerrorMessage:" + errorMessage + " \nerrorStack:" + errorStack);
                // X5 diagnostics are logged on every crash, before Bugly's default handling builds
                // its map.
                X5WebHelper.INSTANCE.logX5CrashInfo();
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
            }
        });
        CrashReport.initCrashReport(context, "", AppConfig.isDebug(), strategy);
        UserInfoData info = UserInfoManager.getInstance().getUserInfo();
        // The user id is set only if user info already exists when this runs; a later login is not
        // picked up here.
        if (info != null) {
            CrashReport.setUserId(info.getUserId());
        }
        // vlayout reports its internal exceptions through Bugly's caught-exception channel instead
        // of crashing.
        VirtualLayoutTracker.installTracker(CrashReport::postCatchedException);
    }

    /**
     * The network performance monitor is tagged with the device id and package name, and its debug
     * mode follows the app's debug config.
     */
    private static void initInterfaceMonitor() {
        DLSaturnConfig.Builder builder = new DLSaturnConfig.Builder();
        builder.setDebug(AppConfig.isDebug());
        String deviceId = DeviceIdUtil.getDeviceId();
        String packageName = ContextHolder.getContext().getPackageName();
        DLSaturn.init(Utils.getApp(), "AI-Lesson", "networkPerformanceMonitor", packageName, deviceId, builder.build());
    }

    /**
     * Once the stored flag reads true it is cached and storage is not read again, so a later
     * change to false in storage goes unseen for the rest of the process.
     */
    public static boolean isAgreeProtocol() {
        if (!isAgreeProtocol) {
            isAgreeProtocol = LocalStorage.getBooleanMP("MP_BASE_MAP", "is_agree_protocol", false);
            return isAgreeProtocol;
        }
        return isAgreeProtocol;
    }

    /**
     * Same caching rule as isAgreeProtocol, applied to the guard-reminder key.
     */
    public static boolean isAgreeGuard() {
        if (!isAgreeGuard) {
            isAgreeGuard = LocalStorage.getBooleanMP("MP_BASE_MAP", IS_AGREE_GUARD, false);
            return isAgreeGuard;
        }
        return isAgreeGuard;
    }

    private static void initX5(Context context) {
        X5WebHelper.INSTANCE.init(context);
    }

    /**
     * Only on Android P and later. A secondary process gives WebView its own data directory
     * suffix, and an empty process name falls back to the package name. The candidate paths are
     * built from the app data dir and the process name, and the first one that exists is passed to
     * tryLockOrRecreateFile. Any exception is printed and ignored.
     */
    public static void setDataDirectorySuffix(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Set<String> suffixes = new HashSet<>();
            //添加主进程目录
            String dataDir = context.getDataDir().getAbsolutePath();
            String processName = ProcessUtils.getCurrentProcessName();
            // A process name that differs from the package name means this is a secondary process,
            // such as one declared with a colon suffix.
            if (!TextUtils.equals(context.getPackageName(), processName)) {
                if (TextUtils.isEmpty(processName)) {
                    processName = context.getPackageName();
                }
                WebView.setDataDirectorySuffix(processName);
                String webViewDataDir = "" + processName;
                suffixes.add(dataDir + webViewDataDir);
                if (RomUtils.isHuawei()) {
                    suffixes.add(dataDir + webViewDataDir);
                }
            } else {
                String webViewDataDir = "" + processName;
                suffixes.add(dataDir + "");
                suffixes.add(dataDir+ webViewDataDir);
                if (RomUtils.isHuawei()) {
                    suffixes.add(dataDir + "");
                    suffixes.add(dataDir + webViewDataDir);
                }
            }
            // The set is a HashSet, so "first" means first in its unspecified iteration order; the
            // loop stops after one existing path.
            Iterator<String> it = suffixes.iterator();
            while (it.hasNext()) {
                String suffixDir = it.next();
                File lockFile = new File(suffixDir);
                // 只处理第一个存在的目录
                if (lockFile.exists()) {
                    tryLockOrRecreateFile(lockFile);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When tryLock returns null, another holder has the lock, so the file is deleted and recreated
     * empty. When the lock is granted it is released at once. On any exception the file is deleted
     * if it exists and then recreated.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static void tryLockOrRecreateFile(File lockFile) {
        try {
            RandomAccessFile raf = new RandomAccessFile(lockFile, "");
            FileChannel channel = raf.getChannel();
            FileLock lock = channel.tryLock();
            if (lock == null) {
                // delete() runs before createFile is entered, and its result decides whether the
                // file is recreated.
                createFile(lockFile, lockFile.delete());
            } else {
                lock.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            createFile(lockFile, lockFile.exists() ? lockFile.delete() : false);
        }
    }

    /**
     * Creates an empty file only when the earlier delete succeeded and the path is now absent;
     * failures are printed and swallowed.
     */
    private static void createFile(File f, boolean deleted) {
        try {
            if (deleted && !f.exists()) {
                f.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Does nothing once the OAID flag is stored. The MSA callback marks the flag and sends a
     * request with the OAID. Separately, a request with no OAID goes out at once on an io thread,
     * and after 5 seconds, if the flag is still unset, the flag is set and one more request is
     * sent, so a first run can send up to three.
     */
    private static void initMdidSdk(Context ctx) {
        if(isOAIDInit()){
            return;
        }
        int time_step = 5; // 以秒为单位
        int result = MdidSdkHelper.InitSdk(ctx, AppConfig.isDebug(), (isSupported, supplier) -> {
            // The flag is set before the null-supplier check, so a device without OAID support
            // still counts as done.
            initOAID();
            LogUtil.log(TAG, "MdidSdkHelper.isSupport: " + isSupported + ", _supplier: " + supplier);
            if (supplier == null) return;
            String oaid = supplier.getOAID();
            String vaid = supplier.getVAID();
            String aaid = supplier.getAAID();
            String  msg = "MdidSdkHelper.support: " + (isSupported ? "true" : "false") + "\n";
            msg += "OAID: " + oaid + "\n";
            msg += "VAID: " + vaid + "\n";
            msg += "AAID: " + aaid + "\n";

            LogUtil.log(TAG, msg);
            //申请完成oaid, 立刻请求
            getReductionParams(oaid);
        });

        Flowable.just("").doOnNext(s -> {
            LogUtil.debug("getReductionParams 1");
            getReductionParams(null);
        }).delay(time_step, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(s -> {
                    LogUtil.debug("getReductionParams 2 after " + time_step + " s, isOAIDInit: " + isOAIDInit());

                    // If the MSA callback has not arrived within 5 seconds, the flag is set
                    // anyway, so later launches skip this method and isTrackInstall returns true.
                    if(!isOAIDInit()){
                        initOAID();
                        getReductionParams(null);
                    }
                });

        // The InitSdk return code is only logged and never interpreted.
        LogUtil.log(TAG, "initMdidSdk.return value: " + result);
    }

    private static final String IS_OAID_INIT = "IS_OAID_INIT";

    public static boolean canTrackInstall(ReductionParamsResponse response){
        return isTrackInstall(response);
    }

    /**
     * 还原请求
     * @param oaid
     */
    private static void getReductionParams(String oaid) {
        // The OAID may be null on the fallback paths; the model, Android id, IMEI, MAC and build
        // fingerprint (sent as ua) are always filled in.
        ReductionParamsRequest request = new ReductionParamsRequest();

        request.setOaId(oaid);
        request.setModel(DeviceInfoUtil.getDeviceModel());
        request.setAndroidId(HardwareUtil.getAndroidId());
        request.setImei(HardwareUtil.getIMei());
        request.setMac(HardwareUtil.getMacAddress());
        request.setUa(android.os.Build.FINGERPRINT);

        RequestUtil.getReductionParams(request, new NetworkCallback<ReductionParamsResponse>() {
            @Override
            public void onSuccess(ReductionParamsResponse response) {
                LogUtil.debug("getReductionParams success.isTrackInstall: " + canTrackInstall(response));
                // The installation is tracked with the server's download param only when
                // isTrackInstall allows it.
                if(canTrackInstall(response)){
                   StatisticManager.trackInstallation(response.getDownLoadParam());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetworkFail(int errorCode, String message) {
                // Network failures go to the shared error notifier, while business failures below
                // are only logged.
                NetworkCallbackUtil.notifyError(this,errorCode,message);
            }

            @Override
            public void onBizFail(int resultCode, String message, Object data) {
                LogUtil.error("getReductionParams onBizFail: " + resultCode + " msg: " + message + " extra: " + data);
            }
        });
    }

    private static void initOAID(){
        LocalStorage.putBoolean(IS_OAID_INIT, true);
    }

    private static boolean isOAIDInit(){
        return LocalStorage.getBoolean(IS_OAID_INIT, false);
    }

    /**
     * For example, with the OAID flag unset, an empty download param gives false and no tracking;
     * once the flag is stored, the result is true whatever the response holds.
     */
    private static boolean isTrackInstall(ReductionParamsResponse response){
        return (response != null && !TextUtils.isEmpty(response.getDownLoadParam())) || isOAIDInit();
    }
}
