/*
 * Success listener that stores the retention flag as proxy_retention in the messaging preferences;
 * the task's result is ignored.
 */
package app.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ProxyRetentionCallback implements OnSuccessListener {
    public final Context context;
    public final boolean retention;

    public ProxyRetentionCallback(Context context, boolean retention) {
        this.context = context;
        this.retention = retention;
    }

    @Override
    public final void onSuccess(Object result) {
        // apply writes the change in the background without reporting failure.
        SharedPreferences.Editor editor = context.getSharedPreferences("com.google.firebase.messaging", 0).edit();
        editor.putBoolean("proxy_retention", retention);
        editor.apply();
    }
}
