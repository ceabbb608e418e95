/*
 * Parcelable carrier of a target activity name and a string parameter map. writeToParcel writes
 * the name and then the map as one JSON string. The Parcel constructor reads the two strings back
 * in that same order and rebuilds the entries into a new HashMap. So a null map written out comes
 * back as an empty map, not null.
 */
package com.i61.base.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RouterBean implements Parcelable {

    private String targetActivity;
    private Map<String, String> params;

    public RouterBean() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.targetActivity);
        if (this.params != null) {
            String jsonString = JSON.toJSONString(this.params);
            dest.writeString(jsonString);

        } else {
            // Writing a placeholder string keeps two strings in the parcel, so the reader's second
            // readString still lines up.
            dest.writeString("");
        }
    }

    public RouterBean(Parcel source) {
        this.targetActivity = source.readString();
        // The map is created before anything is read, so getParams is non-null after unparceling
        // even when no params were written.
        this.params = new HashMap<>();
        String jsonString = source.readString();
        // An empty map was written as "{}", which is not empty, so it is parsed and yields no
        // entries; each value is read back through getString.
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject jsonObject = JSON.parseObject(jsonString);
            Iterator<String> iter = jsonObject.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = jsonObject.getString(key);
                this.params.put(key, value);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to recreate beans from a parcel, and it delegates to the Parcel
     * constructor.
     */
    public static final Creator<RouterBean> CREATOR = new Creator<RouterBean>() {
        @Override
        public RouterBean createFromParcel(Parcel source) {
            return new RouterBean(source);
        }

        @Override
        public RouterBean[] newArray(int size) {
            return new RouterBean[size];
        }
    };

    public Map<String, String> getParams() {
        return params;
    }

    public String getTargetActivity() {
        return targetActivity;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setTargetActivity(String targetActivity) {
        this.targetActivity = targetActivity;
    }

}
