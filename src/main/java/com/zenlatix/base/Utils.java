/*
 * Static helpers: the fixed base version, Base64 decoding to text, a non-empty check, and string
 * storage in private SharedPreferences files named by the caller.
 */
package com.zenlatix.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Utils {
    public static String getBaseVersion() {
        return "0.0.56";
    }

    /**
     * Decodes a Base64 text, such as the config's itemResult, to UTF-8.
     */
    public static String decodeToString(String encoded) {
        // Base64.DEFAULT accepts line breaks; malformed input throws IllegalArgumentException.
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static boolean notNull(String value) {
        // Null and the empty string both count as absent.
        return value != null && value.length() > 0;
    }

    public static void saveDiskData(Context context, String fileName, String key, String data) {
        // commit writes synchronously on the calling thread, and its result is not used.
        prefs(context, fileName).edit().putString(key, data).commit();
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public static String readDiskData(Context context, String fileName, String key) {
        return prefs(context, fileName).getString(key, null);
    }

    public static void clearDiskData(Context context, String fileName, String key) {
        prefs(context, fileName).edit().remove(key).commit();
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        // MODE_PRIVATE limits the file to this app, and the same fileName always gives the same
        // preferences.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
