package com.melsalix.chofer;

import android.app.Application;

import app.driver2.CrashReportHandler;

/**
 * The process: keeps the crash report handler in front of the platform's one.
 */
public final class App extends Application {
    // How far the process got: 0 created, 1 running.
    public static int status;
    // The running process, for code that has no context of its own; null before onCreate.
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashReportHandler(this, Thread.getDefaultUncaughtExceptionHandler()));
        status = 1;
    }
}
