package com.orhanobut.logger;

import android.util.Log;

/**
 * Stand-in for the Logger library (not served by the registries here): the two calls the app
 * makes, written to android.util.Log.
 */
public final class Logger {
    private static final String TAG = "PRETTYLOGGER";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
