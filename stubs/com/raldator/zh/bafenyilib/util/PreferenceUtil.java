// Stand-in for the maker's SDK preference helper (com.raldator.zh.bafenyilib), written from the app's callers.
package com.raldator.zh.bafenyilib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldator.zh.bafenyilib.config.BFYConfig;

/**
 * Key-value settings in one SharedPreferences file of the application given to
 * {@link BFYConfig#init}.
 */
public final class PreferenceUtil {

    private static final String FILE = "bfy_preferences";

    private PreferenceUtil() {
    }

    private static SharedPreferences prefs() {
        return BFYConfig.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
