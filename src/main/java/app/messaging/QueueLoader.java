/*
 * Supplies a QueueProcessor built from the messaging instance, the settings, a store, the context
 * and the scheduler, after fetching or rebuilding the shared PendingQueue.
 */
package app.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class QueueLoader implements Callable {
    public final Context context;
    public final ScheduledThreadPoolExecutor scheduler;
    public final FirebaseMessaging messaging;
    public final MessagingSettings settings;
    public final RequestBuilder store;

    public QueueLoader(Context context, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor, FirebaseMessaging firebaseMessaging, MessagingSettings messagingSettings, RequestBuilder requestBuilder) {
        this.context = context;
        this.scheduler = scheduledThreadPoolExecutor;
        this.messaging = firebaseMessaging;
        this.settings = messagingSettings;
        this.store = requestBuilder;
    }

    /**
     * The PendingQueue is held only weakly, so once nothing else refers to it, the next call
     * rebuilds it from the preferences file. The class lock keeps two concurrent calls from each
     * creating one. The queue's own store is read from those preferences, while the QueueProcessor
     * also receives the separately passed store.
     */
    @Override
    public final Object call() {
        PendingQueue pendingQueue;
        Context context = this.context;
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = this.scheduler;
        FirebaseMessaging firebaseMessaging = this.messaging;
        MessagingSettings messagingSettings = this.settings;
        RequestBuilder requestBuilder = this.store;
        synchronized (PendingQueue.class) {
            Reference reference = PendingQueue.instance;
            pendingQueue = reference != null ? (PendingQueue) reference.get() : null;
            if (pendingQueue == null) {
                // Mode 0 opens the preferences file privately to this app.
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                pendingQueue = new PendingQueue();
                synchronized (pendingQueue) {
                    pendingQueue.store = RequestBuilder.fromPreferences(sharedPreferences, scheduledThreadPoolExecutor);
                }
                PendingQueue.instance = new WeakReference(pendingQueue);
            }
        }
        return new QueueProcessor(firebaseMessaging, messagingSettings, pendingQueue, requestBuilder, context, scheduledThreadPoolExecutor);
    }
}
