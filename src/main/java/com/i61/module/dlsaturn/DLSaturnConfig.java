/*
 * Immutable monitoring options built through the nested Builder. Only a debug flag exists, and a
 * Builder whose flag is never set builds false. DLSaturn.init treats a null config the same way.
 */
package com.i61.module.dlsaturn;

/**
 * 接口监控配置
 */
public class DLSaturnConfig {
    private final boolean debug;

    private DLSaturnConfig(Builder builder) {
        this.debug = builder.debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public DLSaturnConfig build() {
            return new DLSaturnConfig(this);
        }
    }
}
