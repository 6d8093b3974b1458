/*
 * Opens the agreement and privacy pages, found under the API base, in an external viewer.
 */
package com.yc.basis.http;

import android.content.Intent;
import android.net.Uri;

import com.yc.basis.entrance.MyApplication;

public class BasisInfo {

    /** User agreement. */
    public static void startXY() {
        open(OkhttpManager.ip + "user-agreement");
    }

    /** Privacy policy. */
    public static void startZC() {
        open(OkhttpManager.ip + "privacy-policy");
    }

    private static void open(String url) {
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        MyApplication.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
