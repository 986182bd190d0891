/*
 * Sends debug and error lines to logcat under one tag; null messages print as null.
 */
package com.talnedex.bbsdk.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "BBSDK";

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
