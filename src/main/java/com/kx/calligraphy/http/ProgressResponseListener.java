/*
 * Callback for response-body progress: bytes so far, total length, completion flag.
 */
package com.kx.calligraphy.http;

public interface ProgressResponseListener {

    void onResponseProgress(long bytesWritten, long contentLength, boolean done);
}
