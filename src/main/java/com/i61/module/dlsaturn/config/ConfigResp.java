/*
 * Gson-mapped reporting config holding a white list of domain strings and a black list of API
 * strings. Either list, or its inner list, is null when the JSON omits it. @Keep preserves the
 * field names so reflection-based parsing still maps them after code shrinking.
 */
package com.i61.module.dlsaturn.config;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 链路上报的黑白名单：白名单按域名，黑名单按接口
 */
@Keep
public class ConfigResp {

    private WhiteList whiteList;
    private BlackList blackList;

    public WhiteList getWhiteList() {
        return whiteList;
    }

    public BlackList getBlackList() {
        return blackList;
    }

    @Override
    public String toString() {
        return "ConfigResp{whiteList=" + whiteList + ", blackList=" + blackList + "}";
    }

    @Keep
    public static class WhiteList {
        /**
         * Null when the JSON has no domain key, so readers must check before iterating.
         */
        private List<String> domain;

        public List<String> getDomain() {
            return domain;
        }

        @Override
        public String toString() {
            return "WhiteList{domain=" + domain + "}";
        }
    }

    @Keep
    public static class BlackList {
        private List<String> api;

        public List<String> getApi() {
            return api;
        }

        @Override
        public String toString() {
            return "BlackList{api=" + api + "}";
        }
    }
}
