/*
 * Keeps native handlers by name and pending native callbacks by generated id. Outgoing messages
 * wait in startupMessages until onPageFinished injects the page script and flushes them; after
 * that each message goes straight to dispatchMessage, which escapes the JSON into a javascript:
 * URL loaded on the main thread. Incoming traffic arrives through handleUrl: a signal URL makes
 * native ask the page for its queue, and the fetch URL carries that queue, URL-encoded, to
 * handleMessages, which settles answers to native calls and routes calls to handlers with a
 * responder that queues the reply.
 */
package com.calvevik.lib.webkit.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Native side of the page bridge. The page's window.WebViewJavascriptBridge (injected when the
 * page has loaded) queues its messages and signals them through a "yy://" URL; native fetches the
 * queue, runs the named handlers and answers through _handleMessageFromNative.
 * A message is {"handlerName","data","callbackId"} for a call and {"responseId","responseData"}
 * for an answer.
 */
public class BridgeHelper {
    private static final String TAG = "BridgeHelper";
    static final String SCHEME = "yy://";
    static final String RETURN_DATA = SCHEME + "return/";
    /**
     * The prefixes nest, so handleUrl has to test FETCH_QUEUE before RETURN_DATA, and RETURN_DATA
     * before the bare scheme.
     */
    static final String FETCH_QUEUE = RETURN_DATA + "_fetchQueue/";
    private static final String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";
    private static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";
    /**
     * Page script, installed only once per page: it queues messages, pings native by setting a
     * hidden iframe's src to a scheme URL, on _fetchQueue sends and empties the queue through the
     * fetch URL, and fires WebViewJavascriptBridgeReady when set up.
     */
    private static final String BRIDGE_JS = "javascript:(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var queue=[],handlers={},callbacks={},uid=1,defaultHandler=null;"
            + "var frame=document.createElement('iframe');frame.style.display='none';document.documentElement.appendChild(frame);"
            + "function send(msg,cb){if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;msg.callbackId=id;}"
            + "queue.push(msg);frame.src='" + SCHEME + "__QUEUE_MESSAGE__/';}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;},"
            + "registerHandler:function(n,f){handlers[n]=f;},"
            + "callHandler:function(n,d,cb){send({handlerName:n,data:d},cb);},"
            + "send:function(d,cb){send({data:d},cb);},"
            + "_fetchQueue:function(){var s=JSON.stringify(queue);queue=[];frame.src='" + FETCH_QUEUE + "'+encodeURIComponent(s);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var c=callbacks[m.responseId];if(c){delete callbacks[m.responseId];c(m.responseData);}return;}"
            + "var reply=function(){};if(m.callbackId){var cid=m.callbackId;reply=function(d){send({responseId:cid,responseData:d});};}"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(h){h(m.data,reply);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);"
            + "})();";

    private final WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * Each entry is removed when the page's answer with that id arrives.
     */
    private final Map<String, OnBridgeCallback> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler;
    /**
     * Non-null until onPageFinished; null afterwards marks the page side as ready.
     */
    private List<JSONObject> startupMessages = new ArrayList<>();
    /**
     * Together with the timestamp, the counter keeps callback ids unique within this helper.
     */
    private long uniqueId = 0;

    public BridgeHelper(WebView webView) {
        this.webView = webView;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        if (handlerName != null) {
            messageHandlers.remove(handlerName);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void callHandler(String handlerName, String data, OnBridgeCallback callback) {
        doSend(handlerName, data, callback);
    }

    public void sendToWeb(String data, OnBridgeCallback callback) {
        doSend(null, data, callback);
    }

    private void doSend(String handlerName, String data, OnBridgeCallback callback) {
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            // A null payload is sent as an empty string.
            message.put("data", data == null ? "" : data);
            if (callback != null) {
                // e.g. native_cb_3_<millis>; the page sends it back as responseId.
                String callbackId = "native_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.e(TAG, "doSend", e);
            return;
        }
        queueMessage(message);
    }

    private void queueMessage(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        // The JSON ends up inside single quotes in a JS call, so backslashes are doubled first,
        // before the later escapes add their own, then quotes are escaped and raw line breaks,
        // including U+2028 and U+2029, which end a JS string literal, become escapes.
        String json = message.toString()
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
        loadJs(String.format(JS_HANDLE_MESSAGE, json));
    }

    private void loadJs(String js) {
        // WebView calls belong on the main thread; from other threads the load is posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl(js);
        } else {
            mainHandler.post(() -> webView.loadUrl(js));
        }
    }

    /**
     * Injects the page side and sends what was queued before the page was ready.
     */
    void onPageFinished() {
        loadJs(BRIDGE_JS);
        // Set to null before dispatching, so from now on queueMessage sends directly; a second
        // call finds null and only re-injects the script, which the page-side guard ignores if the
        // bridge already exists.
        List<JSONObject> pending = startupMessages;
        startupMessages = null;
        if (pending != null) {
            for (JSONObject message : pending) {
                dispatchMessage(message);
            }
        }
    }

    /**
     * @return true when the URL belongs to the bridge and was handled here
     */
    boolean handleUrl(String url) {
        // Any other URL is left to the WebView's normal handling.
        if (url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        if (url.startsWith(FETCH_QUEUE)) {
            // The rest after the prefix is the URL-encoded JSON array that the page's _fetchQueue
            // sent.
            handleMessages(decode(url.substring(FETCH_QUEUE.length())));
        } else if (!url.startsWith(RETURN_DATA)) {
            // A bare signal URL asks the page to hand over its queue; other return/ URLs are
            // consumed without action.
            loadJs(JS_FETCH_QUEUE);
        }
        return true;
    }

    void handleMessages(String queueJson) {
        JSONArray messages;
        try {
            messages = new JSONArray(queueJson);
        } catch (JSONException e) {
            Log.e(TAG, "bad message queue: " + queueJson, e);
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null) {
                continue;
            }
            String responseId = message.optString("responseId", "");
            // A non-empty responseId answers an earlier native call; removing the callback from
            // the map makes it run at most once.
            if (!responseId.isEmpty()) {
                OnBridgeCallback callback = responseCallbacks.remove(responseId);
                if (callback != null) {
                    callback.onCallBack(valueText(message, "responseData"));
                }
                continue;
            }
            final String callbackId = message.optString("callbackId", "");
            // Responder for this call: does nothing when the page gave no callbackId, otherwise
            // queues a response carrying the page's id.
            OnBridgeCallback responder = data -> {
                if (callbackId.isEmpty()) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data == null ? "" : data);
                } catch (JSONException e) {
                    return;
                }
                queueMessage(response);
            };
            String handlerName = message.optString("handlerName", "");
            // An empty handler name selects the default handler, which may be null.
            BridgeHandler handler = handlerName.isEmpty() ? defaultHandler : messageHandlers.get(handlerName);
            if (handler != null) {
                handler.handler(handlerName, valueText(message, "data"), responder);
            } else {
                Log.w(TAG, "no handler for " + handlerName);
            }
        }
    }

    /**
     * Returns the field as text: strings as they are, objects and arrays as JSON, and a missing
     * field or JSON null as Java null.
     */
    private static String valueText(JSONObject message, String key) {
        Object value = message.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return value.toString();
    }

    private static String decode(String text) {
        try {
            // A malformed % escape makes decode throw IllegalArgumentException; the raw text is
            // then returned instead.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
