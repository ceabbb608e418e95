/*
 * Sends the sendRecordDataToLaya command. Its args always carry type playRecord plus an action
 * word that selects the step: start, reset, sendData or unLock. Each method builds a fresh LayaCmd
 * through createRecordCmd and sends it at once, so nothing is shared between calls.
 */
package com.brarevik.layabox.command.sender;

import com.google.gson.JsonObject;
import com.brarevik.layabox.utils.GsonObject;

/**
 * 发送录课指令集合
 */
public class RecordCourseCmdGroup {

    public static void reset() {
        createRecordCmd()
                .add("args", GsonObject.create()
                        .addProperty("type", "playRecord")
                        .addProperty("action","reset")
                        .get()
                ).send();
    }

    /**
     * The record is nested under args.data, giving
     * {"cmd":"sendRecordDataToLaya","args":{"type":"playRecord","action":"sendData","data":{...}}}.
     */
    public static void sendData(JsonObject recordJson) {
        createRecordCmd()
                .add("args", GsonObject.create()
                        .addProperty("type", "playRecord")
                        .addProperty("action","sendData")
                        .add("data",recordJson)
                        .get()
                ).send();
    }

    public static void start() {
        createRecordCmd().add("args", GsonObject.create()
                .addProperty("type", "playRecord")
                .addProperty("action","start")
                .get()
        ).send();
    }

    /**
     * Its action word, unLock, differs from the method name.
     */
    public static void playVideoError() {
        createRecordCmd().add("args", GsonObject.create()
                .addProperty("type", "playRecord")
                .addProperty("action","unLock")
                .get()
        ).send();
    }

    public static LayaCmd createRecordCmd() {
        return LayaCmd.create("sendRecordDataToLaya");
    }

}
