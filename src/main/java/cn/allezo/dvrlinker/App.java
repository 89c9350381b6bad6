/*
 * Keeps a process-wide handle to the application, set in onCreate, and offers small helpers: the
 * current time in the device's format, the app's version name, and a holder for the device config.
 * getInstance() returns null until onCreate has run.
 */
package cn.allezo.dvrlinker;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.allezo.dvrlinker.device.tool.dvrConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The application: holds the device settings read at the last connection.
 */
public class App extends Application {

    private static App instance;
    private dvrConfig mDvrConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * The phone's time as the device's clock takes it.
     */
    public String getSystemTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public void setDvrConfig(dvrConfig config) {
        mDvrConfig = config;
    }

    public String getVersionName(Context context) {
        try {
            // Returns an empty string when the package manager cannot find the app's own package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
