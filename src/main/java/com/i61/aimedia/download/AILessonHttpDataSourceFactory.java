/*
 * Supplies ExoPlayer with HTTP data sources that behave like DefaultHttpDataSource but log the
 * request URI and error message under the "aimedia" tag when opening a connection fails, then
 * rethrow. Every constructor funnels into the five-argument one, which stores the user agent,
 * optional transfer listener, timeouts and redirect flag. createDataSourceInternal is called by
 * the base factory with its default request properties and builds a fresh source from those stored
 * values on each call.
 */
package com.i61.aimedia.download;

import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;

public final class AILessonHttpDataSourceFactory extends HttpDataSource.BaseFactory {

    private final String userAgent;
    private final
    @Nullable
    TransferListener listener;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;


    public AILessonHttpDataSourceFactory(String userAgent) {
        this(userAgent, null);
    }

    public AILessonHttpDataSourceFactory(String userAgent, @Nullable TransferListener listener) {
        // Defaults are DefaultHttpDataSource's 8000 ms connect and read timeouts, with cross-protocol
        // redirects off, so an http to https redirect is not followed.
        this(userAgent, listener, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, false);
    }


    @Override
    public DefaultHttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties requestProperties) {
        // An anonymous subclass wraps only open; reads, close and response headers keep
        // DefaultHttpDataSource behaviour.
        DefaultHttpDataSource defaultHttpDataSource = new DefaultHttpDataSource(userAgent, connectTimeoutMillis, readTimeoutMillis, allowCrossProtocolRedirects, requestProperties) {
            @Override
            public long open(DataSpec dataSpec) throws HttpDataSourceException {
                try {
                    return super.open(dataSpec);
                } catch (HttpDataSourceException e) {
                    // The null check on dataSpec keeps this log line from throwing inside the
                    // catch and hiding the original exception.
                    LogUtil.log("aimedia", "HttpDataSourceException Uri: " + (dataSpec == null ? null : dataSpec.uri));
                    LogUtil.log("aimedia", "HttpDataSourceException message: " + e.getMessage());
                    // Rethrowing keeps the failure visible to the player or downloader, so logging
                    // never swallows the error.
                    throw e;
                }
            }
        };
        // The listener is attached to each source created; when none was given, nothing is added.
        if (listener != null) {
            defaultHttpDataSource.addTransferListener(listener);
        }
        return defaultHttpDataSource;
    }

    public AILessonHttpDataSourceFactory(String userAgent, int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        this(userAgent, null, connectTimeoutMillis, readTimeoutMillis, allowCrossProtocolRedirects);
    }

    public AILessonHttpDataSourceFactory(String userAgent, @Nullable TransferListener listener, int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        // A null or empty user agent fails here, at construction, rather than on the first
        // request.
        this.userAgent = Assertions.checkNotEmpty(userAgent);
        this.listener = listener;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;

    }
}
