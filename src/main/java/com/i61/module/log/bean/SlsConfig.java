/*
 * Immutable set of values for the log service client: a client tag, app code, endpoint, project,
 * log store and a debug flag, all fixed at construction. No argument is checked, so null strings
 * pass through unchanged to the getters.
 */
package com.i61.module.log.bean;

import androidx.annotation.Keep;

/**
 * describe：阿里云 SLS 日志上报配置
 */
@Keep
public class SlsConfig {
    private final String client_tag;
    private final String aliyun_appcode;
    private final String aliyun_endpoint;
    private final String aliyun_project;
    private final String aliyun_logstore;
    private final boolean debug;

    public SlsConfig(String client_tag, String aliyun_appcode, String aliyun_endpoint,
                     String aliyun_project, String aliyun_logstore, boolean debug) {
        this.client_tag = client_tag;
        this.aliyun_appcode = aliyun_appcode;
        this.aliyun_endpoint = aliyun_endpoint;
        this.aliyun_project = aliyun_project;
        this.aliyun_logstore = aliyun_logstore;
        this.debug = debug;
    }

    public String getClient_tag() {
        return client_tag;
    }

    public String getAliyun_appcode() {
        return aliyun_appcode;
    }

    public String getAliyun_endpoint() {
        return aliyun_endpoint;
    }

    public String getAliyun_project() {
        return aliyun_project;
    }

    public String getAliyun_logstore() {
        return aliyun_logstore;
    }

    public boolean isDebug() {
        return debug;
    }
}
