/*
 * Reads the screen size in pixels from the display metrics and sets or clears the window's
 * full-screen flag.
 */
package cn.allezo.dvrlinker.basemodel.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Screen size and status-bar helpers.
 */
public class SettingUtil {

    public static int getScreenWidth(Context context) {
        // Values are for the current orientation, so width and height swap when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Full screen hides the status bar; otherwise it shows again.
     */
    public static void isStateShow(Activity activity, boolean isFullScreen) {
        if (isFullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
