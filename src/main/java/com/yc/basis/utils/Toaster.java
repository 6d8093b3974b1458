/*
 * Shows short toasts with the application context from any thread; off the main thread the toast
 * is posted to the main looper.
 */
package com.yc.basis.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yc.basis.entrance.MyApplication;

public class Toaster {

    /** Shows the text from any thread. */
    public static void toast(String msg) {
        Runnable show = () -> Toast.makeText(MyApplication.context, msg, Toast.LENGTH_SHORT).show();
        // On the main thread the toast shows at once, so it is already the latest one when the
        // call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
