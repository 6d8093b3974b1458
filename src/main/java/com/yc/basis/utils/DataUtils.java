/*
 * Static helpers that read JSON fields with defaults instead of exceptions, test strings and
 * EditText contents for blankness, format epoch milliseconds with a pattern, and parse integers
 * leniently.
 */
package com.yc.basis.utils;

import android.widget.EditText;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataUtils {

    /** "" when the key is absent or JSON null. */
    public static String getString(JSONObject json, String key) {
        // Checking isNull first matters because optString turns a JSON null into the text "null".
        return json.isNull(key) ? "" : json.optString(key);
    }

    public static int getInt(JSONObject json, String key) {
        // 0 when the key is absent or the value is not a number.
        return json.optInt(key);
    }

    public static long getLong(JSONObject json, String key) {
        return json.optLong(key);
    }

    public static boolean isObject(JSONObject json, String key) {
        return json.opt(key) instanceof JSONObject;
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty, e.g. "  ".
        return str == null || str.trim().isEmpty();
    }

    public static boolean isEmpty(EditText editText) {
        return isEmpty(editText.getText().toString());
    }

    public static String timeToData(long ms, String pattern) {
        // Uses the device's default time zone and locale; e.g. pattern "yyyy-MM-dd" gives a
        // day-level date.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }

    /** 0 when not a number. */
    public static int StrToInt(String str) {
        try {
            // trim lets " 42 " parse as 42; a null str throws inside the try and also yields 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getYuan() {
        return "¥";
    }
}
