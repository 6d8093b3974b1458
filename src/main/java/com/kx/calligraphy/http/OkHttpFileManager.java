/*
 * Downloads a file from a URL into the app's image folder and reports progress and the outcome to
 * a BaseUpProgressCallBack. The saved file is named after the URL's last path segment. A single
 * shared OkHttpClient is built once behind a lazily created singleton. Its interceptor wraps each
 * response body with the ProgressResponseListener carried as a typed tag on the request. downFile
 * first looks for a cached copy; otherwise it enqueues the call and streams a successful body to
 * File10Util.saveFile. Progress is posted to the main looper through the static handler, while
 * success and failure are called directly from the OkHttp and save callbacks.
 */
package com.kx.calligraphy.http;

import android.os.Handler;
import android.os.Looper;

import com.yc.basis.http.BaseDownloadCallBack;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.MyLog;
import com.yc.basis.utils.Toaster;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpFileManager {

    /**
     * Bound to the main looper, so posted progress callbacks run on the UI thread whatever thread
     * produced the bytes.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    private OkHttpClient.Builder okBuilder;
    private OkHttpClient okHttpClient;
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    private static volatile OkHttpFileManager manager;

    public static OkHttpFileManager getInstance() {
        if (manager == null) {
            synchronized (OkHttpFileManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each constructing a manager.
                if (manager == null) {
                    manager = new OkHttpFileManager();
                }
            }
        }
        return manager;
    }

    private OkHttpFileManager() {
        // Connecting gives up after 10 seconds, but reads and writes may each stall up to 600
        // seconds, which bounds the gap between chunks rather than the whole download.
        okBuilder = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS);
        // Wraps every response body so that download progress reaches the listener of its own call
        okBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response originalResponse = chain.proceed(request);
                // The listener travels as a tag of the request, so each download reports to its own.
                return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), request.tag(ProgressResponseListener.class))).build();
            }
        });
        okHttpClient = okBuilder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void downFile(String url, String tag, BaseUpProgressCallBack listener) {
        downFile(url, tag, true, listener);
    }

    public void downFile(String url, String tag, boolean cache, BaseUpProgressCallBack listener) {
        // saveFile below uses the same folder and name, so a finished download becomes the cache
        // hit of the next call; two URLs ending in the same segment share one file.
        String path = File10Util.getFilePath("image", getNameFromUrl(url));
        if (cache && new File(path).exists()) {
            // With cache on, an existing file gives a synchronous success on the caller's thread,
            // with no progress calls.
            listener.success(path);
        } else {
            ProgressResponseListener progressResponseListener = new ProgressResponseListener() {
                @Override
                public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                    if (listener != null) {
                        handler.post(() -> {
                            listener.onRequestProgress(tag, bytesRead, contentLength, done);
                        });
                    }
                }
            };
            // The plain tag carries the caller's string, and the typed tag is the one the
            // interceptor looks up to attach this call's progress listener.
            Request request = new Request.Builder().url(url).tag(tag).tag(ProgressResponseListener.class, progressResponseListener).build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MyLog.e("下载的图片失败 onFailure ");
                    // A cancelled call reports a distinct message; any other network error reports
                    // an empty one.
                    if (call.isCanceled()) {
                        if (listener != null) {
                            listener.failed("取消文件请求了");
                        }
                    } else {
                        if (listener != null) {
                            listener.failed("");
                        }
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // An error status such as 404 is a failure, and its body is not saved.
                    if (!response.isSuccessful()) {
                        // The unread body is closed before reporting so its connection is
                        // released.
                        response.close();
                        // Reuses the failure path, so a non-2xx status yields failed("") unless
                        // the call was cancelled.
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // Reading this stream goes through the interceptor's wrapped body, which was
                    // given this call's progress listener.
                    File10Util.saveFile("image", getNameFromUrl(url), response.body().byteStream(), new BaseDownloadCallBack() {
                        @Override
                        public void success(String path) {
                            MyLog.d("下载的 path  " + path);
                            if (listener != null) {
                                listener.success(path);
                            }
                        }

                        @Override
                        public void failed() {
                            MyLog.e("下载的图片失败  ");
                            // Unlike the network failure path, a save failure also shows a toast,
                            // worded by whether the call was cancelled.
                            if (call.isCanceled()) {
                                Toaster.toast("取消下载 ");
                            } else {
                                Toaster.toast("下载失败 ");
                            }
                            if (listener != null) {
                                listener.failed("");
                            }
                        }

                        @Override
                        public void progress(int progress) {
                        }

                    });

                }
            });
        }
    }

    /**
     * Takes everything after the last slash, so a URL ending in photo/a.jpg gives a.jpg and a
     * query string stays in the name; a string with no slash comes back whole, since lastIndexOf
     * gives -1 and the start becomes 0.
     */
    public String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

}
