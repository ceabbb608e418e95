/*
 * String keys and integer codes for reading server replies and reporting request failures. A reply
 * counts as successful when its code is 0. The negative codes sort client-side failures into IO,
 * server, timeout, parsing, unknown and client kinds, apart from the server's need-login code.
 */
package com.calvevik.aicourse.sdk.network;

public class NetworkConstants {
    /**
     * 网络正常返回时数据结构的常量字段
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_VALUE = "value";

    public static final String KEY_RESULT_CODE = "resultCode";
    public static final String KEY_MESSAGE = "message";
    /**
     * 网络正常返回时成功的常量code
     */
    public static final int RESPONSE_SUCCESS_CODE = 0;

    //网络请求IO异常错误码
    public static final int NETWORK_ERROR_CODE = -100090;
    //服务端异常错误码
    public static final int SERVER_ERROR_CODE = -100091;
    //请求超时异常错误码
    public static final int TIMEOUT_ERROR_CODE = -100092;
    //解释或转换异常错误码
    public static final int PARSER_ERROR_CODE = -100093;
    //未知请求错误异常错误码
    public static final int UNKNOWN_ERROR_CODE = -100094;
    //客户端异常错误码
    public static final int CLIENT_ERROR_CODE = -100095;
    //服务端返回需要登陆
    public static final int NEED_LOGIN_CODE = -7;
}
