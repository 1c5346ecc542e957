/*
 * Wraps one SharedPreferences file with typed getters and setters. Each call looks the file up
 * again through the application context, and each write uses apply(), which updates the in-memory
 * values at once and saves to disk in the background.
 */
package com.calvalia.shopkeeper.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvalia.shopkeeper.base.BaseApp;
import com.calvalia.shopkeeper.base.BaseConstant;

/**
 * The app's preferences file, BaseConstant.SP_NAME.
 */
public class SpUtils {

    private static SharedPreferences sp() {
        // MODE_PRIVATE keeps the file readable by this app only.
        return BaseApp.getContext().getSharedPreferences(BaseConstant.SP_NAME, Context.MODE_PRIVATE);
    }

    /* null when not signed in */
    public static String getToken() {
        return getStringNull(BaseConstant.SP_KEY_TOKEN);
    }

    /* null when not signed in */
    public static String getUserCode() {
        return getStringNull(BaseConstant.SP_KEY_USER_CODE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /**
     * Returns null when the key is absent, which getToken and getUserCode rely on.
     */
    public static String getStringNull(String key) {
        return getString(key, null);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * All keys are removed in one editor and saved with a single apply; passing no keys applies an
     * empty edit.
     */
    public static void remove(String... keys) {
        SharedPreferences.Editor editor = sp().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
