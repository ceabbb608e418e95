package com.i61.aicourse.inter;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.i61.webview.WebInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The object the web view exposes to the page (as "android"). The page calls
 * android.h5ToNative(json) with {"actionName":..., "actionPramas":{...}}; native answers by
 * calling the page's window.nativeToH5(json) with a message of the same shape.
 */
public abstract class CommonWebInterface {
    private static final Gson GSON = new Gson();

    private final Activity activity;
    private final WebInterface webInterface;

    public CommonWebInterface(Activity activity, WebInterface webInterface) {
        this.activity = activity;
        this.webInterface = webInterface;
    }

    public abstract void onReceiveH5Message(H5Message message);

    /**
     * Called by the page on the web view's JS thread; the message is handled on the UI thread.
     */
    @JavascriptInterface
    public void h5ToNative(String json) {
        final H5Message message = H5Message.parse(json);
        activity.runOnUiThread(() -> onReceiveH5Message(message));
    }

    public void nativeToH5(NativeMessage message) {
        if (message == null) {
            return;
        }
        final String script = "window.nativeToH5&&window.nativeToH5("
                + JSONObject.quote(GSON.toJson(message)) + ")";
        activity.runOnUiThread(() -> webInterface.evaluateJavascript(script, null));
    }

    public static class H5Message {
        public String actionName;
        public Map<String, String> actionPramas;

        /**
         * Every parameter value is kept as text (objects and arrays as their JSON). Returns null
         * when json is not a JSON object.
         */
        public static H5Message parse(String json) {
            if (json == null) {
                return null;
            }
            try {
                JSONObject object = new JSONObject(json);
                H5Message message = new H5Message();
                message.actionName = object.optString("actionName", null);
                JSONObject params = object.optJSONObject("actionPramas");
                if (params != null) {
                    message.actionPramas = new HashMap<>();
                    Iterator<String> keys = params.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = params.opt(key);
                        message.actionPramas.put(key, value == null || value == JSONObject.NULL ? null : value.toString());
                    }
                }
                return message;
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public String toString() {
            return "H5Message{actionName='" + actionName + "', actionPramas=" + actionPramas + "}";
        }
    }

    public static class NativeMessage {
        public String actionName;
        public Map<String, Object> actionPramas = new HashMap<>();

        /**
         * Empties the message so that it can be filled and sent again.
         */
        public void clear() {
            actionName = null;
            actionPramas = new HashMap<>();
        }
    }
}
