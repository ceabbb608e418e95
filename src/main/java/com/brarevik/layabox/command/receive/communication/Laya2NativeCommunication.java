/*
 * Maps a JSON message from the Laya side shaped as an action plus an args object, where args holds
 * act, type and a free-form data object. Callers start with parseData and then read getArgs. In
 * Args, getAct and getType first use their own field and, when it is empty, look up the same key
 * inside data. parerData converts data into any bean class.
 */
package com.brarevik.layabox.command.receive.communication;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.brarevik.layabox.log.LoggerWriter;

@Keep
public class Laya2NativeCommunication {
    private String action;

    private Args args;

    public static Laya2NativeCommunication parseData(String json) {
        return GsonUtils.fromJson(json, Laya2NativeCommunication.class);
    }

    public String getAction() {
        return action;
    }

    public Args getArgs() {
        return args;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setArgs(Args args) {
        this.args = args;
    }

    @Keep
    public static class Args {
        @Nullable
        private String act;//指令动作
        @Nullable
        private String type;
        @Nullable
        private JsonObject data;

        /**
         * Returns "" when data is absent, so getAct and getType never look inside a null object.
         */
        private String getDataParams(String key) {
            if (data != null) {
                return com.brarevik.layabox.utils.GsonUtils.getString(data, key);
            }
            return "";
        }

        /**
         * Caches a non-empty value found in data into act. For example, args
         * {"data":{"act":"open"}} returns "open", and a later setData then has no effect on the
         * result.
         */
        public String getAct() {
            if (!StringUtils.isEmpty(act)) {
                return act;
            }
            act = getDataParams("act");
            return act;
        }

        public String getType() {
            if (!StringUtils.isEmpty(type)) {
                return type;
            }
            type = getDataParams("type");
            return type;
        }

        /**
         * Round-trips data through JSON text into classOfT. Any failure is logged and gives null.
         */
        @Nullable
        public <T> T parerData(Class<T> classOfT) {
            try {
                return GsonUtils.fromJson(GsonUtils.toJson(data), classOfT);
            } catch (Throwable e) {
                LoggerWriter.e("parerData error", e);
            }
            return null;
        }


        @Nullable
        public JsonObject getData() {
            return data;
        }

        public void setAct(@Nullable String act) {
            this.act = act;
        }

        public void setData(@Nullable JsonObject data) {
            this.data = data;
        }

        public void setType(@Nullable String type) {
            this.type = type;
        }
    }


}
