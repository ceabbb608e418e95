/*
 * Bridges native Java code and the Laya/H5 scripts. Subclass instances register themselves by
 * class name in a shared static map. dispatch wraps a command and its data in JSON and returns it
 * to the registered instance's JS callback. nativeCallJSB64 Base64-encodes a message and runs it
 * as JS on the UI thread, but only after setCallJSEnable(true). callJsEvent goes the other way: it
 * logs an incoming Laya command and republishes it on RxBus.
 */
package com.brarevik.layabox.js;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.JsonObject;
import com.brarevik.layabox.enums.BusKey;
import com.brarevik.layabox.enums.LayaCallEnum;
import com.brarevik.layabox.log.LoggerWriter;
import com.brarevik.layabox.utils.SecurityUtils;
import com.brarevik.rx.rxbus.RxBus;

import java.util.HashMap;

import eldetia.game.browser.ConchJNI;
import eldetia.game.browser.ExportJavaFunction;

/**
 * H5对外提供接口
 *
 * H5中统一调用 callJo.nativeCallAPI(JSON.stringify(s), this.callBack);
 *
 * H5调用,接收参数时callBack之后,cmds为调用的具体命令。
 * callBack = function (data) {
 *      cmds = data["cmd"];
 *      args = cmds.split('.');
 *      api = args[0]
 *      method = args[1]
 *      jsData = data["data"]
 * }
 */
public abstract class JSInterface {

    /**
     * Every dispatch targets this JS function name, whichever command is sent.
     */
    public static final String DEFAULT_CALL_BACK = "callBack";

    //默认为false
    private static boolean jsEnable = false;

    /**
     * key:api的类名  value:api实例
     */
    public static HashMap<String, JSInterface> _apiMap= new HashMap<String, JSInterface>();

    /**
     * Runs before the subclass constructor body. A second instance of the same subclass first
     * calls destory() on the old one and then takes its place, so at most one instance per class
     * name stays registered.
     */
    public JSInterface(){
        String className = this.getClass().getName();
        if (_apiMap.containsKey(className)) {
            JSInterface.class.cast(_apiMap.get(className)).destory();
        }
        _apiMap.put(this.getClass().getName(), this);
    }

    /**
     * 子类销毁方法
     */
    public abstract void destory();

    /**
     * 设置是否允许向js发送消息
     * @param isEnable
     */
    public static void setCallJSEnable(boolean isEnable) {
        // Static, so one switch covers every subclass. It starts false, and messages sent before
        // it is enabled are dropped.
        jsEnable = isEnable;
    }

    /**
     * 调用Js接口发送命令
     * @param cmd 命令
     * @param args 参数
     */
    public void sendCommand(String cmd, JsonObject args)
    {
        //以当前类名作为api标识分发命令
        dispatch(this.getClass().getName(), cmd, args);
    }

    /**
     * H5传递参数给java时的返回
     */
    public void callBack()
    {
        // Sends an empty data object under the command "callBack" through this instance's own
        // registry entry.
        JsonObject obj = new JsonObject();
        sendCommand("callBack", obj);
    }


    /**
     * 通用API
     */

    /**
     * js版cordova 接口调用
     *
     * @param apiName 功能模块名
     * @param cmd  功能命令名
     * @param data 参数 json
     */
    public static void dispatch(String apiName,String cmd,JsonObject data) {
        //手机端 API 标识名
        JsonObject obj = new JsonObject();
        // The envelope is {"cmd": cmd, "data": data}; the JS side splits cmd on '.' to find the
        // api and the method.
        obj.addProperty("cmd", cmd);
        obj.add("data", data);

        //调用JS方法，data为json格式数据
        ExportJavaFunction.CallBackToJS(_apiMap.get(apiName), DEFAULT_CALL_BACK, obj.toString());
    }

    /**
     * java调用callbackJS
     * 此方法用于java给js发送消息
     * 数据均采用base64进行编码
     * @param msg 需要对h5进行操作的数据
     */
    public static void nativeCallJSB64(String msg) {
        // The one-argument form always logs the outgoing message.
        nativeCallJSB64(msg, true);
    }

    public static void nativaCallJSActionCommon(String action) {
        JsonObject obj = new JsonObject();
        // For example, action "close" sends {"action":"close"} through the Base64 path.
        obj.addProperty("action", action);
        nativeCallJSB64(obj.toString());
    }

    public static void nativeCallJSB64(String msg, boolean isLog) {
        // When disabled, the message is not queued: only a warning is logged, with sensitive
        // fields filtered.
        if (jsEnable) {
            // Deferred to the UI thread, so the script runs after this call returns.
            ViewUtils.runOnUiThread(() -> _nativeCallJSB64(msg, isLog));
        } else {
            String logMsg = msg != null && SecurityUtils.isSensitiveDataField(msg) ? SecurityUtils.filter(msg) : msg;
            LoggerWriter.w("js未可用,事件未发送:" + logMsg);
        }

    }

    private static void _nativeCallJSB64(String msg, boolean isLog) {
        if (isLog) {
            if (SecurityUtils.isSensitiveDataField(msg)) {
                LoggerWriter.i(String.format("发送H5消息: %s", SecurityUtils.filter(msg)));
            } else {
                LoggerWriter.i(String.format("发送H5消息: %s", msg));
            }
        }
        //注意此处,base64编码解码处理有换行需求
        ConchJNI.RunJS("karen.native.nativeCallJSB64('" + new String(EncodeUtils.base64Encode(msg)) +"')");
    }

    /**
     * Runs immediately on the calling thread and skips the jsEnable check, logging only the action
     * and not the message.
     */
    public static void nativeNetCallJSB64(String msg,String action) {
        LoggerWriter.i(String.format("js.laya.send nativeNet: %s", action));
        //注意此处,base64编码解码处理有换行需求
        ConchJNI.RunJS("karen.native.nativeCallJSB64('" + new String(EncodeUtils.base64Encode(msg)) +"')");
    }


    /*
     *用于laya调用jsb绑定自己的事件,由公共接口分发。
     * @param cmd
     * @param params
     */
    public static void callJsEvent(final LayaCallEnum cmd, String params) {
        // Empty parameters and playback-record payloads are logged at debug level as plain text;
        // all other parameters are logged at info level as JSON, filtered first when they hold
        // sensitive fields.
        if (StringUtils.isEmpty(params) || params.indexOf("playbackRecord") >= 0) {
            LoggerWriter.d(String.format("js.laya.rec---> %s params: %s", cmd.getName(), params == null ? "" : params));
        } else {
            if (SecurityUtils.isSensitiveDataField(params)) {
                LoggerWriter.iJson(String.format("COURSE js.laya.rec: %s -> ", cmd.getName()), SecurityUtils.filter(params));
            } else {
                LoggerWriter.iJson(String.format("COURSE js.laya.rec: %s -> ", cmd.getName()), params);
            }
        }
        // Subscribers to LAYA_JS_CALL_KEY receive the command together with its raw, unfiltered
        // params.
        RxBus.getDefault().post(new LayaReceive(cmd, params), BusKey.LAYA_JS_CALL_KEY);
    }

    /**
     * 设置laya页面尺寸
     * @param width
     * @param height
     */
    public static void setLayaSize(int width, int height) {
        // The ints are concatenated straight into the script, so setLayaSize(1280, 720) runs
        // Laya.stage.setScreenSize(1280, 720).
        ConchJNI.RunJS("Laya.stage.setScreenSize(" + width + ", " + height + ")");
    }

    /**
     * 设置访问地址
     * @param url 访问的地址
     */
    public static void setHref(String url) {
        // The url is inserted unescaped into a single-quoted literal, so it must not contain a
        // single quote.
        ConchJNI.RunJS("window.location.setHref('" + url +"')");
    }

    /**
     * 重新加载h5
     */
    public static void reload(){
        ConchJNI.RunJS("window.location.reload(true)");
    }

    /**
     * 加载url路径
     * @param url
     */
    public static void loadUrl(String url) {
        // Sets the address first and then forces a reload, so the page loads the new url rather
        // than the current one.
        ConchJNI.RunJS("window.location.setHref('" + url + "')");
        ConchJNI.RunJS("window.location.reload(true)");
    }
}
