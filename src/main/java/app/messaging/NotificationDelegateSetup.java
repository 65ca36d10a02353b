package app.messaging;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

public final class NotificationDelegateSetup implements Runnable {
    public final Context context;
    public final boolean enabled;
    public final r0.h_2 callback;

    public NotificationDelegateSetup(Context context, boolean enabled, r0.h_2 callback) {
        this.context = context;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        r0.h_2 callback = this.callback;
        try {
            // Only the app's own uid may change the delegate. Any other caller is logged and
            // rejected, and the callback still completes.
            if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                Log.e("FirebaseMessaging",
                        "error configuring notification delegate for package " + context.getPackageName());
                return;
            }
            // The initialized flag is stored before the delegate changes, so it is recorded even
            // if the change below throws.
            SharedPreferences.Editor editor = E.f_2.h(context).edit();
            editor.putBoolean("proxy_notification_initialized", true);
            editor.apply();
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (enabled) {
                E1.k_2.h(notificationManager);
            } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                E1.k_2.s(notificationManager);
            }
        } finally {
            // The task is completed whether or not the delegate could be configured.
            callback.c(null);
        }
    }
}
