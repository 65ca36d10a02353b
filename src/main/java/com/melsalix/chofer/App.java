package com.melsalix.chofer;

import android.app.Application;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import app.driver2.CrashReportHandler;
import app.driver2.DriverHelpers;

/**
 * The process: keeps the crash report handler in front of the platform's one, creates the
 * notification channels once and arms the periodic demand and agenda check (DemandaWorker).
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
        DriverHelpers.createChannels(this);
        armDemandCheck(this);
        status = 1;
    }

    /** The periodic DemandaWorker, at WorkManager's shortest period; KEEP leaves a check already armed as it is. */
    public static void armDemandCheck(android.content.Context context) {
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("demanda", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(DemandaWorker.class, 15, TimeUnit.MINUTES)
                        .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .build());
    }
}
