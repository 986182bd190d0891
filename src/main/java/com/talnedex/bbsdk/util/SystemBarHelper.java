/*
 * Toggles one system UI flag, the light status bar, on an activity's decor view; on APIs below M
 * it does nothing.
 */
package com.talnedex.bbsdk.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class SystemBarHelper {
    private final Activity activity;

    public SystemBarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sets or clears the system's light-status-bar flag (dark icons on a light bar).
     */
    public void setLightStatusBar(boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Reads the flags, changes one bit and writes them back, so the other system UI flags
        // survive.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
