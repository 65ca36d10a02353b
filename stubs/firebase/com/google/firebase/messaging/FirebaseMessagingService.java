// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud
// Messaging): the service FCM hands data messages and new tokens to, off the main thread. The
// library's RemoteMessage stands in this app as app.messaging.BundleParcelable (the bundle the
// message came in and its data map), which is what the app's subclass takes.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.messaging.BundleParcelable;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(BundleParcelable message) {
    }

    public void onNewToken(String token) {
    }

    /** Hands an FCM intent to the service: a new token to onNewToken, a message to onMessageReceived. */
    public void handleIntent(Intent intent) {
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
            return;
        }
        Bundle extras = intent.getExtras();
        onMessageReceived(new BundleParcelable(extras != null ? extras : new Bundle()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Gives a service that FirebaseMessaging created itself its application context. */
    final void attach(Context context) {
        attachBaseContext(context);
        onCreate();
    }
}
