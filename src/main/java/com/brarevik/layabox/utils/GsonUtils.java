/*
 * Static helpers that read typed values out of Gson trees without throwing on missing input, and
 * that turn JSON text, maps and arrays into beans, lists and maps. Most readers take a JsonObject
 * and a key and follow one pattern: a null object, an empty key, an absent member or a JSON null
 * all yield a fixed default instead of an exception. Those defaults are an empty JsonArray or
 * JsonObject, false, -1 or "". The array search methods and the bean map builder reuse these
 * single-key readers, and all parsing goes through the shared Gson instance from the utilcode
 * GsonUtils.
 */
package com.brarevik.layabox.utils;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能描述: json => Bean
 */

public class GsonUtils {

    /**
     * Returns the member as a JsonArray, and a new empty array when the object, key or value is
     * missing or JSON null, so callers can iterate the result without a null check.
     */
    public static JsonArray getArray(JsonObject json, String key) {
        if (json == null || StringUtils.isEmpty(key)) {
            return new JsonArray();
        }
        JsonElement jsonElement = json.get(key);
        JsonArray array =
                (jsonElement == null || jsonElement.isJsonNull()) ? null : (JsonArray) jsonElement;
        return array == null ? new JsonArray() : array;
    }

    /**
     * json =》 Bean
     */
    public static <T> T fromJson(String json, Class<T> tClass) {
        return com.blankj.utilcode.util.GsonUtils.fromJson(json, tClass);
    }

    /**
     * json Map =》 Bean Map
     */
    public static <T> HashMap<String, T> getBeanMap(JsonObject json, Class<T> tClass) {
        // Filled from each value of the object, keyed by the same member name; an empty map is
        // returned for null input.
        HashMap<String, T> beanMap = new HashMap<>();
        if (json == null || json.isJsonNull()) {
            return beanMap;
        }
        // Parsing into a raw HashMap gives untyped values, which are then re-parsed one by one
        // below.
        HashMap<String, Object> rawMap =
                com.blankj.utilcode.util.GsonUtils.getGson().fromJson(json, HashMap.class);
        if (rawMap == null || rawMap.size() <= 0) {
            return beanMap;
        }
        for (Map.Entry<String, Object> entry : rawMap.entrySet()) {
            // Each value's string form is parsed as tClass; values whose string form is empty are
            // skipped.
            String s = entry.getValue().toString();
            if (StringUtils.isEmpty(s)) {
                continue;
            }
            T t = com.blankj.utilcode.util.GsonUtils.getGson().fromJson(s, tClass);
            beanMap.put(entry.getKey(), t);
        }
        return beanMap;
    }

    public static boolean getBoolean(JsonObject json, String key) {
        if (json == null || StringUtils.isEmpty(key)) {
            return false;
        }
        JsonElement jsonElement = json.get(key);
        if (jsonElement == null || jsonElement.isJsonNull()) {
            return false;
        }
        // A value that cannot be read as a boolean, such as an object, falls back to false through
        // the caught UnsupportedOperationException.
        try {
            return jsonElement.getAsBoolean();
        } catch (UnsupportedOperationException e) {
            return false;
        }
    }

    /**
     * Returns -1 when the object, key or value is missing, so a stored -1 and an absent member
     * look the same to callers.
     */
    public static float getFloat(JsonObject json, String key) {
        if (json == null || StringUtils.isEmpty(key)) {
            return -1;
        }
        JsonElement jsonElement = json.get(key);
        return (jsonElement == null || jsonElement.isJsonNull())
                ? -1
                : jsonElement.getAsFloat();
    }

    public static int getInt(JsonObject json, String key) {
        if (json == null || StringUtils.isEmpty(key)) {
            return -1;
        }
        JsonElement jsonElement = json.get(key);
        return (jsonElement == null || jsonElement.isJsonNull())
                ?
                -1
                : jsonElement.getAsInt();
    }

    /**
     * Linear search: finds the first element whose int at key equals v and returns that element's
     * int at returnKey, or -1 if none matches. Example: for [{"id":3,"n":7}] with key "id", v 3
     * and returnKey "n", the result is 7. Because a missing key reads as -1, passing v = -1
     * matches the first element that lacks key.
     */
    public static int getInt(JsonArray json, String key, int v, String returnKey) {
        if (json == null || StringUtils.isEmpty(key)) {
            return -1;
        }
        Iterator<JsonElement> iterator = json.iterator();
        while (iterator.hasNext()) {
            JsonElement jsonElement = iterator.next();
            int i = getInt(jsonElement.getAsJsonObject(), key);
            if (i == v) {
                return getInt(jsonElement.getAsJsonObject(), returnKey);
            }
        }
        return -1;
    }

    public static long getLong(JsonObject json, String key) {
        if (json == null || StringUtils.isEmpty(key)) {
            return -1;
        }
        JsonElement jsonElement = json.get(key);
        return (jsonElement == null || jsonElement.isJsonNull())
                ? -1
                : jsonElement.getAsLong();
    }

    /**
     * Parses every member into an ArrayMap from String to String through a TypeToken, so the Gson
     * type carries the generic parameters.
     */
    public static Map<String, String> getMap(JsonObject data) {
        return com.blankj.utilcode.util.GsonUtils.getGson().fromJson(data, new TypeToken<ArrayMap<String, String>>() {
        }.getType());
    }

    public static JsonObject getObject(JsonObject json, String key) {
        if (json == null || StringUtils.isEmpty(key)) {
            return new JsonObject();
        }
        JsonElement jsonElement = json.get(key);
        // A member that exists but is not an object, such as a string or array, is treated like a
        // missing one.
        JsonObject object =
                (jsonElement == null
                        ||
                        jsonElement.isJsonNull()
                        || !jsonElement.isJsonObject())
                        ? null
                        : (JsonObject) jsonElement;
        return object == null ? new JsonObject() : object;
    }

    /**
     * Converts an org.json object to text and re-parses it with Gson. parseObject turns null or
     * unparsable text into an empty object, so the lookup below always has a JsonObject to read.
     */
    public static JsonObject getObject(JSONObject json, String key) {
        String jsonObjectStr = null;
        if (json != null) {
            jsonObjectStr = json.toString();
        }
        JsonObject object = parseObject(jsonObjectStr);
        if (object == null || StringUtils.isEmpty(key)) {
            return new JsonObject();
        }
        JsonElement jsonElement = object.get(key);
        JsonObject childObject =
                (jsonElement == null
                        ||
                        jsonElement.isJsonNull()
                        || !jsonElement.isJsonObject())
                        ? null
                        : (JsonObject) jsonElement;
        return childObject == null ? new JsonObject() : childObject;
    }

    /**
     * Returns the first object element whose string at key equals v, or an empty object.
     * Non-object elements are skipped. Since v must be non-empty and getString yields "" for a
     * missing key, elements without the key never match.
     */
    public static JsonObject getObject(JsonArray jsonArray, String key, String v) {
        if (jsonArray == null || StringUtils.isEmpty(key) || StringUtils.isEmpty(v)) {
            return new JsonObject();
        }
        JsonObject rsObj = null;
        for (int i = 0; i < jsonArray.size(); i++) {
            if (jsonArray.get(i).isJsonObject()) {
                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                if (getString(jsonObject, key).equals(v)) {
                    rsObj = jsonObject;
                    break;
                }
            }
        }
        return rsObj == null ? new JsonObject() : rsObj;
    }

    /**
     * Unlike the other readers there is no null or range check here, so position must lie within
     * the array.
     */
    public static String getString(JsonArray jsonArray, int position) {
        JsonElement jsonElement = jsonArray.get(position);
        return (jsonElement == null || jsonElement.isJsonNull()) ? "" : jsonElement.getAsString();
    }

    /**
     * Bounds are checked first, so an out-of-range position gives "" instead of an exception; the
     * element at position must be a JsonObject for the cast.
     */
    public static String getString(JsonArray jsonArray, int position, String key) {
        if (jsonArray == null || StringUtils.isEmpty(key) || position < 0
                || position >= jsonArray.size()) {
            return "";
        }
        JsonObject asJsonObject = (JsonObject) jsonArray.get(position);
        return GsonUtils.getString(asJsonObject, key);
    }

    public static String getString(JsonObject json, String key) {
        if (json == null || StringUtils.isEmpty(key)) {
            return "";
        }
        JsonElement jsonElement = json.get(key);
        if (jsonElement == null || jsonElement.isJsonNull()) {
            return "";
        }
        // Values that cannot be read as a string, such as a JsonObject, fall back to "".
        try {
            return jsonElement.getAsString();
        } catch (UnsupportedOperationException e) {
            return "";
        }
    }

    /**
     * Both an absent member and an empty string are replaced by def; for example {"a":""} with key
     * "a" returns def.
     */
    public static String getString(JsonObject json, String key, String def) {
        String s = getString(json, key);
        return StringUtils.isEmpty(s) ? def : s;
    }

    /**
     * 是否存在和为true
     */
    public static boolean isTrue(JsonObject json, String key) {
        // Same checks as getBoolean, but a value that cannot be read as a boolean is not caught
        // here.
        if (json == null || StringUtils.isEmpty(key)) {
            return false;
        }
        JsonElement jsonElement = json.get(key);
        if (jsonElement == null || jsonElement.isJsonNull()) {
            return false;
        }
        return jsonElement.getAsBoolean();
    }

    /**
     * 解析数组
     */
    public static JsonArray parseArray(String json) {
        if (StringUtils.isEmpty(json)) {
            return new JsonArray();
        }
        // Gson returns null for text such as "null", which is turned into an empty array.
        JsonArray array = com.blankj.utilcode.util.GsonUtils.getGson().fromJson(json, JsonArray.class);
        return array == null ? new JsonArray() : array;
    }

    /**
     * 解析对象
     */
    public static JsonObject parseObject(String json) {
        if (StringUtils.isEmpty(json)) {
            return new JsonObject();
        }
        JsonObject object = null;
        // Any parse failure is swallowed, so invalid text yields an empty JsonObject rather than
        // an exception.
        try {
            object = com.blankj.utilcode.util.GsonUtils.getGson().fromJson(json, JsonObject.class);
        } catch (Exception e) {
        }
        return object == null ? new JsonObject() : object;
    }

    /**
     * json List => 获取所有key值再List
     */
    public static List<Long> getKeyArray2List(JsonArray json, String key) {
        List<Long> list = new ArrayList<>();
        if (json == null || json.isJsonNull() || json.size() <= 0) {
            return list;
        }
        // Collects the key's value, read as a long, from each object element; non-object elements
        // and objects without the key are skipped.
        for (JsonElement jsonElement : json) {
            if (!jsonElement.isJsonObject() || jsonElement.getAsJsonObject() == null) {
                continue;
            }
            JsonElement element = jsonElement.getAsJsonObject().get(key);
            if (element != null) {
                list.add(element.getAsLong());
            }
        }
        return list;
    }

    /**
     * json Map => 获取所有key的value值再List
     */
    public static List<Long> getJsonMapValues2List(JsonObject json) {
        List<Long> list = new ArrayList<>();
        if (json == null || json.isJsonNull()) {
            return list;
        }
        // Values are matched by their runtime number type below; any other value type is logged
        // but not added.
        HashMap<String, Object> rawMap =
                com.blankj.utilcode.util.GsonUtils.getGson().fromJson(json, HashMap.class);
        if (rawMap == null || rawMap.size() <= 0) {
            return list;
        }
        for (Map.Entry<String, Object> entry : rawMap.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                list.add(((Integer) value).longValue());
            } else if (value instanceof Double) {
                // Decimals are truncated toward zero, so 3.9 becomes 3. The list order follows
                // HashMap iteration, not the JSON member order.
                list.add(((Double) value).longValue());
            } else if (value instanceof Long) {
                list.add((Long) value);
            }
            System.out.println("mateMessage:-->[value]" + value);
        }
        return list;
    }

    /**
     * json Map => 获取所有key的value值再Map
     */
    public static HashMap<Long, Long> getJsonMapValues2Map(JsonObject json) {
        HashMap<Long, Long> valuesMap = new HashMap<>();
        if (json == null || json.isJsonNull()) {
            return valuesMap;
        }
        HashMap<String, Object> rawMap =
                com.blankj.utilcode.util.GsonUtils.getGson().fromJson(json, HashMap.class);
        if (rawMap == null || rawMap.size() <= 0) {
            return valuesMap;
        }
        // Each numeric value is stored as both key and value, so the JSON member names are dropped
        // and equal values collapse into one entry.
        for (Map.Entry<String, Object> entry : rawMap.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                Integer v = (Integer) value;
                valuesMap.put(v.longValue(), v.longValue());
            } else if (value instanceof Double) {
                Double v = (Double) value;
                valuesMap.put(v.longValue(), v.longValue());
            } else if (value instanceof Long) {
                Long v = (Long) value;
                valuesMap.put(v, v);
            }
            System.out.println("mateMessage:-->[value]" + value);
        }
        return valuesMap;
    }

    /**
     * json 数组 => 获取值再List
     */
    public static List<Long> getJsonArrayValues2List(JsonArray jsonArray) {
        List<Long> list = new ArrayList<>();
        if (jsonArray == null || jsonArray.isJsonNull() || jsonArray.size() <= 0) {
            return list;
        }
        // Every element must be readable as a long; there is no skip for nulls or non-numbers.
        for (JsonElement jsonElement : jsonArray) {
            list.add(jsonElement.getAsLong());
        }
        return list;
    }

    /**
     * json 数组 => 获取值截取再Map
     * <p>
     * 每项格式为 a_b_c，以 b 为 key、c 为 value
     */
    public static Map<Long, Long> getJsonArraySpliteValue(JsonArray jsonArray) {
        Map<Long, Long> seatMap = new HashMap<>();
        if (jsonArray == null || jsonArray.isJsonNull() || jsonArray.size() <= 0) {
            return seatMap;
        }
        // Each string of the form a_b_c maps b to c; for example "x_12_34" adds 12 to 34. Nulls,
        // empty strings and strings that do not split into exactly three parts are skipped. A
        // later item with the same b overwrites an earlier one, and b and c must parse as longs.
        for (JsonElement jsonElement : jsonArray) {
            if (jsonElement.isJsonNull()) {
                continue;
            }
            String splitValue = jsonElement.getAsString();
            if (StringUtils.isEmpty(splitValue)) {
                continue;
            }
            String[] parts = splitValue.split("_");
            if (parts.length != 3) {
                continue;
            }
            seatMap.put(Long.valueOf(parts[1]), Long.valueOf(parts[2]));
        }
        return seatMap;
    }

}
