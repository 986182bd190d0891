package com.talnedex.bbsdk.util;

import android.app.Activity;
import android.os.Build;

public class StatusBarUtils {

    /**
     * 0 where the status bar's icons can't be made dark (before Android M), else the mode that
     * setStatusBarDarkMode uses: the system's light-status-bar flag.
     */
    public static int getStatusBarMode(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 1 : 0;
    }

    /**
     * Dark status bar icons, for a light bar.
     */
    public static void setStatusBarDarkMode(Activity activity) {
        if (getStatusBarMode(activity) != 0) {
            new SystemBarHelper(activity).setLightStatusBar(true);
        }
    }
}
