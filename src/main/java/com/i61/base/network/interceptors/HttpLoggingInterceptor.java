/*
 * OkHttp interceptor that writes each exchange line by line at the chosen level. BASIC gives
 * request and status lines, HEADERS adds headers, and BODY adds text bodies up to 64 KiB. Each
 * line goes to Logger.log and is also collected into one text, which Logger.uploadLog receives
 * once per request, even when the call fails. NONE skips all of this and passes the request
 * straight on.
 */
package com.i61.base.network.interceptors;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request and its response at the chosen level. Every line goes to Logger.log; the whole
 * exchange goes once to Logger.uploadLog, for the app's log file.
 */
public class HttpLoggingInterceptor implements Interceptor {
    /**
     * 64 KiB limit for logged bodies: request bodies above it are skipped, and response bodies are
     * cut to it.
     */
    private static final long MAX_BODY = 64 * 1024;

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    public interface Logger {
        void log(String message);

        void uploadLog(String url, String message);
    }

    private final Logger logger;
    /**
     * Volatile so a level set on another thread is seen by the next request.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level == null ? Level.NONE : level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The level is read once, so a change made mid-request cannot mix two levels in one log.
        Level level = this.level;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level == Level.HEADERS || level == Level.BODY;
        boolean bodies = level == Level.BODY;
        StringBuilder all = new StringBuilder();

        line(all, "--> " + request.method() + " " + request.url());
        if (headers) {
            headers(all, request.headers());
        }
        RequestBody requestBody = request.body();
        if (bodies && requestBody != null && isText(requestBody.contentType())
                && requestBody.contentLength() <= MAX_BODY) {
            Buffer buffer = new Buffer();
            // Writes the body into a separate buffer, so the request itself is still sent
            // unchanged.
            requestBody.writeTo(buffer);
            line(all, buffer.readString(charset(requestBody.contentType())));
        }
        line(all, "--> END " + request.method());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            line(all, "<-- HTTP FAILED: " + e);
            // On an IOException, the partial log is uploaded before the exception is rethrown, so
            // failed calls are still recorded.
            logger.uploadLog(request.url().toString(), all.toString());
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        line(all, "<-- " + response.code() + " " + response.message() + " " + response.request().url()
                + " (" + tookMs + "ms)");
        if (headers) {
            headers(all, response.headers());
        }
        ResponseBody responseBody = response.body();
        if (bodies && responseBody != null && isText(responseBody.contentType())) {
            // peekBody copies up to MAX_BODY bytes and leaves the real body unread for the caller.
            line(all, response.peekBody(MAX_BODY).string());
        }
        line(all, "<-- END HTTP");
        logger.uploadLog(request.url().toString(), all.toString());
        return response;
    }

    /**
     * Every line goes to both sinks: straight to log, and into the text later passed to uploadLog.
     */
    private void line(StringBuilder all, String line) {
        logger.log(line);
        all.append(line).append('\n');
    }

    private void headers(StringBuilder all, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            line(all, headers.name(i) + ": " + headers.value(i));
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        // For example, "application/json; charset=utf-8" counts as text through its json subtype,
        // while "image/png" or "multipart/form-data" do not, so those bodies are not logged.
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }

    private static Charset charset(MediaType type) {
        Charset charset = type == null ? null : type.charset();
        // Falls back to UTF-8 when the content type names no charset.
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }
}
