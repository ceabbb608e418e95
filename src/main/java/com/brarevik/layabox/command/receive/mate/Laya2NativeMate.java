/*
 * Maps a mate message from the Laya side. The message comes either wrapped as {action, args} or as
 * a bare args object {mainType, minorType, data}. parseData reads the wrapped form and
 * parseDataArg the bare one. Args.parerData converts the data element into a caller-chosen bean
 * class.
 */
package com.brarevik.layabox.command.receive.mate;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.brarevik.layabox.log.LoggerWriter;

@Keep
public class Laya2NativeMate {
    private String action;
    private Args args;

public static Laya2NativeMate parseData(String json) {
    return GsonUtils.fromJson(json, Laya2NativeMate.class);
  }

  public static Args parseDataArg(String json) {
    return GsonUtils.fromJson(json, Args.class);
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

    @Override
    public String toString() {
        return "Laya2NativeMate{" +
                "action='" + action + '\'' +
                ", args=" + args +
                '}';
    }

    @Keep
    public static class Args {
        /**
         * Stays 0 when the JSON has no mainType, because the field is a primitive int.
         */
        private int mainType;
        private String minorType;
        private JsonElement data;

        /**
         * Parses data's JSON text into classOfT. Any failure is logged and gives null, and a
         * missing data field throws inside the try, so it also gives null.
         */
        @Nullable
        public <T> T parerData(Class<T> classOfT) {
            try {
                return GsonUtils.fromJson(data.toString(), classOfT);
            } catch (Throwable e) {
                LoggerWriter.e("parerData error", e);
            }
            return null;

        }

        public JsonElement getData() {
            return data;
        }

        public int getMainType() {
            return mainType;
        }

        public String getMinorType() {
            return minorType;
        }


        public void setData(JsonElement data) {
            this.data = data;
        }

        public void setMainType(int mainType) {
            this.mainType = mainType;
        }

        public void setMinorType(String minorType) {
            this.minorType = minorType;
        }

        @Override
        public String toString() {
            return "Args{" +
                    "mainType=" + mainType +
                    ", minorType='" + minorType + '\'' +
                    ", data=" + data +
                    '}';
        }
    }
}
