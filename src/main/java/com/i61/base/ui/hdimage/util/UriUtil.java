/*
 * Forwards both query-string edits unchanged to the same-named methods of
 * com.braririo.util.UriUtil. It turns a File into a file-scheme Uri with Uri.fromFile, not into a
 * content uri.
 */
package com.i61.base.ui.hdimage.util;

import android.net.Uri;

import java.io.File;
import java.util.Map;

/**
 * Uri helpers: query parameters of page URLs, and file uris.
 */
public class UriUtil {

    public static String appendQueryParameters(String url, Map<String, String> params) {
        return com.braririo.util.UriUtil.appendQueryParameters(url, params);
    }

    public static String updateQueryStringParameter(String url, String key, String value) {
        return com.braririo.util.UriUtil.updateQueryStringParameter(url, key, value);
    }

    public static Uri getUriForFile(File file) {
        return Uri.fromFile(file);
    }
}
