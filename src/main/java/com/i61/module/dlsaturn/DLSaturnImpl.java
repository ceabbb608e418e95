/*
 * Process-wide holder for the SDK's shared state. init stores a weak context, the device id, the
 * debug flag, the app version and a single location fix, then asks ConfigManager to fetch the
 * remote config. shouldFilter reads that config on every call to decide whether a request is left
 * out of link reporting. AopData's constructor reads the version, location and userId getters, so
 * each record sees whatever values are set at the moment it is built.
 */
package com.i61.module.dlsaturn;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.i61.module.dlsaturn.config.ConfigManager;
import com.i61.module.dlsaturn.config.ConfigResp;
import com.i61.module.dlsaturn.utils.DLSaturnUtils;
import com.i61.module.dlsaturn.utils.LocationUtils;
import com.i61.module.dlsaturn.utils.SharedPreferencesUtils;

import java.lang.ref.WeakReference;

import okhttp3.Call;

/**
 * 管理器
 */
public class DLSaturnImpl {

    public volatile String deviceId;
    private WeakReference<Context> contextWeakReference;
    private String appVersion;
    private double latitude;
    private double longitude;
    private boolean debug;
    private String userId;

    /**
     * Double-checked lazy singleton. The field is volatile so that a thread passing the first,
     * unlocked null check never sees a partly constructed instance.
     */
    private static volatile DLSaturnImpl manager;

    public static DLSaturnImpl getInstance() {
        if (manager == null) {
            synchronized (DLSaturnImpl.class) {
                if (manager == null) {
                    manager = new DLSaturnImpl();
                }
            }
        }
        return manager;
    }

    /**
     * Returns null before init has run or after the system has reclaimed the context, because only
     * a weak reference is kept.
     */
    public Context getContext() {
        if (contextWeakReference == null) return null;
        return contextWeakReference.get();
    }

    /**
     * SharedPreferencesUtils is initialised first, before the remaining state is set. Location is
     * read only here and never refreshed. If no fix is available, latitude and longitude keep
     * their earlier values, which are 0.0 on a first call.
     */
    public void init(Context context, String ak, String sk, String instanceId, String deviceId, boolean debug) {
        SharedPreferencesUtils.getInstance().init(context, null);
        this.contextWeakReference = new WeakReference<>(context);
        this.deviceId = deviceId;
        this.debug = debug;
        this.appVersion = DLSaturnUtils.getAppVersion(context);
        Location location = LocationUtils.getLocation(context);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        // 配置拉取，控制是否开启SDK链路上报
        ConfigManager.getInstance().fetchConfig(context, ak, sk, instanceId, deviceId);
    }

    /**
     * 全局下发开关，控制是否SDK是否开启链路上报
     * 接口下发的逻辑
     */
    public boolean shouldFilter(Call call) {
        // A true result means the call is skipped. A call with no request or no URL cannot be
        // matched, so it is always skipped.
        if (call == null || call.request() == null || call.request().url() == null) {
            return true;
        }
        String url = call.request().url().toString();
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        // Until ConfigManager holds a config, every call is filtered, so nothing is reported in
        // the window before the fetch started in init completes.
        ConfigResp config = ConfigManager.getInstance().getConfigResp();
        if (config == null) {
            return true;
        }
        ConfigResp.WhiteList whiteList = config.getWhiteList();
        ConfigResp.BlackList blackList = config.getBlackList();
        //如果黑白名单都没有配置，则过滤
        if (whiteList == null && blackList == null) {
            return true;
        }
        //如果黑白名单都为空，则不需要过滤
        if ((whiteList == null || null == whiteList.getDomain() || whiteList.getDomain().isEmpty()) &&
                (blackList == null || null == blackList.getApi() || blackList.getApi().isEmpty())) {
            return false;
        }
        //判断在不在黑名单中，  ,判断在不在白名单中
        if (blackList != null && blackList.getApi() != null) {
            // The blacklist is checked before the whitelist, so a URL that contains both a
            // blacklisted api and a whitelisted domain is filtered. Matching is a plain substring
            // test on the full URL string.
            for (String api : blackList.getApi()) {
                if (url.contains(api)) {
                    return true;
                }
            }
        }
        if (whiteList != null && whiteList.getDomain() != null) {
            // A whitelisted domain clears the call only after no blacklist entry has matched. If
            // nothing matches here, the final return filters the call only when the whitelist is
            // non-empty. With no whitelist and a blacklist that does not match, the call is
            // reported.
            for (String domain : whiteList.getDomain()) {
                if (url.contains(domain)) {
                    return false;
                }
            }
        }
        // No whitelisted domain matched: the call is filtered only when the whitelist has entries.
        return whiteList != null && whiteList.getDomain() != null && !whiteList.getDomain().isEmpty();
    }

    public boolean debug() {
        return debug;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }


    /**
     * Stays null until setUserId is called; AopData copies whatever value is present when it is
     * constructed.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
