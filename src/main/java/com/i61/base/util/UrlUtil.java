/*
 * Static helpers for URL strings: joining a base and a path with a single slash between them,
 * adding an http scheme when none is present, and reading a resource's size through a HEAD
 * request.
 */
package com.i61.base.util;

import android.text.TextUtils;

import com.braririo.log.LogUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class UrlUtil {

    public static String getFormatUrl(String baseUrl, String path) {
        // With either part null or empty, the parts are joined as they are, and String.format
        // writes a null as "null", so (null, "a") gives "nulla".
        if(TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(path)) {
            return String.format("%1$s%2$s", baseUrl, path);
        }
        if(baseUrl.endsWith("/") && path.startsWith("/")) {
            return new StringBuilder(baseUrl).deleteCharAt(baseUrl.length() - 1).append(path).toString();
        } else if(!baseUrl.endsWith("/") && !path.startsWith("/")) {
            return baseUrl + "/" + path;
        } else {
            return String.format("%1$s%2$s", baseUrl, path);
        }
    }

    /***
     * 原样返回url
     */
    public static String getCanonicalUrl(String url) {
        return url;
    }

    /***
     * 给url加上默认协议名
     */
    public static String getProtocolUrl(String url) {
        if(url == null) {
            return "";
        }

        if(url.matches("^http(s)?://.+")) {
            return url;
        }

        return "http://" + url;
    }

    public static long getUrlContentLength(String strUrl) {
        // Stays -1 for an empty URL, a non-HTTP connection, any exception, or a response without a
        // known length.
        long result = -1;
        if (!StringUtils.isEmpty(strUrl)) {
            try {
                URL url = new URL(strUrl);
                URLConnection urlConnection = url.openConnection();
                if (urlConnection instanceof HttpURLConnection) {
                    ((HttpURLConnection) urlConnection).setRequestMethod("HEAD");
                    // getContentLength sends the request and returns an int.
                    result = ((HttpURLConnection) urlConnection).getContentLength();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log("getUrlContentLength: " + e.getMessage());
            }
        }

        return result;
    }
}
