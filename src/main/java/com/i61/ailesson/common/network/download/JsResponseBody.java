/*
 * Wraps an OkHttp ResponseBody so that reading its bytes reports progress to a JsDownloadListener.
 * source() lazily builds one buffered source over a ForwardingSource that counts the bytes passing
 * through each read. Length and media type come straight from the wrapped body.
 */
package com.i61.ailesson.common.network.download;

import android.util.Log;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class JsResponseBody extends ResponseBody {

    private ResponseBody responseBody;
    private JsDownloadListener downloadListener;
    private BufferedSource bufferedSource;

    public JsResponseBody(ResponseBody responseBody, JsDownloadListener downloadListener) {
        this.responseBody = responseBody;
        this.downloadListener = downloadListener;
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so the byte count and the progress it drives cover a single pass
        // over the body.
        if (bufferedSource == null){
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source){
        return new ForwardingSource(source){
            private long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // At end of stream read returns -1, which must not be added to the total. Progress
                // is a whole percent: 512 of 2048 bytes gives 51200 / 2048 = 25.
                totalBytesRead += bytesRead != -1? bytesRead: 0;
                long contentLength = responseBody.contentLength();
                int progress = (int) (totalBytesRead * 100 / contentLength);
                Log.e("download", "read: " + progress );
                if (downloadListener != null && bytesRead != -1){
                    downloadListener.onProgress((int) (totalBytesRead * 100L / contentLength), contentLength);
                }
                return bytesRead;
            }
        };
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }
}
