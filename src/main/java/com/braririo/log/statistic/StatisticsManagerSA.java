/*
 * Thin static wrappers over the Sensors Analytics SDK: init starts it with auto-tracking and crash
 * tracking, and every other method forwards to the SDK's shared instance, turning maps and
 * arguments into JSONObject properties first. initCommonProperties registers properties sent with
 * later events, loginSuccess ties events to a user id, and getTokenSuccess stores the push token
 * on the user profile.
 */
package com.braririo.log.statistic;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.braririo.log.BuildConfig;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * StatisticManager's bridge to the Sensors Analytics SDK.
 */
public class StatisticsManagerSA {
    private static final String PUSH_ID_KEY = "umeng_push_id";

    public static void init(Context context, boolean enableLog) {
        // The server URL is passed through AppConfig.url, so a set ailesson.baseUrl property
        // replaces its scheme and host when the URL names a *.example host.
        SAConfigOptions options = new SAConfigOptions(com.braririo.util.AppConfig.url(BuildConfig.SA_SERVER_URL));
        // The event types are bit flags joined with OR; here app start, app end, screen views and
        // clicks are collected automatically.
        options.setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START
                | SensorsAnalyticsAutoTrackEventType.APP_END
                | SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN
                | SensorsAnalyticsAutoTrackEventType.APP_CLICK)
                .enableLog(enableLog)
                .enableTrackAppCrash();
        SensorsDataAPI.startWithConfigOptions(context, options);
    }

    public static void enableAutoTrackFragments(List<Class<?>> fragments) {
        SensorsDataAPI.sharedInstance().enableAutoTrackFragments(fragments);
    }

    public static void ignoreAutoTrackActivities(List<Class<?>> activities) {
        SensorsDataAPI.sharedInstance().ignoreAutoTrackActivities(activities);
    }

    public static void getTokenSuccess(String deviceToken) {
        // Stored under the profile property named by PUSH_ID_KEY.
        SensorsDataAPI.sharedInstance().profilePushId(PUSH_ID_KEY, deviceToken);
    }

    /**
     * The channel is sent as a property of the login.
     */
    public static void loginSuccess(String userId, String channel) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().login(userId, properties);
    }

    public static void trackViewScreen(Activity activity) {
        SensorsDataAPI.sharedInstance().trackViewScreen(activity);
    }

    public static void trackEvent(String eventName, Map<String, String> properties) {
        // A null map is sent as an empty property object.
        SensorsDataAPI.sharedInstance().track(eventName, properties == null ? new JSONObject() : new JSONObject(properties));
    }

    public static void trackViewAppClick(View view, JSONObject properties) {
        SensorsDataAPI.sharedInstance().trackViewAppClick(view, properties);
    }

    /**
     * Registered super properties are attached to later events; org.json's put drops a key whose
     * value is null, so a null flag or channel is left out.
     */
    public static void initCommonProperties(Boolean isDebug, Boolean isAndroid, Boolean isIM, Boolean isSTS, String channel) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("is_debug", isDebug);
            properties.put("is_android", isAndroid);
            properties.put("is_im", isIM);
            properties.put("is_sts", isSTS);
            properties.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
    }

    public static void trackInstallation(String eventName) {
        SensorsDataAPI.sharedInstance().trackInstallation(eventName);
    }

    public static String getAnonymousId() {
        return SensorsDataAPI.sharedInstance().getAnonymousId();
    }

    public static JSONObject getPresetProperties() {
        return SensorsDataAPI.sharedInstance().getPresetProperties();
    }
}
