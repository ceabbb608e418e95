/*
 * Sets up push delivery. preInit configures the ACCS channel, and init initializes the SDK, stores
 * the app's callback, requests a device token, installs handlers for received and clicked
 * messages, and registers at most one vendor channel based on the phone brand. Receipts and clicks
 * become analytics events through trackEvent and StatisticManager. URL clicks, whether from the
 * notification handler or from UmengPushActivity, go through openUmengUrl, which adds a
 * page_source parameter and forwards to the stored callback.
 */
package com.braririo.log.push;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.net.Uri;

import com.braririo.log.LogUtil;
import com.braririo.log.StatisticManager;
import com.braririo.log.mars.LogManagerI61V2;
import com.braririo.util.ChannelUtil;
import com.braririo.util.PhoneTypeUtil;
import com.i61.module.log.LogManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UmengPushManager {

    /**
     * Static state set by init and read by the token success handler and by openUmengUrl;
     * openUmengUrl forwards nothing while it is null.
     */
    private static UmengPushCallback umengPushCallback;

    public static void init(Context context, UmengPushCallback callback) {
        PushAgent.getInstance(context).setPackageListenerEnable(false);
        // The channel comes from ChannelUtil. The app key and secret are shared with
        // LogManagerI61V2.
        UMConfigure.init(context, LogManagerI61V2.UMENG_APP_KEY, ChannelUtil.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, LogManagerI61V2.UMENG_APP_SECRET);
        // The callback is stored before register is called, so it is already in place when
        // onSuccess runs.
        umengPushCallback = callback;
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setResourcePackageName(context.getPackageName());
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.log("Umeng init", "succeed");
                // The token is first reported to StatisticManager and then handed to the app
                // callback.
                UmengPushManager.getTokenSuccess(deviceToken);
                UmengPushManager.getUmengPushCallback().getDeviceToken(deviceToken);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                LogUtil.log("Umeng init", errorMessage);
            }
        });

        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // The custom payload of the message is passed to the log module's uploadLog, and
                // then the default custom-message handling runs.
                LogManager.getInstance().uploadLog(msg.custom);
                super.dealWithCustomMessage(context, msg);
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // Each notification the SDK builds is counted as an app_push_received event before
                // the default notification is returned.
                UmengPushManager.reportPushReceive(msg);
                return super.getNotification(context, msg);
            }
        });

        //huawei
        if (isSupportHuaweiPush(context)) {
            // The brand checks form one else-if chain in the order EMUI, OPPO, vivo, then the
            // Xiaomi device check, so only the first match registers a vendor channel.
            HuaWeiRegister.register((Application) context.getApplicationContext());
        }
        //OPPO
        else if (isSupportOppoPush(context)) {
            OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        }
        //VIVO
        else if (isSupportVivoPush(context)) {
            VivoRegister.register(context);
        }
        //XIAOMI
        else if (MiPushRegistar.checkDevice()) {
            MiPushRegistar.register(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        }

        //点击行为上报
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Each click override reports to the auto-track helper and then defers to the
                // default behavior, except openUrl.
                PushAutoTrackHelper.onUMengNotificationClick(msg);
                LogUtil.log("dealWithCustomAction:");
                super.dealWithCustomAction(context, msg);
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                PushAutoTrackHelper.onUMengNotificationClick(msg);
                LogUtil.log("launchApp:" + msg.activity);
                super.launchApp(context, msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                PushAutoTrackHelper.onUMengNotificationClick(msg);
                LogUtil.log("openActivity:" + msg.activity);
                super.openActivity(context, msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                PushAutoTrackHelper.onUMengNotificationClick(msg);
                // super.openUrl is not called; the URL is handed to the app callback through
                // openUmengUrl with fromActivity set to false.
                UmengPushManager.openUmengUrl(context, msg, false);
            }
        });
    }

    public static void openUmengUrl(Context context, UMessage msg, boolean isFromPushActivity) {
        trackPushClick(msg);
        LogUtil.log("openUrl.url:" + msg.url);
        if (umengPushCallback != null) {
            if (msg.url != null) {
                String pathUrl = msg.url;
                if (pathUrl.contains("?")) {
                    pathUrl = pathUrl + "&";
                } else {
                    pathUrl = pathUrl + "?";
                }
                pathUrl = pathUrl + "page_source=应用推送";
                umengPushCallback.openUrl(context, pathUrl, isFromPushActivity);
            }
        }
    }

    /**
     * 初始化ACCS推送通道配置
     */
    public static void preInit(Context context) {
        // Any exception is printed and swallowed, so a configuration failure does not stop the
        // caller. The same "default" tag is set on the config and on TaobaoRegister.
        try {
            AccsClientConfig.Builder configBuilder = new AccsClientConfig.Builder();
            configBuilder.setAppKey(LogManagerI61V2.UMENG_APP_KEY);
            configBuilder.setAppSecret(LogManagerI61V2.UMENG_APP_SECRET);
            configBuilder.setTag("default");
            ACCSClient.init(context, configBuilder.build());
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When extra is present, the push type and user tag come from it and are null if those keys
     * are missing. Otherwise a fixed push type is used and no user tag is sent. Title, URL and id
     * are always put. The subject query parameter is read from the URL. A parse failure, such as a
     * null or non-hierarchical URL, is logged and leaves subject out.
     */
    private static void trackEvent(String eventName, UMessage msg) {
        Map<String, String> properties = new HashMap<>();
        if (msg.extra != null) {
            properties.put("app_push_type", msg.extra.get("app_push_type"));
            properties.put("app_push_user_tag", msg.extra.get("app_push_user_tag"));
            properties.put("app_push_id", msg.msg_id);
        } else {
            properties.put("app_push_type", "系统推送");
            properties.put("app_push_id", msg.msg_id);
        }
        properties.put("app_push_title", msg.title);
        properties.put("app_push_url", msg.url);
        try {
            String subject = Uri.parse(msg.url).getQueryParameter("subject");
            properties.put("subject", subject);
        } catch (Exception e) {
            LogUtil.log("Umeng track.parse subject failed: " + e.getMessage());
        }
        StatisticManager.trackEvent(eventName, properties);
    }

    public static UmengPushCallback getUmengPushCallback() {
        return umengPushCallback;
    }

    public static void reportPushReceive(UMessage msg) {
        trackPushReceive(msg);
    }

    public static void getTokenSuccess(String token) {
        StatisticManager.getTokenSuccess(token);
    }

    /**
     * The result depends only on PhoneTypeUtil's ROM check; the context argument is not read.
     */
    public static boolean isSupportHuaweiPush(Context context) {
        return PhoneTypeUtil.isEmui();
    }

    public static boolean isSupportOppoPush(Context context) {
        return PhoneTypeUtil.isOppo();
    }

    public static boolean isSupportVivoPush(Context context) {
        return PhoneTypeUtil.isVivo();
    }

    /**
     * Event name used for clicks routed through openUmengUrl.
     */
    private static void trackPushClick(UMessage msg) {
        trackEvent("app_push_click", msg);
    }

    /**
     * Event name used for notifications built by the message handler.
     */
    private static void trackPushReceive(UMessage msg) {
        trackEvent("app_push_received", msg);
    }

}
