/*
 * Singleton holding one OkHttpClient for form POSTs. post sends the stored token as a header and
 * enqueues the call. The reply is parsed on OkHttp's thread as a code/msg/data JSON envelope, and
 * the outcome is posted to the main thread through main(). Any code other than 200 goes to failure
 * with the server's code and msg; otherwise the text of data goes to success.
 */
package com.yc.basis.http;

import android.os.Handler;
import android.os.Looper;

import com.yc.basis.utils.SPUtils;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkhttpManager {

    /** API base of the base library's endpoints. */
    public static final String ip = System.getProperty("calligraphy.ip", "https://app.example/api/v1/");
    private static final OkhttpManager manager = new OkhttpManager();
    private final OkHttpClient client = new OkHttpClient();

    public static OkhttpManager getInstance() {
        return manager;
    }

    /** Form POST with the stored token; unwraps {code,msg,data} and answers on the main thread. */
    public void post(String url, RequestBody body, BaseCallbackString callback) {
        Request request = new Request.Builder().url(url).header("token", SPUtils.getToken()).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main(() -> callback.failure("-1", "网络连接失败"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Try-with-resources closes the response once its body has been read.
                try (Response r = response) {
                    JSONObject json = new JSONObject(r.body().string());
                    // optInt returns 0 when code is missing, so such a reply reaches failure with
                    // code "0".
                    int code = json.optInt("code");
                    String msg = json.optString("msg");
                    Object data = json.opt("data");
                    // Missing or JSON-null data becomes an empty string, so success never receives
                    // null.
                    String text = data == null || data == JSONObject.NULL ? "" : data.toString();
                    main(() -> {
                        if (code != 200) {
                            callback.failure(String.valueOf(code), msg);
                            return;
                        }
                        try {
                            callback.success(text);
                        } catch (Exception e) {
                            callback.failure("-1", "数据解析失败");
                        }
                    });
                } catch (Exception e) {
                    // Invalid JSON or a failed body read goes down the same network-failure path
                    // as a failed connection.
                    onFailure(call, null);
                }
            }
        });
    }

    private static void main(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
