// Stand-in for androidx.work.WorkManager (WorkManager 2.x), in process and not persisted: enqueue
// runs the worker on a background executor once its constraints hold (charging and battery-not-low
// from the sticky battery broadcast; the network state from the app's own app.tasks.NetworkStateTag,
// re-checked on a default network callback and every 30 s), retries with back-off on
// Result.retry() (the back-off is timed on the main looper, so under Robolectric it follows its
// clock), reruns periodic work every interval, keeps unique work unique, and cancel stops pending
// runs and stops a running worker. A new Application object (a new process) starts afresh.
package androidx.work;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.work.impl.constraints.NetworkState;

import app.tasks.NetworkStateTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkManager {
    private static final String TAG = "WM-WorkManager";
    // Waiting work is re-checked at this pace too, in case no network callback arrives.
    private static final long CONSTRAINT_RECHECK_MILLIS = 30000L;
    private static WorkManager instance;

    private final Context context;
    private final ScheduledExecutorService executor;
    private final Handler backoff = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    private final Map<UUID, WorkItem> items = new HashMap<>();
    private final Map<String, WorkItem> unique = new HashMap<>();
    private final List<WorkItem> waitingForNetwork = new ArrayList<>();
    private boolean networkCallbackRegistered;

    private WorkManager(Context context) {
        this.context = context;
        AtomicInteger count = new AtomicInteger();
        this.executor = Executors.newScheduledThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "WM.task-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    public static synchronized WorkManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        app = app != null ? app : context;
        if (instance != null && instance.context != app) {
            // Another Application object is another process (a new test under Robolectric): the
            // work of the old one is not persisted, so it ends with it.
            instance.executor.shutdownNow();
            instance = null;
        }
        if (instance == null) {
            instance = new WorkManager(app);
        }
        return instance;
    }

    /**
     * Here enqueue and the cancel methods return nothing, unlike WorkManager, whose methods return
     * an Operation to observe.
     */
    public void enqueue(WorkRequest request) {
        synchronized (this.lock) {
            schedule(new WorkItem(request, null), request.initialDelayMillis);
        }
    }

    public void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        synchronized (this.lock) {
            WorkItem existing = this.unique.get(uniqueWorkName);
            WorkItem item = new WorkItem(request, uniqueWorkName);
            if (existing != null && !existing.finished) {
                if (policy == ExistingWorkPolicy.KEEP) {
                    return;
                }
                // Both append policies act alike here, and the appended work runs once the work
                // before it ends, even on Result.failure(). Under APPEND in WorkManager, a failed
                // prerequisite fails the work appended to it.
                if (policy == ExistingWorkPolicy.APPEND || policy == ExistingWorkPolicy.APPEND_OR_REPLACE) {
                    // The new work runs after the last one of the chain ends.
                    WorkItem last = existing;
                    while (last.next != null) {
                        last = last.next;
                    }
                    last.next = item;
                    this.items.put(request.id, item);
                    return;
                }
                cancel(existing);
            }
            this.unique.put(uniqueWorkName, item);
            schedule(item, request.initialDelayMillis);
        }
    }

    public void enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy policy, PeriodicWorkRequest request) {
        synchronized (this.lock) {
            WorkItem existing = this.unique.get(uniqueWorkName);
            if (existing != null && !existing.finished) {
                if (policy == ExistingPeriodicWorkPolicy.KEEP) {
                    return;
                }
                // UPDATE also cancels the existing work here, stopping a running worker, unlike
                // WorkManager, where UPDATE keeps that work and applies the new request's
                // specification to it.
                cancel(existing);
            }
            WorkItem item = new WorkItem(request, uniqueWorkName);
            this.unique.put(uniqueWorkName, item);
            schedule(item, request.initialDelayMillis);
        }
    }

    public void cancelUniqueWork(String uniqueWorkName) {
        synchronized (this.lock) {
            WorkItem existing = this.unique.remove(uniqueWorkName);
            if (existing != null) {
                cancel(existing);
            }
        }
    }

    public void cancelWorkById(UUID id) {
        synchronized (this.lock) {
            WorkItem item = this.items.get(id);
            if (item != null) {
                cancel(item);
            }
        }
    }

    public void cancelAllWorkByTag(String tag) {
        synchronized (this.lock) {
            for (WorkItem item : new ArrayList<>(this.items.values())) {
                if (item.request.tags.contains(tag)) {
                    cancel(item);
                }
            }
        }
    }

    // Called with lock held.
    private void schedule(WorkItem item, long delayMillis) {
        this.items.put(item.request.id, item);
        item.pending = this.executor.schedule(() -> attempt(item), Math.max(0L, delayMillis), TimeUnit.MILLISECONDS);
    }

    // Called with lock held: the chain after the item goes with it.
    private void cancel(WorkItem item) {
        for (WorkItem current = item; current != null; current = current.next) {
            current.cancelled = true;
            current.finished = true;
            this.items.remove(current.request.id);
            this.waitingForNetwork.remove(current);
            if (current.pending != null) {
                current.pending.cancel(false);
            }
            ListenableWorker worker = current.worker;
            if (worker != null) {
                worker.stop();
            }
        }
    }

    private void attempt(WorkItem item) {
        synchronized (this.lock) {
            if (item.cancelled) {
                return;
            }
            if (!constraintsMet(item.request.constraints)) {
                if (!this.waitingForNetwork.contains(item)) {
                    this.waitingForNetwork.add(item);
                }
                watchNetwork();
                item.pending = this.executor.schedule(() -> attempt(item), CONSTRAINT_RECHECK_MILLIS, TimeUnit.MILLISECONDS);
                return;
            }
            this.waitingForNetwork.remove(item);
        }
        WorkRequest request = item.request;
        ListenableWorker.Result result;
        try {
            WorkerParameters params = new WorkerParameters(request.id, request.inputData, request.tags, item.runAttemptCount);
            ListenableWorker worker = request.workerClass
                    .getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(this.context, params);
            synchronized (this.lock) {
                if (item.cancelled) {
                    return;
                }
                item.worker = worker;
            }
            result = worker.runWork();
        } catch (Throwable t) {
            Log.e(TAG, "Work " + request.workerClass.getName() + " failed", t);
            result = ListenableWorker.Result.failure();
        }
        synchronized (this.lock) {
            item.worker = null;
            if (item.cancelled) {
                return;
            }
            if (result instanceof ListenableWorker.Result.Retry) {
                item.runAttemptCount++;
                this.backoff.postDelayed(() -> {
                    synchronized (this.lock) {
                        if (!item.cancelled) {
                            schedule(item, 0L);
                        }
                    }
                }, backoffDelay(request, item.runAttemptCount));
            } else if (request instanceof PeriodicWorkRequest) {
                // A periodic run starts counting attempts again at its next period.
                item.runAttemptCount = 0;
                schedule(item, ((PeriodicWorkRequest) request).intervalMillis);
            } else {
                item.finished = true;
                this.items.remove(request.id);
                WorkItem next = item.next;
                if (item.uniqueName != null && this.unique.get(item.uniqueName) == item) {
                    if (next != null) {
                        this.unique.put(item.uniqueName, next);
                    } else {
                        this.unique.remove(item.uniqueName);
                    }
                }
                if (next != null) {
                    schedule(next, next.request.initialDelayMillis);
                }
            }
        }
    }

    private static long backoffDelay(WorkRequest request, int runAttemptCount) {
        long delay;
        if (request.backoffPolicy == BackoffPolicy.LINEAR) {
            delay = request.backoffDelayMillis * runAttemptCount;
        } else {
            delay = (long) (request.backoffDelayMillis * Math.pow(2, runAttemptCount - 1));
        }
        return Math.min(WorkRequest.MAX_BACKOFF_MILLIS, delay);
    }

    private boolean constraintsMet(Constraints constraints) {
        if ((constraints.requiresCharging() || constraints.requiresBatteryNotLow()) && !batteryConstraintsMet(constraints)) {
            return false;
        }
        NetworkType type = constraints.getRequiredNetworkType();
        if (type == NetworkType.NOT_REQUIRED) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkState state = NetworkStateTag.getActiveNetworkState(cm);
        boolean connected = state.isConnected();
        boolean metered = state.isMetered();
        boolean notRoaming = state.isNotRoaming();
        switch (type) {
            case UNMETERED:
                return connected && !metered;
            case NOT_ROAMING:
                return connected && notRoaming;
            case METERED:
                return connected && metered;
            default:
                return connected;
        }
    }

    // Read from the sticky battery broadcast, as WorkManager's battery trackers do: "low" is 15 % or
    // less while not charging.
    private boolean batteryConstraintsMet(Constraints constraints) {
        Intent battery = this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return !constraints.requiresCharging();
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        if (constraints.requiresCharging() && !charging) {
            return false;
        }
        if (constraints.requiresBatteryNotLow()) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            boolean low = status != BatteryManager.BATTERY_STATUS_UNKNOWN && scale > 0 && level >= 0
                    && !charging && (float) level / scale <= 0.15f;
            return !low;
        }
        return true;
    }

    // Called with lock held: one default network callback re-checks the waiting work.
    private void watchNetwork() {
        if (this.networkCallbackRegistered) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        try {
            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    recheckWaiting();
                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                    recheckWaiting();
                }
            });
            this.networkCallbackRegistered = true;
        } catch (RuntimeException e) {
            Log.w(TAG, "Network callback not registered; waiting work is polled", e);
        }
    }

    private void recheckWaiting() {
        synchronized (this.lock) {
            Iterator<WorkItem> iterator = this.waitingForNetwork.iterator();
            while (iterator.hasNext()) {
                WorkItem item = iterator.next();
                iterator.remove();
                if (item.pending != null) {
                    item.pending.cancel(false);
                }
                item.pending = this.executor.schedule(() -> attempt(item), 0L, TimeUnit.MILLISECONDS);
            }
        }
    }

    private static final class WorkItem {
        final WorkRequest request;
        final String uniqueName;
        int runAttemptCount;
        boolean cancelled;
        boolean finished;
        ScheduledFuture<?> pending;
        ListenableWorker worker;
        WorkItem next;

        WorkItem(WorkRequest request, String uniqueName) {
            this.request = request;
            this.uniqueName = uniqueName;
        }
    }
}
