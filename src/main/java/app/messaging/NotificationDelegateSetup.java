/*
 * Runnable that sets or clears the app's notification delegate and then completes callback with
 * null. It first requires the calling binder uid to equal the app's uid; on a mismatch it logs and
 * changes nothing. Otherwise it records proxy_notification_initialized in the messaging
 * preferences before changing the delegate.
 */
package app.messaging;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class NotificationDelegateSetup implements Runnable {
    public final Context context;
    public final boolean enabled;
    public final TaskCompletionSource callback;

    public NotificationDelegateSetup(Context context, boolean enabled, TaskCompletionSource callback) {
        this.context = context;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        TaskCompletionSource callback = this.callback;
        try {
            if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                Log.e("FirebaseMessaging",
                        "error configuring notification delegate for package " + context.getPackageName());
                return;
            }
            SharedPreferences.Editor editor = context.getSharedPreferences("com.google.firebase.messaging", 0).edit();
            editor.putBoolean("proxy_notification_initialized", true);
            editor.apply();
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // Enabling sets the delegate unconditionally. Disabling clears it only when that same
            // package holds it, so a delegate set to any other package stays.
            if (enabled) {
                notificationManager.setNotificationDelegate("com.google.android.gms");
            } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                notificationManager.setNotificationDelegate(null);
            }
        } finally {
            // The task is completed whether or not the delegate could be configured.
            callback.setResult(null);
        }
    }
}
