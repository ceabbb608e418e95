/*
 * Request payload for the config fetch, turned into JSON by DLSaturnNetworkManager. It carries the
 * app code at the top level and device and app details in a nested ExtInfo. @Keep stops code
 * shrinking from removing or renaming these classes and their fields, and the JSON field names
 * depend on them.
 */
package com.i61.module.dlsaturn.config;

import androidx.annotation.Keep;

@Keep
public class ConfigReq {

    /**
     * 申请的appCode
     * **/
    private String appCode;

    /**
     * Filled by ConfigManager with app version, device id, platform and, when non-empty, module
     * and bundle name; ConfigManager never sets traceId.
     */
    private ExtInfo extInfo;

    public String getAppCode() {
        return appCode;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    @Keep
    public static class ExtInfo {
        private String appVersion;
        private String bundleName;
        private String deviceId;
        private String module;
        private String platform;
        private String traceId;

        public String getAppVersion() {
            return appVersion;
        }

        public String getBundleName() {
            return bundleName;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getModule() {
            return module;
        }

        public String getPlatform() {
            return platform;
        }

        public String getTraceId() {
            return traceId;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setBundleName(String bundleName) {
            this.bundleName = bundleName;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }
    }
}
