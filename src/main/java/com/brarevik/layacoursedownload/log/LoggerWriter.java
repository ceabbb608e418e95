/*
 * Static front for logging that forwards each call to one replaceable Logger, starting with a
 * DefaultLogger that discards output. Single-argument overloads send the NATIVE tag, while the
 * others pass the caller's tag through. The int level constants copy android.util.Log levels. The
 * string constants are tags padded to a common width.
 */
package com.brarevik.layacoursedownload.log;

import android.util.Log;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Logger
 */
public class LoggerWriter {

    //调试级别 VERBOSE < DEBUG < INFO < WARN < ERROR
    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;

    //字符缩进,保持log的整洁
    public static final String NET = " net  ";

    public static final String BUS = " bus  ";
    public static final String H5 = "  h5  ";

    public static final String NATIVE = "native";

    public static final String AGORA = "agora ";

    public static final String TXCLOUD = "txcloud ";

    public static final String COURSE = "course";

    /**
     * Shared by every caller in the process, and only setLogger replaces it.
     */
    private static Logger logger = new DefaultLogger();



    /**
     * A null argument is ignored and the current logger kept, so logger is never null.
     */
    public static void setLogger(@Nullable Logger log){
        if(log!=null){
            logger = log;
        }
    }



    /**
     * d(调试)
     */
    public static void d(String msg) {
        logger.d(NATIVE,msg);
    }

    public static void d(String tag, String msg) {
        logger.d(tag, msg);
    }


    /**
     * e(错误)
     *
     * @param msg 日志正文
     */
    public static void e(String msg) {
        logger.e(NATIVE,msg);
    }

    public static void e(String tag, String msg) {
        logger.e(tag, msg);
    }



    /**
     * i(信息)
     */
    public static void i(String msg) {
        logger.i(NATIVE,msg);
    }

    public static void i(String tag, String msg) {
        logger.i(tag, msg);
    }


    /**
     * iJson
     */

    public static void iJson(String msg, String json, JSONObject jsonObject) {
        // The first parameter, named msg, is passed in the tag position of Logger.iJson.
        logger.iJson(msg, json, jsonObject);
    }

    public static void iJson(String tag,String msg, String json) {
        logger.iJson(tag,msg, json);
    }



    /**
     * w(警告)
     */
    public static void w(String msg) {
        logger.w(NATIVE,msg);
    }

    public static void w(String tag, String msg) {
        logger.w(tag, msg);
    }



    /**
     * e(错误)
     */
    public static void e(String tag, String msg, Throwable mThrowable) {
        logger.e(tag, msg, mThrowable);
    }



    /**
     * w(警告)
     */
    public static void w(String tag, String msg, Throwable mThrowable) {
        logger.w(tag, msg, mThrowable);
    }


}
