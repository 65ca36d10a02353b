package app.messaging;

import android.content.Context;
import android.content.SharedPreferences;

public final class ProxyRetentionCallback implements r0.e_2 {
    public final Context context;
    public final boolean retention;

    public ProxyRetentionCallback(Context context, boolean retention) {
        this.context = context;
        this.retention = retention;
    }

    /**
     * The result is ignored. Only the retention value given at construction is stored.
     */
    @Override
    public final void d(Object result) {
        SharedPreferences.Editor editor = E.f_2.h(context).edit();
        editor.putBoolean("proxy_retention", retention);
        editor.apply();
    }
}
