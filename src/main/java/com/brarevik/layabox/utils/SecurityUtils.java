/*
 * Keeps credentials and login traffic out of logs and web-page bridges. filter strips JSON
 * key-value pairs whose key is in the SensitiveDataFiled list from a message. The isSensitive
 * checks match a message, storage key, bridge event or request path against the nested lists.
 * Those checks return false in debug builds through isOn, whereas filter applies in any build. The
 * lists are filled once in static initializers, and getValues hands out the same ArrayList each
 * time.
 */
package com.brarevik.layabox.utils;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.brarevik.layabox.LayaBoxConfigs;
import com.brarevik.layabox.log.LoggerWriter;

import java.util.ArrayList;
import java.util.List;

public class SecurityUtils {

    public static final String STAG = "**SensitiveData**";

    public static String filter(String msg) {
        try {
            if (msg != null) {
                // The plain name is only a quick pre-check; removal then targets the name wrapped
                // in quotes and, for JSON nested inside a string, in backslash-escaped quotes.
                for (String dataField : (List<String>) SensitiveDataFiled.getValues()) {
                    if (msg.contains(dataField)) {
                        msg = filterMsg(msg, "\"" + dataField + "\"");
                        msg = filterMsg(msg, "\\\"" + dataField + "\\\"");
                    }
                }
            }
        } catch (Exception e) {
            // On any error the message is returned as far as it had been cleaned, and only a fixed
            // text is logged, not the message.
            LoggerWriter.e("替换敏感字段出错");
        }
        return msg;
    }

    /**
     * Takes the pair at the first occurrence of the quoted key, cut at whichever of the next comma
     * or closing brace comes first, then removes every copy of that exact text plus one adjoining
     * comma. For {"authorization":"abc","x":1} the pair becomes "authorization":"abc" and the
     * result is {"x":1}.
     */
    private static String filterMsg(String msg, String dataField) {
        if (!StringUtils.isEmpty(msg) && msg.contains(dataField)) {
            int index = msg.indexOf(dataField);
            if (index != -1) {
                String tempMsg = msg.substring(index);
                int commaIndex = tempMsg.indexOf(",");
                int rightBaceIndex = tempMsg.indexOf("}");

                // Both a comma and a closing brace must follow the key; otherwise only the quoted
                // key itself is removed, leaving its value.
                if (commaIndex != -1 && rightBaceIndex != -1) {
                    if (commaIndex < rightBaceIndex) {
                        dataField = tempMsg.substring(0, commaIndex);

                    } else {
                        dataField = tempMsg.substring(0, rightBaceIndex);
                    }
                }
                // The pair is used as a regular expression below, so each backslash is doubled to
                // match itself literally.
                if (dataField.contains("\\")) {
                    dataField = dataField.replaceAll("\\\\", "\\\\\\\\");
                }
                // Trailing comma first, then leading comma, then the bare pair, so a pair in the
                // middle, at the start or at the end leaves the surrounding commas balanced.
                msg = msg.replaceAll(dataField + ",", "")
                        .replaceAll("," + dataField, "")
                        .replaceAll(dataField, "");
            }
        }
        return msg;
    }

    public static boolean isSensitiveDataField(String msg) {
        if (StringUtils.isEmpty(msg)) {
            return false;
        }
        if (!isOn()) {
            return false;
        }
        // True when the message contains any listed name anywhere, compared case-sensitively.
        for (String tkLog : (List<String>) SensitiveDataFiled.getValues()) {
            if (msg.contains(tkLog)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSensitiveH5DataKey(String dataKey) {
        if (!isOn()) {
            return false;
        }

        return SensitiveH5DataKey.getValues().contains(dataKey);
    }

    public static boolean isSensitiveH5Event(String event, JsonObject data) {
        if (!isOn()) {
            return false;
        }

        // For "requestData" the decision rests on the path inside the event's data object; for
        // "requestOpenView" only the "new_login" module counts; any other event is not sensitive.
        if ("requestData".equals(event)) {
            JsonObject optionsObject = GsonUtils.getObject(data, "data");
            String path = GsonUtils.getString(optionsObject, "path");
            return isSensitivePath(path);
        } else if ("requestOpenView".equals(event)) {
            JsonObject optionsObject = GsonUtils.getObject(data, "data");
            if (optionsObject.isJsonObject()) {
                String module = GsonUtils.getString(optionsObject, "module");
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
     * Sensitivity checks are active only when LayaBoxConfigs reports a non-debug build.
     */
    public static boolean isOn() {
        return !LayaBoxConfigs.isDebug();
    }

    public static class SensitiveDataFiled {
        private static final List<String> values = new ArrayList<>();

        private SensitiveDataFiled() {
        }

        static {
            values.add("klzz_ol_home_token");
            values.add("authorization");
            values.add("klzz_ol_home_auth");

            values.add("X-USER-TOKEN");
        }

        public static List getValues() {
            return values;
        }
    }

    public static class SensitiveH5DataKey {

        private static final List<String> values = new ArrayList<>();

        private SensitiveH5DataKey() {
        }

        static {
            values.add("accounts_info");
            values.add("user_info");
            values.add("klzz_cookie");
            values.add("cookie_info");
            values.add("main_english_data");
            values.add("updateAuthorIzation");
        }

        public static List getValues() {
            return values;
        }
    }

    public static class SensitivePath {

        private static final List<String> values = new ArrayList<>();

        private SensitivePath() {
        }

        static {
            values.add("/api_index.php/index/account/login");
            values.add("/api_index.php/index/my/info");
            values.add("/api_index.php/index/sms/sends");
            values.add("/api_index.php/index/sms/sendCode");
            values.add("/api_index.php/index/account/register");
            values.add("/api_index.php/index/publics/findPassword");
            values.add("/api_index.php/index/my/editPassword");

            values.add("/api_index.php/index/my/editInfo");
        }

        public static List getValues() {
            return values;
        }
    }
}
