/*
 * Checks runtime permissions and asks for them when any is not granted.
 */
package com.yc.basis.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /** true when all are granted, else requests them and returns false. */
    public static boolean isPermission(Activity activity, String[] perms, int requestCode) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                // On the first denied entry it requests the whole array, granted ones included;
                // the answer arrives later in the activity's onRequestPermissionsResult with
                // requestCode. An empty array returns true.
                ActivityCompat.requestPermissions(activity, perms, requestCode);
                return false;
            }
        }
        return true;
    }
}
