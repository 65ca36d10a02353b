// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging), in
// process: it holds a registration token that it generates and keeps in its own preferences, and
// deliver() hands a data message to the app's FirebaseMessagingService (the service declared for
// com.google.firebase.MESSAGING_EVENT) the way FCM would, on a background thread. Nothing goes to
// Google's servers.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.messaging.BundleParcelable;

public final class FirebaseMessaging {
    public static final String INSTANCE_ID_SCOPE = "FCM";
    private static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static final String PREFS = "com.google.firebase.messaging";
    private static FirebaseMessaging instance;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Firebase-Messaging-Network-Io");
        thread.setDaemon(true);
        return thread;
    });

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    /** The instance of the running application (FirebaseApp takes it from the process). */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    /** The stored token, or a new one when there is none; a new token also goes to onNewToken. */
    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        this.executor.execute(() -> {
            SharedPreferences prefs = this.context.getSharedPreferences(PREFS, 0);
            String token = prefs.getString("token", null);
            if (token == null) {
                byte[] bytes = new byte[96];
                new SecureRandom().nextBytes(bytes);
                token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                prefs.edit().putString("token", token).commit();
                FirebaseMessagingService service = newService();
                if (service != null) {
                    service.onNewToken(token);
                }
            }
            source.setResult(token);
        });
        return source.getTask();
    }

    /** Forgets the token; the next getToken makes a new one. */
    public Task<Void> deleteToken() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        this.executor.execute(() -> {
            this.context.getSharedPreferences(PREFS, 0).edit().remove("token").commit();
            source.setResult(null);
        });
        return source.getTask();
    }

    /**
     * Delivers a data message to the app's messaging service on a background thread, as FCM does
     * when a push arrives. Returns the task that completes after onMessageReceived returned.
     */
    public Task<Void> deliver(Map<String, String> data) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        this.executor.execute(() -> {
            try {
                FirebaseMessagingService service = newService();
                if (service == null) {
                    throw new IllegalStateException("No service declared for " + ACTION_MESSAGING_EVENT);
                }
                Bundle bundle = new Bundle();
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
                bundle.putString("from", INSTANCE_ID_SCOPE);
                service.onMessageReceived(new BundleParcelable(bundle));
                source.setResult(null);
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private FirebaseMessagingService newService() {
        Intent intent = new Intent(ACTION_MESSAGING_EVENT).setPackage(this.context.getPackageName());
        List<ResolveInfo> services = this.context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            return null;
        }
        try {
            FirebaseMessagingService service = (FirebaseMessagingService) Class
                    .forName(services.get(0).serviceInfo.name)
                    .getDeclaredConstructor()
                    .newInstance();
            service.attach(this.context);
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
