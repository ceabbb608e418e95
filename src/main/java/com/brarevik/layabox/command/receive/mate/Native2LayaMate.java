/*
 * Sends mate messages from native code to the Laya side. send builds a JSON command {"action":
 * action, "args": <Args serialized by Gson>} and hands it to Call.callLaya.
 */
package com.brarevik.layabox.command.receive.mate;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.brarevik.layabox.command.sender.Call;
import com.brarevik.layabox.log.LoggerWriter;
import com.brarevik.layabox.utils.GsonObject;

import java.util.List;

public class Native2LayaMate {
    private static final String TAG = "Native2LayaMate";
    private GsonObject mCommand = new GsonObject();

    /**
     * Uses a fresh instance for each call, so nothing in mCommand is shared between sends. Any
     * error while building or sending is logged and not rethrown.
     */
    public static void send(String action, Args args) {
        try {
            Call.callLaya(new Native2LayaMate()
                    .mCommand.addProperty("action", action)
                    .add("args", GsonUtils.getGson().toJsonTree(args))
                    .get());
        } catch (Throwable e) {
            LoggerWriter.e("Native2LayaMate:发射mate时发生错误", e);
        }
    }

    /**
     * Describes the args payload of an outgoing mate. origin defaults to "native" and mainType to
     * 2, and only minorType is required by the constructor. Each setter returns this for chaining,
     * for example new Args("x").setData(obj).setBrocast(1).
     */
    @Keep
    public static class Args {
        private String origin = "native";
        @Nullable
        private Integer brocast;
        @Nullable
        private Object[] brocastList;
        private int mainType = 2;
        private String minorType;
        @Nullable
        private List<Object[]> saveServerData;
        @Nullable
        private JsonObject data;

        public Args(String minorType) {
            this.minorType = minorType;
        }

        public Args setBrocast(Integer brocast) {
            this.brocast = brocast;
            return this;
        }

        public Args setBrocastList(Object[] brocastList) {
            this.brocastList = brocastList;
            return this;
        }

        public Args setData(JsonObject data) {
            this.data = data;
            return this;
        }

        public Args setMainType(int mainType) {
            this.mainType = mainType;
            return this;
        }

        public Args setMinorType(String minorType) {
            this.minorType = minorType;
            return this;
        }

        public Args setOrigin(String origin) {
            this.origin = origin;
            return this;
        }

        public Args setSaveServerData(List<Object[]> saveServerData) {
            this.saveServerData = saveServerData;
            return this;
        }
    }
}
