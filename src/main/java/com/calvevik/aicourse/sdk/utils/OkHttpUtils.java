/*
 * Reads a whole OkHttp response body as a string and decodes it with the charset from its content
 * type, or UTF-8 if there is none or it is unsupported. A null body yields an empty string.
 */
package com.calvevik.aicourse.sdk.utils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class OkHttpUtils {

    public static String getResponseJsonStr(ResponseBody body) {

        if (body == null) {
            return "";
        }
        Charset charset = StandardCharsets.UTF_8;
        BufferedSource source = body.source();
        try {
            // Buffers the full body into memory; a read IOException is ignored, so whatever was
            // buffered so far is decoded.
            source.request(Long.MAX_VALUE);
        } catch (IOException ignored) {
        }
        Buffer buffer = source.buffer();
        MediaType contentType = body.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(charset);
            } catch (UnsupportedCharsetException e) {
            }
        }
        // Reading from a clone leaves the source buffer intact, so the same body can still be
        // consumed afterwards.
        return buffer.clone().readString(charset);
    }
}
