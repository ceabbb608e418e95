/*
 * Decodes record messages into a ParseResult of type, action and the args object.
 */
package com.brarevik.layabox.command.receive.record;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.brarevik.layabox.command.receive.BaseParserDispatcher;
import com.brarevik.layabox.log.LoggerWriter;

public class RecordParserDispatcher extends BaseParserDispatcher<String, String, JsonObject, IRecordParser> {

    @Override
    public ParseResult<String, String, JsonObject> decode(String data) {
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        JsonObject dataObj = GsonUtils.fromJson(data, JsonObject.class);
        JsonObject argsObj = com.brarevik.layabox.utils.GsonUtils.getObject(dataObj, "args");
        if (argsObj.isJsonNull()) {
            LoggerWriter.w("解析argsObj.isJsonNull:" + data);
            return null;
        }
        String argsAction = com.brarevik.layabox.utils.GsonUtils.getString(argsObj, "action");
        if (StringUtils.isEmpty(argsAction)) {
            LoggerWriter.w("解析argsAction为空:" + data);
            return null;
        }
        return new ParseResult<>(com.brarevik.layabox.utils.GsonUtils.getString(argsObj, "type"), argsAction, argsObj);
    }
}
