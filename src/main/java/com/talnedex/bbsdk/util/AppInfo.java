package com.talnedex.bbsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;

public class AppInfo {

    /**
     * The app's package and version as JSON text; null without a context or package info, so
     * that the caller's own checks decide.
     */
    public static String getAppInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Flag 0 requests no extra package data.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new JSONObject()
                    .put("packageName", info.packageName)
                    .put("versionName", info.versionName)
                    .put("versionCode", info.versionCode)
                    .toString();
        } catch (Exception e) {
            Logger.logError(String.valueOf(e));
            return null;
        }
    }
}
