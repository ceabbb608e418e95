/*
 * Declares the parser contract for record messages, typed as type, action and the raw args
 * JsonObject.
 */
package com.brarevik.layabox.command.receive.record;

import com.google.gson.JsonObject;
import com.brarevik.layabox.command.receive.IParser;

public interface IRecordParser extends IParser<String, String, JsonObject> {
    void parse(String type, String action, JsonObject data);
}
