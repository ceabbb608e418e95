/*
 * Plain data holder pairing a configuration key with its value and an id. The fields are public
 * and also reachable through accessors, and configId is a boxed Long, so it can be null.
 */
package com.i61.kv.entity.bean;

public class KeyValue {
    public String configKey;
    public String configValue;
    public Long configId;

    public Long getConfigId() {
        return configId;
    }

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
