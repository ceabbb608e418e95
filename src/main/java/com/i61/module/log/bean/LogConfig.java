/*
 * Log settings copied from ConfigBuilder in one step. The builder applies no defaults itself, so
 * unset strings stay null and an unset cacheDays stays 0. Consumers must treat those values as not
 * set.
 */
package com.i61.module.log.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * describe：日志配置，空路径和非正的天数使用默认值
 */
@Keep
public class LogConfig {
    public boolean debug;
    public int cacheDays;
    public String xLogPath;
    public String zipLogPath;
    /**
     * Only the list reference is stored, so later changes to the caller's list show up here.
     */
    public List<ExtraPathConfig> extraPathConfigs;

    private LogConfig(ConfigBuilder builder) {
        debug = builder.debug;
        cacheDays = builder.cacheDays;
        xLogPath = builder.xLogPath;
        zipLogPath = builder.zipLogPath;
        extraPathConfigs = builder.extraPathConfigs;
    }

    public static class ConfigBuilder {
        private boolean debug;
        private int cacheDays;
        private String xLogPath;
        private String zipLogPath;
        private List<ExtraPathConfig> extraPathConfigs;

        public ConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public ConfigBuilder setCacheDays(int cacheDays) {
            this.cacheDays = cacheDays;
            return this;
        }

        public ConfigBuilder setXLogPath(String xLogPath) {
            this.xLogPath = xLogPath;
            return this;
        }

        public ConfigBuilder setZipLogPath(String zipLogPath) {
            this.zipLogPath = zipLogPath;
            return this;
        }

        public ConfigBuilder setExtraPathConfigs(List<ExtraPathConfig> extraPathConfigs) {
            this.extraPathConfigs = extraPathConfigs;
            return this;
        }

        /**
         * Each call creates a new LogConfig from the builder's current values, so one builder can
         * produce several configs.
         */
        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
