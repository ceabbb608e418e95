// Stand-in for Umeng push (com.umeng.message; the served 6.0.1 AAR fails bytecode verification on the JVM): a push message, read from its JSON form.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only these fields are parsed, while Umeng's UMessage also carries others such as ticker and
 * sound settings.
 */
public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    public String custom;
    public String url;
    public String activity;
    public String after_open;
    public Map<String, String> extra;

    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.optString("msg_id", null);
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        title = body.optString("title", null);
        text = body.optString("text", null);
        custom = body.optString("custom", null);
        url = body.optString("url", null);
        activity = body.optString("activity", null);
        after_open = body.optString("after_open", null);
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            extra = new HashMap<>();
            for (Iterator<String> keys = ex.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, ex.getString(key));
            }
        }
    }
}
