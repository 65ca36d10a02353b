// Stand-in for com.google.firebase.FirebaseApp (Firebase core): the default app of the process,
// with its options read as Firebase reads them, from the string resource google_app_id (empty
// when the app has none configured).
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;

    private final Context context;
    private final FirebaseOptions options;

    private FirebaseApp(Context context, FirebaseOptions options) {
        this.context = context;
        this.options = options;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            Context context = currentApplication();
            int id = context.getResources().getIdentifier("google_app_id", "string", context.getPackageName());
            String applicationId = id != 0 ? context.getString(id) : "";
            instance = new FirebaseApp(context, new FirebaseOptions(applicationId));
        }
        return instance;
    }

    public Context getApplicationContext() {
        return this.context;
    }

    public FirebaseOptions getOptions() {
        return this.options;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process", e);
        }
    }
}
