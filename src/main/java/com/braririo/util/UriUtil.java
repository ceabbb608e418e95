/*
 * Adds or replaces query parameters on a URL string through android.net.Uri's builder, so keys and
 * values are percent-encoded as they go in. Both methods return the input unchanged when the URL
 * is null or empty.
 */
package com.braririo.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class UriUtil {

    public static String appendQueryParameters(String url, Map<String, String> params) {
        // Null or empty params return the URL exactly as given, without re-serialising it through
        // Uri.
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    /** Sets key=value in the url's query, replacing any value the key had. */
    public static String updateQueryStringParameter(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // The query is rebuilt from nothing: clearQuery drops every pair, the loop re-adds each
        // other key with all its values in order, and the target key once at its first position,
        // e.g. a=1&b=2&a=3 with key a and value 9 gives a=9&b=2.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean replaced = false;
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                if (!replaced) {
                    builder.appendQueryParameter(key, value);
                    replaced = true;
                }
            } else {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        // The key was absent from the query, so it goes at the end.
        if (!replaced) {
            builder.appendQueryParameter(key, value);
        }
        return builder.build().toString();
    }
}
