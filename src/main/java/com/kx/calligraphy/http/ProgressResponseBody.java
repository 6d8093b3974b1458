/*
 * Decorates an OkHttp response body so that reading it reports cumulative progress. contentType
 * and contentLength pass straight through to the wrapped body. source() wraps the wrapped body's
 * source once in a counting forwarding source, and each read passes the running byte total, the
 * declared length and an end flag to the listener.
 */
package com.kx.calligraphy.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps a response body and reports the bytes read so far, the length and the end to the listener as
 * the body is read.
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressResponseListener progressListener;
    /**
     * Built on the first source() call and reused, so the running total persists across calls.
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressResponseListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // A read of -1 means end of stream and adds nothing; for example, reads of
                    // 8192, 4000 and then -1 give totals of 8192, 12192 and 12192.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    if (progressListener != null) {
                        // contentLength() is -1 when the server sends no length, and the done flag
                        // is true only on the end-of-stream read.
                        progressListener.onResponseProgress(totalBytesRead, contentLength(), bytesRead == -1);
                    }
                    return bytesRead;
                }
            });
        }
        return bufferedSource;
    }
}
