/*
 * Loads a ConfigResp into one shared instance in three steps: a JSON string saved in shared
 * preferences, else a bundled raw resource, and then a network request every time. The local and
 * resource reads are synchronous, so configResp is filled before fetchConfig returns. The network
 * result arrives later through a callback, replaces configResp and is saved back to preferences
 * for the next call. As a result, getConfigResp can return the cached value first and the fresh
 * one afterwards. SharedPreferencesUtils must already be initialized, because fetchFromLocal reads
 * through it.
 */
package com.i61.module.dlsaturn.config;

import android.content.Context;
import android.text.TextUtils;

import com.i61.module.dlsaturn.DLSaturnImpl;
import com.i61.module.dlsaturn.R;
import com.i61.module.dlsaturn.network.ConfigCallBack;
import com.i61.module.dlsaturn.network.DLSaturnNetworkManager;
import com.i61.module.dlsaturn.utils.DLSaturnGsonUtils;
import com.i61.module.dlsaturn.utils.DLSaturnLog;
import com.i61.module.dlsaturn.utils.DLSaturnUtils;
import com.i61.module.dlsaturn.utils.SharedPreferencesUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConfigManager {
    /**
     * Preference key under which the last network result is stored as JSON; fetchFromLocal reads
     * the same key.
     */
    private final String CONFIG_KEY = "CONFIG_KEY";

    private static volatile ConfigManager instance;
    /**
     * Volatile so a value written in the network callback is visible to readers of getConfigResp
     * on other threads.
     */
    private volatile ConfigResp configResp;

    /**
     * Reads the resource line by line, appending "\n" after each line so that line breaks survive.
     * An IOException is printed, and whatever text was read before it is still parsed.
     */
    private boolean fetchFromAsset(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.config);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bf = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String config = builder.toString();
        // Empty text means the resource was empty or the first read failed; configResp is then
        // left unchanged.
        if (TextUtils.isEmpty(config)) {
            return false;
        }

        configResp = DLSaturnGsonUtils.fromJson(config, ConfigResp.class);
        return true;
    }

    /**
     * Returns false when nothing has been saved yet, for example before the first network success.
     */
    private boolean fetchFromLocal() {
        String config = SharedPreferencesUtils.getInstance().getString(CONFIG_KEY);
        if (TextUtils.isEmpty(config)) {
            return false;
        }

        configResp = DLSaturnGsonUtils.fromJson(config, ConfigResp.class);
        return true;
    }

    /**
     * Enqueues the request and returns before any response arrives, so configResp changes later,
     * on the callback.
     */
    private void fetchFromNetwork(String appCode, String module, String bundleName, String deviceId) {
        ConfigReq request = new ConfigReq();
        request.setAppCode(appCode);

        ConfigReq.ExtInfo extInfo = new ConfigReq.ExtInfo();
        extInfo.setAppVersion(DLSaturnImpl.getInstance().getAppVersion());
        extInfo.setDeviceId(deviceId);
        extInfo.setPlatform(DLSaturnUtils.getPlatForm());
        // Module and bundle name are set only when non-empty; otherwise they stay null in the
        // request.
        if (!TextUtils.isEmpty(module)) {
            extInfo.setModule(module);
        }

        if (!TextUtils.isEmpty(bundleName)) {
            extInfo.setBundleName(bundleName);
        }

        request.setExtInfo(extInfo);

        DLSaturnNetworkManager.getInstance().fetchConfig(request, new ConfigCallBack<ConfigResp>() {
            @Override
            public void onSuccess(ConfigResp resp) {
                DLSaturnLog.i("DLSATURN_AOP", "黑白名单配置请求 onSuccess: " + resp);
                // configResp takes the response even when it is null, but preferences store an
                // empty ConfigResp in place of null.
                configResp = resp;
                if (resp == null) {
                    resp = new ConfigResp();
                }
                SharedPreferencesUtils.getInstance().putString(CONFIG_KEY, DLSaturnGsonUtils.toJson(resp));
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                DLSaturnLog.i("DLSATURN_AOP", "黑白名单配置请求 onFailed:" + code + "; errorMsg:" + errorMsg);
            }
        });
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }

        return instance;
    }

    /**
     * The resource is read only when nothing is saved. The network step always runs, so the saved
     * value is refreshed on each call.
     */
    public void fetchConfig(Context context, String appCode, String module, String bundleName, String deviceId) {
        boolean fetchFromLocal = fetchFromLocal();
        if (!fetchFromLocal) {
            fetchFromAsset(context);
        }
        fetchFromNetwork(appCode, module, bundleName, deviceId);
    }

    public ConfigResp getConfigResp() {
        return configResp;
    }
}
