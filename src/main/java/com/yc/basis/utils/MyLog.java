/*
 * Thin wrappers over android.util.Log that tag every message "basis".
 */
package com.yc.basis.utils;

import android.util.Log;

public class MyLog {
    private static final String TAG = "basis";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
