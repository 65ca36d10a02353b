package com.melsalix.chofer;

import android.app.Application;

import app.driver2.CrashReportHandler;

/**
 * The process: keeps the crash report handler in front of the platform's one.
 */
public final class App extends Application {
    // How far the process got: 0 created, 1 running.
    public static int status;

    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashReportHandler(this, Thread.getDefaultUncaughtExceptionHandler()));
        status = 1;
    }
}
