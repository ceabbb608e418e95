/*
 * Gathers analytics, push and log-upload setup behind one entry point, passing most calls straight
 * to StatisticsManagerSA, the push manager, LogManagerI61V2 or SensorsDataAPI. The instance
 * methods (init, initPushManager and the two super-property setters) are reached through the
 * lazily created singleton, while tracking and lifecycle logging are static. The device token that
 * getTokenSuccess saves in LocalStorage is read back by loginSuccess, so the token callback must
 * run before login for the user binding to include it. Page pause and resume are recorded only as
 * log lines through LogUtil.log.
 */
package com.braririo.log;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.braririo.log.mars.LogManagerI61V2;
import com.braririo.log.push.UmengPushCallback;
import com.braririo.log.push.UmengPushManager;
import com.braririo.log.statistic.StatisticsManagerSA;
import com.braririo.util.LocalStorage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticManager {
    public static final String UMENG_DEVICE_TOKEN = "deviceToken";
    public static final String PAGE_SOURCE = "page_source";
    private static StatisticManager manager;

    /**
     * Created on the first call. The null check is repeated inside the class lock so that
     * concurrent first calls build only one instance.
     */
    public static StatisticManager getInstance() {
        if (manager == null) {
            synchronized (StatisticManager.class) {
                if (manager == null) {
                    manager = new StatisticManager();
                }
            }
        }
        return manager;
    }

    /**
     * Starts the analytics layer with true, then applies the two class lists to its auto-tracking,
     * and initializes LogManagerI61V2 last.
     */
    public void init(Context context, List<Class<?>> disableFragments, List<Class<?>> activityList) {
        StatisticsManagerSA.init(context, true);
        StatisticsManagerSA.enableAutoTrackFragments(activityList);
        StatisticsManagerSA.ignoreAutoTrackActivities(disableFragments);
        LogManagerI61V2.init(context);
    }

    /**
     * @param isCall true 立即调用umeng sdk初始化
     */
    public void initPushManager(Context context, boolean isCall, UmengPushCallback pushCallback) {
        // true runs full push initialization with the callback. false only pre-initializes, and
        // the callback goes unused.
        if (isCall) {
            UmengPushManager.init(context, pushCallback);
        } else {
            UmengPushManager.preInit(context);
        }
    }

    public static void onPauseStatistic(Activity activity) {
        LogUtil.log("onPause Activity:" + activity.getClass().getSimpleName());
    }

    public static void onPauseStatistic(Fragment fragment) {
        // A null fragment logs nothing. Any exception while building or writing the line is
        // printed and swallowed.
        try {
            if (fragment != null) {
                LogUtil.log("onPause Fragment:" + fragment.getClass().getSimpleName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onResumeStatistic(Activity activity) {
        LogUtil.log("onResume Activity:" + activity.getClass().getSimpleName());
    }

    public static void onResumeStatistic(Fragment fragment) {
        try {
            if (fragment != null) {
                LogUtil.log("onResume Fragment:" + fragment.getClass().getSimpleName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getTokenSuccess(String deviceToken) {
        StatisticsManagerSA.getTokenSuccess(deviceToken);
        // Stored under the deviceToken key so that loginSuccess can later pass it to
        // LogManagerI61V2.bindUser.
        LocalStorage.setString(UMENG_DEVICE_TOKEN, deviceToken);
    }

    public static void loginSuccess(String userId, String channel) {
        StatisticsManagerSA.loginSuccess(userId, channel);
        // Reads the token saved by getTokenSuccess. If that has not run yet, whatever LocalStorage
        // returns for a missing key is passed on.
        LogManagerI61V2.bindUser(userId, LocalStorage.getString(UMENG_DEVICE_TOKEN));
    }

    public static void trackViewScreen(@NonNull Activity activity) {
        StatisticsManagerSA.trackViewScreen(activity);
    }

    public static void trackEvent(
            @NonNull String eventName,
            @NonNull Map<String,String> properties
    ) {
        StatisticsManagerSA.trackEvent(eventName, properties);
    }

    public static void trackViewAppClick(View view, JSONObject jsonObject) {
        StatisticsManagerSA.trackViewAppClick(view, jsonObject);
    }

    public static void trackViewAppClick(
            View view,
            String title,
            String content) {
        // Passes a null subject. With Android's JSONObject, putting a null value removes the key,
        // so the click carries only title and content.
        trackViewAppClick(view, title, content, null);
    }

    public static void trackViewAppClick(
            View view,
            String title,
            String content,
            String subject) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("$title", title);
            jsonObject.put("$element_content", content);
            jsonObject.put("subject", subject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackViewAppClick(view, jsonObject);
    }

    public static void initCommonProperties(
            Boolean isDebug,
            Boolean isAndroid,
            Boolean isIM,
            Boolean isSTS,
            String channel) {
        StatisticsManagerSA.initCommonProperties(isDebug,
                isAndroid,
                isIM,
                isSTS,
                channel);
    }

    public static void trackInstallation(String eventName) {
        StatisticsManagerSA.trackInstallation(eventName);
    }

    /**
     * 绑定用户
     *
     * @param userId user_id
     */
    public static void checkAndUploadLogs(String userId, String token) {
        // Only binds the user with the caller's token; no upload starts here. loginSuccess binds
        // with the stored device token instead.
        LogManagerI61V2.bindUser(userId, token);
    }

    /**
     * app 退出
     */
    public static void exit() {
        LogManagerI61V2.exit();
    }

    public void addSensorsDataABTest(@Nullable String abTestId) {
        JSONObject sensorsParams = new JSONObject();
        try {
            // A null id is stored as an empty string. Registered super properties are attached to
            // every later Sensors event until they are replaced.
            sensorsParams.put("gubi_AB_test", abTestId == null ? "" : abTestId);
            SensorsDataAPI.sharedInstance().registerSuperProperties(sensorsParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void addSensorsDataStrategyId(@Nullable Long strategyId) {
        JSONObject sensorsParams = new JSONObject();
        try {
            // A null id becomes an empty string, while a present id stays a number, so the
            // property's type depends on the input.
            sensorsParams.put("strategyId", strategyId == null ? "" : strategyId);
            SensorsDataAPI.sharedInstance().registerSuperProperties(sensorsParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取匿名id
     */
    public static String getAnonymousId() {
        return StatisticsManagerSA.getAnonymousId();
    }

    public static JSONObject getPresetProperties() {
        return StatisticsManagerSA.getPresetProperties();

    }

}
