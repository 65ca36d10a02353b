package app.tasks;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.collections.CollectionsKt;

import app.messaging.CallDispatcher;

/**
 * Tracks one observed value and notifies the listeners when it changes. The listeners set and the
 * value are guarded by lock.
 */
public abstract class ConstraintTracker {

    public final Context appContext;

    public final Object lock;

    public final LinkedHashSet listeners;

    public final CallDispatcher taskExecutor;

    public Object currentValue;

    public ConstraintTracker(Context context, CallDispatcher taskExecutor) {
        this.taskExecutor = taskExecutor;
        // The application context is kept so the tracker never holds the caller's own context.
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
        this.lock = new Object();
        this.listeners = new LinkedHashSet<>();
    }

    public abstract Object getCurrentValue();

    public abstract void startTracking();

    public abstract void stopTracking();

    public final void setCurrentValue(Object value) {
        synchronized (this.lock) {
            Object previous = this.currentValue;
            // An equal value notifies nobody. The first value always notifies, since previous
            // starts as null.
            if (previous == null || !previous.equals(value)) {
                this.currentValue = value;
                // Listeners are notified from a snapshot so the set may change meanwhile.
                List listenersList = CollectionsKt.toList(this.listeners);
                ((Executor) this.taskExecutor.readyCalls).execute(new DispatchRunnable(0, listenersList, this));
            }
        }
    }

    /**
     * Adds a listener and tells it the current value; the first listener starts the tracking, with
     * the value read at that moment.
     */
    public final void addListener(androidx.work.impl.constraints.ConstraintListener listener) {
        synchronized (this.lock) {
            if (this.listeners.add(listener)) {
                if (this.listeners.size() == 1) {
                    this.currentValue = getCurrentValue();
                    startTracking();
                }
                listener.onConstraintChanged(this.currentValue);
            }
        }
    }

    /** Removes a listener; the last one leaving stops the tracking. */
    public final void removeListener(androidx.work.impl.constraints.ConstraintListener listener) {
        synchronized (this.lock) {
            if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
                stopTracking();
            }
        }
    }
}
