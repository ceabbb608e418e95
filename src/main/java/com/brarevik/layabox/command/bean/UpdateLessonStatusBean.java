/*
 * Holds the params of the Laya updateLessonStatus call; the class has no setters or constructor
 * that fill the fields, so they are read only through the getters.
 */
package com.brarevik.layabox.command.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Params of the Laya "updateLessonStatus" call.
 */
public class UpdateLessonStatusBean {
    private List<Integer> page;
    private List<Integer> subject;
    /**
     * These three are kept as raw Gson JSON trees, so their keys are not typed in this class.
     */
    private JsonObject currBChannel;
    private JsonObject brushStatus;
    private JsonObject otherSetting;

    public List<Integer> getPage() {
        return page;
    }

    public List<Integer> getSubject() {
        return subject;
    }

    public JsonObject getCurrBChannel() {
        return currBChannel;
    }

    public JsonObject getBrushStatus() {
        return brushStatus;
    }

    public JsonObject getOtherSetting() {
        return otherSetting;
    }
}
