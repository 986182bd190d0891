/*
 * Sets the status bar's colour, translucency and icon shade by API level, and can add a coloured
 * view of the status bar's height on top of the content. setStatusBar applies the window style
 * first and the light-icon flag after it, because the style step replaces all of the decor's
 * system UI flags. getStatusBarMode picks the case, and SystemBarHelper toggles the icon flag.
 */
package com.talnedex.bbsdk.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 类描述：设置状态栏的工具类
 */

public class StatusBarUtils {

    /**
     * Passes showImage as false, so on Android M and above the icons end up dark.
     */
    public static void setTransparentStatusBar(Activity activity) {
        setStatusBar(activity, false);
    }

    private static void applyStatusBarStyle(Activity activity, boolean transparent) {
        Window window = activity.getWindow();
        // setSystemUiVisibility here replaces every system UI flag at once, clearing any
        // light-status-bar flag set before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (transparent) {
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.setStatusBarColor(Color.parseColor("#333333"));
            }
        } else {
            // 较低版本只能使用半透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setStatusBar(final Activity activity, boolean showImage) {
        // Mode is 1 from M on, so there the bar is transparent. On Lollipop and Lollipop MR1, mode
        // 0 gives the grey colour, and on KitKat only the translucent flag is set.
        int statusBarMode = StatusBarUtils.getStatusBarMode(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (statusBarMode == 0) {
                applyStatusBarStyle(activity, false);
            } else {
                applyStatusBarStyle(activity, true);
            }
            SystemBarHelper systemBarHelper = new SystemBarHelper(activity);
            // Clears the light flag first; the showImage check below may set it again, and the
            // last call wins.
            systemBarHelper.setLightStatusBar(false);
        }
        if (!showImage) {
            StatusBarUtils.setStatusBarDarkMode(activity);
        }
    }

    /**
     * 添加假状态栏
     *
     * @param color 状态栏的颜色
     * @return 假状态栏的view
     */
    public static View addStatusBarView(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup contentFrame = activity.findViewById(android.R.id.content);
            //创建状态栏的布局
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            //设置状态栏的颜色，和你的 app 主题拼配或者是自己喜欢
            View fakeStatusBarView = new View(activity);
            // The value 1080 is taken as a request for a transparent bar.
            if (color == 1080) {
                color = Color.TRANSPARENT;
            }
            fakeStatusBarView.setBackgroundColor(color);
            // The fake bar is added after the existing children, so child 0 stays the activity's
            // own layout, which must already be set and be a ViewGroup.
            contentFrame.addView(fakeStatusBarView, params);
            //设置 Android://android.id/content下的第一个 View，这里主要是预留状态栏的位置
            ViewGroup contentGroup = (ViewGroup) contentFrame.getChildAt(0);
            // Fitting system windows pads that layout below the status bar.
            contentGroup.setFitsSystemWindows(true);
            contentGroup.setClipToPadding(true);
            return fakeStatusBarView;
        }
        return null;
    }

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight() {
        return getDimenPixelSize(Resources.getSystem(), "status_bar_height");
    }

    private static int getDimenPixelSize(Resources resources, String key) {
        int statusBarHeight = 0;
        int resourceId = resources.getIdentifier(key, "dimen", "android");
        // getIdentifier returns 0 when no such dimen exists, so the height falls back to 0.
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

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
