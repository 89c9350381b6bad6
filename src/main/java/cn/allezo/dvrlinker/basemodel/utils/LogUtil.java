package cn.allezo.dvrlinker.basemodel.utils;

import android.util.Log;

/**
 * The app's log lines, under one tag.
 */
public class LogUtil {
    private static final String TAG = "DVRLinker";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
