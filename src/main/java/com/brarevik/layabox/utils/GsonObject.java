/*
 * Builds a Gson JsonObject through chained calls. Each add method puts a key into the single
 * wrapped object and returns this. get returns that same object, so later adds still change it.
 */
package com.brarevik.layabox.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Chainable builder around a Gson JsonObject.
 */
public class GsonObject {

    private final JsonObject mObject = new JsonObject();

    public static GsonObject create() {
        return new GsonObject();
    }

    public GsonObject addProperty(String key, String value) {
        // Adding a key that already exists replaces its value.
        mObject.addProperty(key, value);
        return this;
    }

    public GsonObject addProperty(String key, Number value) {
        mObject.addProperty(key, value);
        return this;
    }

    public GsonObject addProperty(String key, Boolean value) {
        mObject.addProperty(key, value);
        return this;
    }

    public GsonObject add(String key, JsonElement element) {
        mObject.add(key, element);
        return this;
    }

    public JsonObject get() {
        return mObject;
    }
}
