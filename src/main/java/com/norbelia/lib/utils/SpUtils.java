/*
 * Reads and writes boolean flags in one private preferences file, through a context that init must
 * store before any other call.
 */
package com.norbelia.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in SharedPreferences; the app hands it its Context once at its start.
 */
public class SpUtils {
    private static Context appContext;

    public static void init(Context context) {
        // Keeps the application context, so the static field holds no activity.
        appContext = context.getApplicationContext();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences preferences() {
        return appContext.getSharedPreferences("norbelia_lib", Context.MODE_PRIVATE);
    }
}
