/*
 * Strips sensitive fields out of JSON-like log text, and decides whether H5 storage keys, H5
 * events and request paths count as sensitive, using three fixed name lists held in the nested
 * classes. filter and its helper filterMsg remove the text from a listed field name up to the next
 * comma or closing brace. filter is not gated. The is… checks return false whenever isOn is false,
 * which happens in debug builds.
 */
package com.brarevik.layabox.command;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.brarevik.layabox.LayaBoxConfigs;
import com.brarevik.layabox.log.LoggerWriter;
import com.brarevik.layabox.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SecurityUtils {


    public static final String STAG = "**SensitiveData**";


    /**
     * Scans for each bare field name, then removes both its plain quoted form and its
     * backslash-escaped form. Null input is returned as null.
     */
    public static String filter(String msg) {
        if (msg != null) {
            try {
                List<String> keys = SensitiveDataFiled.getValues();
                for (String key : keys) {
                    if (msg.contains(key)) {
                        // The escaped form covers JSON nested inside a string value, where the
                        // quotes appear as \" in the text.
                        msg = filterMsg(msg, "\"" + key + "\"");
                        msg = filterMsg(msg, "\\\"" + key + "\\\"");
                    }
                }
            } catch (Exception e) {
                // On any failure the message is returned as far as it was already filtered.
                LoggerWriter.e("替换敏感字段出错");
            }
        }
        return msg;
    }


    /**
     * Widens key to run from its first occurrence up to the nearer of the next comma or closing
     * brace, then deletes that span. For {"a":1,"authorization":"x","b":2} and key "authorization"
     * with quotes, the span is "authorization":"x". The result is {"a":1,"b":2}.
     */
    private static String filterMsg(String msg, String key) {
        if (StringUtils.isEmpty(msg)) {
            return msg;
        }
        if (msg.contains(key)) {
            int keyIndex = msg.indexOf(key);
            if (keyIndex != -1) {
                String substring = msg.substring(keyIndex);
                int commaIndex = substring.indexOf(",");
                int braceIndex = substring.indexOf("}");
                // If either a comma or a brace is missing after the key, only the quoted name
                // itself is removed and its value stays.
                if (commaIndex != -1 && braceIndex != -1) {
                    if (commaIndex < braceIndex) {
                        key = substring.substring(0, commaIndex);

                    } else {
                        key = substring.substring(0, braceIndex);
                    }
                }

                // the matched text is removed literally, not as a regular expression
                key = Pattern.quote(key);
                // The span is removed together with its trailing comma first, then with a leading
                // comma, then alone, so no doubled or dangling comma is left. Every literal
                // occurrence of that exact span is removed, not only the first.
                msg = msg.replaceAll(key + ",", "");
                msg = msg.replaceAll("," + key, "");
                msg = msg.replaceAll(key, "");
            }
        }
        return msg;
    }

    /**
     * Matches by substring and case-sensitively. For example, "x-authorization-id" is sensitive,
     * but "Authorization" is not.
     */
    public static boolean isSensitiveDataField(String field) {
        if (StringUtils.isEmpty(field)) {
            return false;
        }
        if (!isOn()) {
            return false;
        }
        List<String> keys = SensitiveDataFiled.getValues();
        for (String key : keys) {
            if (field.contains(key)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Exact, case-sensitive match against SensitiveH5DataKey.
     */
    public static boolean isSensitiveH5DataKey(String key) {
        if (!isOn()) {
            return false;
        }
        return SensitiveH5DataKey.getValues().contains(key);
    }

    /**
     * A requestData event is sensitive when its data.path is a listed path. A requestOpenView
     * event is sensitive when its data.module is "new_login". Every other event is not sensitive.
     */
    public static boolean isSensitiveH5Event(String event, JsonObject resDataAsJsonObject) {
        if (!isOn()) {
            return false;
        }
        // 请求数据的时候
        if ("requestData".equals(event)) {
            String path = GsonUtils.getString(GsonUtils.getObject(resDataAsJsonObject, "data"), "path");
            return isSensitivePath(path);
        } else if ("requestOpenView".equals(event)) {
            JsonObject data = GsonUtils.getObject(resDataAsJsonObject, "data");
            if (data.isJsonObject()) {
                String module = GsonUtils.getString(data, "module");
                if ("new_login".equals(module)) {
                    return true;
                }
            }
        }
        return false;
    }


    public static boolean isSensitivePath(String path) {
        if (!isOn()) {
            return false;
        }
        return SensitivePath.getValues().contains(path);
    }

    /**
     * True only outside debug builds, so every sensitivity check returns false while debugging.
     */
    public static boolean isOn() {
        return !LayaBoxConfigs.isDebug();
    }

    public static class SensitivePath {
        private static final List<String> values = new ArrayList<>();

        static {


            // 敏感
            values.add("/api_index.php/index/account/login");
            values.add("/api_index.php/index/my/info");
            values.add("/api_index.php/index/sms/sends");
            values.add("/api_index.php/index/sms/sendCode");
            values.add("/api_index.php/index/account/register");
            values.add("/api_index.php/index/publics/findPassword");
            values.add("/api_index.php/index/my/editPassword");
            values.add("/api_index.php/index/my/editInfo");
        }

        private SensitivePath() {
        }

        /**
         * Returns the live static list, not a copy, so anything added to it changes every later
         * check.
         */
        public static List getValues() {
            return values;
        }
    }

    public static class SensitiveDataFiled {
        private static final List<String> values = new ArrayList<>();

        static {
            values.add("klzz_ol_home_token");
            values.add("authorization");
            values.add("klzz_ol_home_auth");
            values.add("X-USER-TOKEN");
        }

        private SensitiveDataFiled() {
        }

        /**
         * Same live-list behaviour as SensitivePath; filter and isSensitiveDataField both read it
         * on every call.
         */
        public static List getValues() {
            return values;
        }
    }

    public static class SensitiveH5DataKey {
        private static final List<String> values = new ArrayList<>();

        static {
            values.add("accounts_info");
            values.add("user_info");
            values.add("klzz_cookie");
            values.add("cookie_info");
            values.add("main_english_data");
            values.add("updateAuthorIzation");
        }

        private SensitiveH5DataKey() {
        }

        public static List getValues() {
            return values;
        }
    }


}
