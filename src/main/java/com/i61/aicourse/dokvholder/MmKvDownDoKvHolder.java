/*
 * Stores download-module records as Gson JSON strings in a dedicated MMKV instance, implementing
 * IDoKVHolder. serialize and deserialize handle the JSON conversion, and remove and clear delete
 * entries.
 */
package com.i61.aicourse.dokvholder;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.brarevik.layacoursedownload.dokv.IDoKVHolder;
import com.tencent.mmkv.MMKV;

public class MmKvDownDoKvHolder implements IDoKVHolder {

    private MMKV mMmKv;
    private Gson mGson;

    public MmKvDownDoKvHolder(Context context) {
        // MMKV.initialize must run before mmkvWithID can open the store; here it runs on every
        // construction.
        MMKV.initialize(context);
        mMmKv = MMKV.mmkvWithID("id_download",MMKV.SINGLE_PROCESS_MODE);
        mGson = GsonUtils.getGson();
    }

    @Override
    public <T> T deserialize(String key, Class<T> classOfT) {
        // A missing key decodes to the empty-string default. The next check turns that into a null
        // return instead of passing an empty string to Gson.
        String json = mMmKv.decodeString(key, "");
        if(!TextUtils.isEmpty(json)){
           return mGson.fromJson(json, classOfT);
        }else{
            return null;
        }

    }

    @Override
    public String serialize(String key, Object object) {
        // The key is overwritten with the whole JSON text each time, and that same text is
        // returned to the caller.
        String json = mGson.toJson(object);
        mMmKv.putString(key,json);
        return json;
    }

    @Override
    public void clear() {
        mMmKv.clear();
    }

    @Override
    public void remove(String key) {
        mMmKv.remove(key);
    }
}
