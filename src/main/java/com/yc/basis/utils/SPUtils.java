/*
 * Keeps login, user, agreement, ad and counter state in the private preferences file "basis".
 * Every write uses apply, so the disk write is queued while the next read already sees the value.
 * isLogin and isVip are derived from the stored token and the JSON-encoded user rather than stored
 * themselves.
 */
package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.yc.basis.entity.User;
import com.yc.basis.entrance.MyApplication;

public class SPUtils {

    private static SharedPreferences sp() {
        return MyApplication.context.getSharedPreferences("basis", Context.MODE_PRIVATE);
    }

    public static void saveToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void saveUser(User user) {
        // Stored as Gson JSON and read back by getUser with the same class.
        sp().edit().putString("user", new Gson().toJson(user)).apply();
    }

    /** null when none is stored. */
    public static User getUser() {
        // The default "" makes Gson return null.
        return new Gson().fromJson(sp().getString("user", ""), User.class);
    }

    public static void saveUserId(String id) {
        sp().edit().putString("userId", id).apply();
    }

    public static void setAgree(boolean agree) {
        sp().edit().putBoolean("agree", agree).apply();
    }

    public static boolean getAgree() {
        return sp().getBoolean("agree", false);
    }

    /** Adds 1 to the counter of key. */
    public static void saveNumber(String key) {
        // Keys get the prefix n_ so counters can't clash with the other keys; e.g. the first call
        // for "share" stores n_share = 1.
        sp().edit().putInt("n_" + key, getNumber(key) + 1).apply();
    }

    public static int getNumber(String key) {
        return sp().getInt("n_" + key, 0);
    }

    public static boolean isLogin() {
        return !DataUtils.isEmpty(getToken());
    }

    public static boolean isVip() {
        User user = getUser();
        // Needs both a token and a stored user flagged VIP; the user's time field is not checked
        // here.
        return isLogin() && user != null && user.isVip;
    }

    public static void setAd(boolean ad) {
        sp().edit().putBoolean("ad", ad).apply();
    }

    public static boolean getAd() {
        // Defaults to true, so ads stay on until a VIP turns them off.
        return sp().getBoolean("ad", true);
    }

    public static void logout() {
        // Agreement, ad flag and counters are kept across logout.
        sp().edit().remove("token").remove("user").remove("userId").apply();
    }
}
