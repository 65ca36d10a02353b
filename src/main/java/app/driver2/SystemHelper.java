package app.driver2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.os.StrictMode;

/**
 * Thin wrappers around platform API calls.
 */
public abstract class SystemHelper {

    /** Creates the low-importance "servicio" channel for the active service notification. */
    @org.jetbrains.annotations.NotNull
    public static NotificationChannel createServiceChannel() {
        return new NotificationChannel(
            "servicio", "Servicio activo", NotificationManager.IMPORTANCE_LOW);
    }

    /** Returns the Google availability channel, or null if it does not exist. */
    public static NotificationChannel getAvailabilityChannel(
            @org.jetbrains.annotations.NotNull NotificationManager nm) {
        return nm.getNotificationChannel("com.google.android.gms.availability");
    }

    /** Creates the Google availability channel with high importance. */
    @org.jetbrains.annotations.NotNull
    public static NotificationChannel createAvailabilityChannel(@org.jetbrains.annotations.NotNull String channelName) {
        return new NotificationChannel(
            "com.google.android.gms.availability",
            channelName, NotificationManager.IMPORTANCE_HIGH);
    }

    /** Sets whether the job requires the battery not to be low. */
    public static void setRequireBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    /** Sets whether the job requires storage not to be low. */
    public static void setRequireStorageNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }

    /** No-op. */
    public static void noOp() {}

    /** Enables detection of unbuffered I/O in the thread policy. */
    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder policy) {
        policy.detectUnbufferedIo();
    }
}
