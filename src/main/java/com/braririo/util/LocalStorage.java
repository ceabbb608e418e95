/*
 * Wraps MMKV key-value storage in static get and put methods for ints, longs, booleans, strings
 * and JSON-serialised objects. init must run before any other call, because MMKV has to be
 * initialised before an instance is opened. Every typed method has a short form that passes a null
 * id and mode 0, which getMMKV routes to the default instance. Each also has a long form that
 * opens a named instance, and the MP variants fix the mode to MMKV.MULTI_PROCESS_MODE. saveData
 * writes objects as JSON strings with fastjson, and putObjectGson writes them with Gson.
 */
package com.braririo.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mmkv.MMKV;

import java.util.List;

/*
 *缓存数据封装
 **/
public class LocalStorage {

    public static void init(Context context){
        MMKV.initialize(context);
    }

    /*
     *默认ID
     * */
    private static MMKV getMMKV(String id,int mode){
        // A null id or a zero mode selects the default instance, so a non-null id with mode 0
        // still goes to the default store; a named store needs a non-zero mode.
        if(id==null||id==""||mode==0){
            return MMKV.defaultMMKV();
        }else{
            return MMKV.mmkvWithID(id, mode);
        }
    }

    //Json
    public static <T> boolean saveData(String p_KEY, T data) {
        return saveData(null,0,p_KEY,data);
    }

    public static <T> boolean saveData(String id,int mode, String p_KEY, T data){
        // The object is stored as a fastjson string, so getData and getArrayData are the matching
        // readers.
        String p_strValue = JSON.toJSONString(data);
        return getMMKV(id,mode).encode(p_KEY, p_strValue);
    }

    public static <T> T getData(String p_KEY, Class<T> clazz){
        return getData(null,0,p_KEY,clazz);
    }

    public static <T> T getData(String id, int mode, String p_KEY, Class<T> clazz) {
        T product_p = null;
        try {
            String p_value = getMMKV(id,mode).decodeString(p_KEY);
            // Any exception from reading or parsing is caught and printed, and null is returned in
            // that case.
            product_p = JSON.parseObject(p_value, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return product_p;
    }

    public static <T> List<T> getArrayData(String p_KEY, Class<T> clazz) {
        return getArrayData(null,0,p_KEY,clazz);
    }
    public static <T> List<T> getArrayData(String id, int mode, String p_KEY, Class<T> clazz) {
        // Unlike getData, nothing is caught here, so an exception while parsing the stored value
        // reaches the caller.
        String p_value = getMMKV(id,mode).decodeString(p_KEY);
        return JSON.parseArray(p_value, clazz);
    }

    //int
    public static boolean putInt(String p_KEY, int data) {
        return putInt(null,0,p_KEY,data);
    }

    public static boolean putInt(String id,int mode, String p_KEY, int data){
        return getMMKV(id,mode).encode(p_KEY, data);
    }

    public static int getInt(String p_KEY, int defaultValue) {
        return getInt(null,0,p_KEY,defaultValue);
    }
    public static int getInt(String id, int mode, String p_KEY, int defaultValue){
        return getMMKV(id,mode).decodeInt(p_KEY, defaultValue);
    }

    /**
     * 默认返回 0
     * **/
    public static int getInt(String p_KEY){
        // Reads the default instance directly, which is the same store the (null, 0) overloads
        // select.
        return MMKV.defaultMMKV().decodeInt(p_KEY,0);
    }
    public static int getInt(String id, int mode, String p_KEY){
        return getMMKV(id,mode).decodeInt(p_KEY,0);
    }

    //String
    public static boolean setString(String p_KEY, String value){
        return setString(null,0,p_KEY,value);
    }
    public static boolean setString(String id, int mode, String p_KEY, String value){
        return getMMKV(id,mode).encode(p_KEY, value);
    }

    public static String getString(String p_KEY) {
        return getString(null,0,p_KEY);
    }
    public static String getString(String id,int mode, String p_KEY){
        String value = getMMKV(id, mode).decodeString(p_KEY);
        // A missing key reads as "", so an absent value cannot be told apart from a stored empty
        // string.
        if(value==null){
            value = "";
        }
        return value;
    }


    //boolean
    public static boolean putBoolean(String p_KEY, boolean data) {
        return putBoolean(null,0,p_KEY,data);
    }
    public static boolean putBoolean(String id,int mode, String p_KEY, boolean data){
        return getMMKV(id, mode).encode(p_KEY, data);
    }

    public static boolean getBoolean(String p_KEY, boolean defaultValue) {
        return getBoolean(null,0,p_KEY,defaultValue);
    }
    public static boolean getBoolean(String id,int mode, String p_KEY, boolean defaultValue){
        return getMMKV(id, mode).decodeBool(p_KEY, defaultValue);
    }

    //long
    public static boolean putLong(String p_KEY,long value){
        return putLong(null,0,p_KEY,value);
    }
    public static boolean putLong(String id, int mode, String p_KEY,long value){
        return getMMKV(id,mode).encode(p_KEY, value);
    }

    public static long getLong(String p_KEY){
        // Unlike getInt there is no default-value parameter; whatever decodeLong returns for a
        // missing key is passed straight back.
        return MMKV.defaultMMKV().decodeLong(p_KEY);
    }
    public static long getLong(String id,int mode,String p_KEY){
        return getMMKV(id, mode).decodeLong(p_KEY);
    }

    public static void removeKey(String p_KEY){
        removeKey(null,0,p_KEY);
    }
    public static void removeKey(String id,int mode,String p_KEY){
        // MMKV's remove returns an editor, and apply() is chained onto it.
        getMMKV(id, mode).remove(p_KEY).apply();
    }

    public static <T> void  putObjectGson(String key,T obj){
        putObjectGson(null,0,key,obj);
    }
    public static <T> void  putObjectGson(String id,int mode,String key,T obj){
        // Unlike saveData, this serialises with Gson and discards the boolean result of encode.
        String objStr = GsonUtils.toJson(obj);
        MMKV defaultMMKV = getMMKV(id,mode);
        defaultMMKV.encode(key, objStr);

    }
    public static <T> T getObjectGson(String key,Class<T> clazz){
        return getObjectGson(null,0,key,clazz);
    }
    public static <T> T getObjectGson(String id,int mode,String key,Class<T> clazz){
        String objStr = getMMKV(id,mode).decodeString(key);
        // A missing or empty stored string returns null without calling fromJson.
        if (!TextUtils.isEmpty(objStr)){
            return GsonUtils.fromJson(objStr, clazz);
        }else {
            return null;
        }
    }



    /** set and get in multi-process mode **/
    // int
    public static boolean putIntMP(String id, String p_KEY, int data) {
        // The multi-process mode is non-zero, so getMMKV honours the id; a null id still falls
        // back to the default instance, which is opened without this mode.
        return putInt(id, MMKV.MULTI_PROCESS_MODE, p_KEY, data);
    }

    public static int getIntMP(String id, String p_KEY) {
        // No default is passed, so a missing key reads as 0 through the three-argument getInt.
        return getInt(id, MMKV.MULTI_PROCESS_MODE, p_KEY);
    }
    public static int getIntMP(String id, String p_KEY, int defaultValue) {
        return getInt(id, MMKV.MULTI_PROCESS_MODE, p_KEY, defaultValue);
    }

    //boolean
    public static boolean putBooleanMP(String id, String p_KEY, boolean data) {
        return putBoolean(id, MMKV.MULTI_PROCESS_MODE, p_KEY, data);
    }

    public static boolean getBooleanMP(String id, String p_KEY, boolean defaultValue) {
        return getBoolean(id, MMKV.MULTI_PROCESS_MODE, p_KEY, defaultValue);
    }

    //long
    public static boolean putLongMP(String id, String p_KEY,long value){
        return putLong(id,MMKV.MULTI_PROCESS_MODE,p_KEY, value);
    }

    public static long getLongMP(String id, String p_KEY){
        // Like getLong, this has no default-value parameter and returns whatever decodeLong gives
        // for a missing key.
        return getLong(id,MMKV.MULTI_PROCESS_MODE,p_KEY);
    }

    //String
    public static String getStringMP(String id,String p_KEY){
        // Goes through getString, so a missing key in the multi-process store also reads as "".
        return getString(id,MMKV.MULTI_PROCESS_MODE,p_KEY);
    }

    public static boolean setStringMP(String id, String p_KEY, String value){
        return setString(id,MMKV.MULTI_PROCESS_MODE,p_KEY,value);
    }

    public static void removeKeyMP(String id, String p_KEY){
        removeKey(id,MMKV.MULTI_PROCESS_MODE,p_KEY);
    }


    //json
    public static <T>  void  putObjectGsonMP(String id, String key,T obj){
        putObjectGson(id,MMKV.MULTI_PROCESS_MODE,key,obj);
    }
    //get
    public static <T>T getObjectGsonMP(String id, String key,Class<T> clazz){
        // Reads back what putObjectGsonMP stored under the same id and key, returning null when
        // the stored string is missing or empty.
        return getObjectGson(id,MMKV.MULTI_PROCESS_MODE,key,clazz);
    }

    public static <T> boolean saveDataMP(String id,String key, T t){
        return saveData(id,MMKV.MULTI_PROCESS_MODE,key,t);
    }

    public static <T> T getDataMP(String id, String p_KEY,Class<T> clazz) {
        // Pairs with saveDataMP; as in getData, a read or parse failure is printed and gives null.
        return getData(id,MMKV.MULTI_PROCESS_MODE,p_KEY,clazz);
    }

    public static <T> List<T> getArrayDataMP(String id, String p_KEY,Class<T> clazz) {
        return getArrayData(id,MMKV.MULTI_PROCESS_MODE,p_KEY,clazz);
    }


}
