/*
 * Runnable whose kind chooses one of many jobs for the object in target, which each branch casts
 * to the type it expects. Kinds 0, 1 and 2 are loops that post this same instance again: location
 * checks every five seconds, an offer countdown once a second and a bill refresh every fifteen
 * seconds. Other kinds fail a pending task with TIMEOUT, notify a cancel listener, connect or
 * disconnect an API client, deliver a posted LiveData value, refresh Room's invalidation tracker
 * through queryInvalidatedTableIds, force-release a wake lock and run a Worker. The default kind
 * drains an okhttp task runner.
 */
package app.driver2;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.ListenableWorker;
import androidx.work.Worker;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiClientConnection;
import com.google.android.gms.common.api.internal.ConnectionSignOutCallbacks;
import com.google.android.gms.stats.WakeLock;
import com.google.android.gms.tasks.OnCanceledCompletionListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskLoggerKt;
import okhttp3.internal.concurrent.TaskQueue;

import kotlin.collections.SetsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunner implements Runnable {
    /**
     * kind is fixed at construction and picks the branch in run; a target of the wrong type for
     * its kind fails with ClassCastException when run.
     */
    public final int kind;
    public final Object target;

    public TaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Used by kind 10: the listener's onCanceled runs while holding the target's lock object.
     */
    private final void flushPending() {
        synchronized (((OnCanceledCompletionListener) target).lock) {
            ((OnCanceledCompletionListener) target).listener.onCanceled();
        }
    }

    /**
     * Used by kind 8 inside its transaction. It collects the first column of every log row with
     * invalidated = 1 into an insertion-ordered set, then executes the tracker's cleanupStatement.
     * When no row matched, it returns the empty set and does not touch the statement.
     */
    public Set queryInvalidatedTableIds() {
        InvalidationTracker tracker = (InvalidationTracker) target;
        Set ids = new LinkedHashSet();
        Cursor cursor = tracker.database.query(new SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));
        try {
            while (cursor.moveToNext()) {
                // The set drops duplicates; rows with ids 3, 5, 3 give {3, 5}.
                ids.add(cursor.getInt(0));
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        // The cursor is closed here only on success. On failure it goes to closeFinally together with
        // the error.
        cursor.close();
        Set invalidated = ids;
        if (!invalidated.isEmpty()) {
            // The cleanup statement must be set only when some table was invalidated. With none, it is never
            // touched.
            if (((InvalidationTracker) target).cleanupStatement == null) {
                throw new IllegalStateException("Required value was null.");
            }
            SupportSQLiteStatement statement = ((InvalidationTracker) target).cleanupStatement;
            if (statement == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            // This runs in the caller's transaction, which is marked successful only after this
            // method returns, so a failure here leaves the work uncommitted.
            statement.executeUpdateDelete();
            return invalidated;
        }
        return invalidated;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // Rechecks the location permission and providers every five seconds.
                    LocationPhase noPermission = LocationPhase.SIN_PERMISO;
                    LocationTracker monitor = (LocationTracker) target;
                    // Once running is false, the loop ends here without reposting.
                    if (monitor.running) {
                        RideState status = monitor.status;
                        LocationPhase previousState = status.state;
                        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when fine location is
                        // granted.
                        boolean granted = monitor.context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // Without permission, the status is replaced by a SIN_PERMISO state
                        // stamped now. Regaining permission from SIN_PERMISO starts a fresh status
                        // instead of keeping the old one.
                        if (!granted) {
                            status = new RideState(noPermission, elapsedRealtime, null, null, 28);
                        } else if (status.state == noPermission) {
                            status = LocationStatuses.create(elapsedRealtime, null, null);
                        }
                        // refresh is applied to whichever status was chosen above, with a new
                        // clock reading.
                        monitor.status = LocationStatuses.refresh(status, SystemClock.elapsedRealtime());
                        LocationPhase state = monitor.status.state;
                        // In the no-permission state, updates stop, the listener gets a null
                        // detail, and nothing is reposted, so the five-second checks end here.
                        if (state == noPermission) {
                            monitor.stopUpdates();
                            monitor.listener.onStatus(monitor.status, null);
                        } else {
                            // Updates are requested again when the state changed or no listener is
                            // active. Otherwise they are requested only when the enabled providers
                            // differ, e.g. lastProviders "gps," against "gps,network," now.
                            if (state == previousState && monitor.activeListener != null) {
                                String lastProviders = monitor.lastProviders;
                                // The string is built in the fixed order gps then network, each
                                // followed by a comma, so the same providers always give the same
                                // text.
                                StringBuilder builder = new StringBuilder();
                                LocationManager locationManager = monitor.locationManager;
                                if (locationManager.isProviderEnabled("gps")) {
                                    builder.append("gps,");
                                }
                                if (locationManager.isProviderEnabled("network")) {
                                    builder.append("network,");
                                }
                                if (!Intrinsics.areEqual(lastProviders, builder.toString())) {
                                    monitor.requestUpdates();
                                }
                            } else {
                                monitor.requestUpdates();
                            }
                            monitor.listener.onStatus(monitor.status, LocationStatuses.DEFAULT_DETAIL);
                            monitor.handler.postDelayed(this, 5000L);
                        }
                    }
                    return;
                }
            case 1:
                {
                    // Updates the offer countdown once per second.
                    String remainingSuffix = "";
                    TripCard2 tripCard = (TripCard2) target;
                    View divider = tripCard.divider;
                    TextView priceView = tripCard.priceView;
                    View card = tripCard.card;
                    // Removing any pending tick first keeps at most one countdown callback queued
                    // on the card.
                    card.removeCallbacks(this);
                    // Nothing is updated or rescheduled when the card is dirty, has no offers or
                    // has no parent.
                    if (!tripCard.dirty && !tripCard.items.isEmpty() && card.getParent() != null) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // displayOffer picks the offer to show now. With none, deadline and
                        // duration fall to 0, and no time is shown.
                        RideOffer next = DriverHelpers.displayOffer(tripCard.items, elapsedRealtime);
                        long deadline;
                        if (next != null) {
                            deadline = next.roundMonoDeadline;
                        } else {
                            deadline = 0L;
                        }
                        long left;
                        int seconds;
                        if (deadline > 0L && (left = deadline - elapsedRealtime) > 0L) {
                            // Rounds up to whole seconds: 1500 ms left gives (1500 + 999) / 1000 =
                            // 2, and 1 ms left gives 1.
                            seconds = (int) ((left + 999) / 1000);
                        } else {
                            seconds = 0;
                        }
                        String timeText;
                        if (seconds <= 0) {
                            timeText = null;
                        } else {
                            // For example, 125 s gives minutes 2 and remainder 5, and padStart
                            // formats the remainder.
                            timeText = seconds / 60 + ":" + StringsKt.padStart(String.valueOf(seconds % 60), 2, '0');
                        }
                        priceView.setText(timeText != null ? timeText : "");
                        // 0 is VISIBLE and 8 is GONE, so the time view collapses when no time
                        // remains.
                        priceView.setVisibility(timeText != null ? 0 : 8);
                        long deadlineForScale;
                        if (next != null) {
                            deadlineForScale = next.roundMonoDeadline;
                        } else {
                            deadlineForScale = 0L;
                        }
                        long duration;
                        if (next != null) {
                            duration = next.roundDuration;
                        } else {
                            duration = 0L;
                        }
                        // This is the part of the round still left, clamped to 0..1; 15000 ms left
                        // of a 30000 ms round scales the divider to 0.5.
                        float fraction = deadlineForScale > 0L && duration > 0L
                                ? RangesKt.coerceIn((float) (deadlineForScale - elapsedRealtime) / duration, 0.0F, 1.0F)
                                : 0.0F;
                        // 4 is INVISIBLE, so the divider keeps its space while hidden.
                        divider.setVisibility(timeText != null ? 0 : 4);
                        divider.setScaleX(fraction);
                        List offers = tripCard.items;
                        Intrinsics.checkNotNullParameter(offers, "ofertas");
                        // Newlines in the offer summary become spaces for the one-line content
                        // description.
                        String description = StringsKt.replace(DriverHelpers.summarizeOffers(offers, false), '\n', ' ', false);
                        if (timeText != null) {
                            String suffix = ", quedan ".concat(timeText);
                            if (suffix != null) {
                                remainingSuffix = suffix;
                            }
                        }
                        // With time shown, this reads as the summary, then ", quedan 1:05", then
                        // the fixed ending. With no time, the suffix stays empty.
                        card.setContentDescription(description + remainingSuffix + ". Toca para ver la propuesta.");
                        if (timeText != null) {
                            // The delay aims at the next whole second of the elapsed clock: at
                            // 12345 ms it waits 1000 - 345 = 655 ms. No tick is posted once time
                            // runs out, so the countdown stops.
                            card.postDelayed(this, 1000L - RangesKt.coerceIn(elapsedRealtime % 1000L, 0L, 999L));
                        }
                    }
                    return;
                }
            case 2:
                {
                    BillDialog billDialog = (BillDialog) target;
                    billDialog.renderBill();
                    // The repost is unconditional, so the bill is rendered again every 15 seconds
                    // while this runnable stays queued on the handler.
                    billDialog.handler.postDelayed(this, 15000L);
                    return;
                }
            case 3:
                {
                    IOException timeout = new IOException("TIMEOUT");
                    // The pending call is failed with TIMEOUT. The warning is logged only when trySetException
                    // returns true.
                    if (((TaskCompletionSource) target).trySetException(timeout)) {
                        Log.w("Rpc", "No response");
                    }
                    return;
                }
            case 4:
                ((ApiClientConnection) target).handleConnected();
                return;
            case 5:
                {
                    Api.Client client = ((ConnectionSignOutCallbacks) target).connection.client;
                    // Disconnects the signed-out connection's client, naming its runtime class in
                    // the reason.
                    client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                    return;
                }
            case 6:
                throw null;
            case 7:
                {
                    LiveData liveData = (LiveData) target;
                    Object pending;
                    // The pending value is taken and the slot reset under mDataLock, so a later post
                    // is kept for the next dispatch.
                    synchronized (liveData.mDataLock) {
                        pending = liveData.mPendingData;
                        liveData.mPendingData = LiveData.NOT_SET;
                    }
                    ArchTaskExecutor.getInstance().mDelegate.getClass();
                    // Delivery must happen on the main thread; any other thread throws before
                    // mData changes.
                    if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                        throw new IllegalStateException("Cannot invoke setValue on a background thread");
                    }
                    liveData.mData = pending;
                    // If a dispatch is already running, mDispatchInvalidated asks that loop to repeat instead of
                    // dispatching again inside it.
                    if (liveData.mDispatchingValue) {
                        liveData.mDispatchInvalidated = true;
                    } else {
                        liveData.mDispatchingValue = true;
                        do {
                            // The flag is cleared at the start of each pass, so the do-while
                            // repeats only if a new value arrived during that pass.
                            liveData.mDispatchInvalidated = false;
                            SafeIterableMap observers = liveData.mObservers;
                            SafeIterableMap.IteratorWithAdditions iterator = new SafeIterableMap.IteratorWithAdditions(observers);
                            // Registering the iterator in mIterators lets the map adjust it if
                            // entries are removed while it walks them.
                            observers.mIterators.put(iterator, Boolean.FALSE);
                            if (iterator.hasNext()) {
                                LiveData.ObserverWrapper observer = (LiveData.ObserverWrapper) ((Map.Entry) iterator.next())
                                        .getValue();
                                throw null;
                            }
                        } while (liveData.mDispatchInvalidated);
                        liveData.mDispatchingValue = false;
                    }
                    return;
                }
            case 8:
                {
                    InvalidationTracker tracker = (InvalidationTracker) target;
                    // The read lock is held through the checks and the query, and the finally
                    // below releases it, including on the early return.
                    Lock lock = tracker.database.readWriteLock.readLock();
                    Intrinsics.checkNotNullExpressionValue(lock, "readWriteLock.readLock()");
                    lock.lock();
                    Set set;
                    try {
                        // The checks run in order. An uninitialized tracker returns at once.
                        // Otherwise compareAndSet clears pendingRefresh, and a run that finds it
                        // already false, or finds the writable database in a transaction, returns
                        // without querying.
                        if (!tracker.ensureInitialization() || !tracker.pendingRefresh.compareAndSet(true, false)
                                || tracker.database.getOpenHelper().getWritableDatabase().inTransaction()) {
                            return;
                        }
                        SupportSQLiteDatabase database = tracker.database.getOpenHelper().getWritableDatabase();
                        database.beginTransaction();
                        // The query runs between beginTransaction and endTransaction. setTransactionSuccessful is reached only if the query succeeds,
                        // and endTransaction always runs.
                        try {
                            set = queryInvalidatedTableIds();
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    } catch (IllegalStateException e) {
                        // A closed or failing database is logged and treated as no invalidated
                        // tables, so no observer is notified.
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                        set = SetsKt.emptySet();
                    } catch (SQLiteException e) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                        set = SetsKt.emptySet();
                    } finally {
                        lock.unlock();
                    }
                    // Observers are notified after the database lock is released, while holding
                    // the monitor of observerMap.
                    if (!set.isEmpty()) {
                        synchronized (tracker.observerMap) {
                            Iterator iterator = tracker.observerMap.iterator();
                            SafeIterableMap.AscendingIterator entries = (SafeIterableMap.AscendingIterator) iterator;
                            while (entries.hasNext()) {
                                ((InvalidationTracker.ObserverWrapper) ((Map.Entry) entries.next()).getValue()).notifyByTableInvalidStatus(set);
                            }
                        }
                    }
                    return;
                }
            case 9:
                {
                    // Runs when the wake lock's timeout fires. The whole check holds the lock's
                    // own monitor.
                    WakeLock wakeLock = (WakeLock) target;
                    synchronized (wakeLock.lock) {
                        // A lock still held at timeout is force-released. If it is still held
                        // after clearReferences, acquireCount is set to 1 and release runs.
                        if (wakeLock.isHeld()) {
                            Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                            wakeLock.clearReferences();
                            if (wakeLock.isHeld()) {
                                wakeLock.acquireCount = 1;
                                wakeLock.release();
                            }
                        }
                    }
                    return;
                }
            case 10:
                flushPending();
                return;
            case 11:
                {
                    Worker worker = (Worker) target;
                    try {
                        // The result or any throwable from doWork goes to mFuture, so nothing escapes this
                        // thread.
                        ListenableWorker.Result result = worker.doWork();
                        worker.mFuture.set(result);
                    } catch (Throwable e) {
                        worker.mFuture.setException(e);
                    }
                    return;
                }
            default:
                // Tasks are taken under the runner's lock but run outside it, until awaitTaskToRun returns
                // null.
                while (true) {
                    okhttp3.internal.concurrent.TaskRunner taskQueueRunner = (okhttp3.internal.concurrent.TaskRunner) target;
                    Task task;
                    synchronized (taskQueueRunner) {
                        // awaitTaskToRun is called while holding the runner's monitor, and a null
                        // result ends this thread's loop.
                        task = taskQueueRunner.awaitTaskToRun();
                    }
                    if (task == null) {
                        return;
                    }
                    TaskQueue queue = task.getQueue$okhttp();
                    // A task handed out here must have a queue; a null queue fails this check.
                    Intrinsics.checkNotNull(queue);
                    boolean loggable = okhttp3.internal.concurrent.TaskRunner.Companion.getLogger().isLoggable(Level.FINE);
                    long startNanos;
                    // Timing is measured only when FINE logging is on; otherwise startNanos stays
                    // -1 and is not read.
                    if (loggable) {
                        startNanos = System.nanoTime();
                        TaskLoggerKt.taskLog(okhttp3.internal.concurrent.TaskRunner.Companion.getLogger(), task, queue, () -> "starting");
                    } else {
                        startNanos = -1L;
                    }
                    try {
                        task.runOnce();
                    } catch (Throwable e) {
                        try {
                            // Before the failure propagates, this same runnable is given to the
                            // backend again so another thread keeps draining tasks. The failure
                            // line is logged in the finally.
                            taskQueueRunner.getBackend().execute(taskQueueRunner, this);
                            throw e;
                        } finally {
                            if (loggable) {
                                TaskLoggerKt.taskLog(okhttp3.internal.concurrent.TaskRunner.Companion.getLogger(), task, queue, () -> "failed a run in ".concat(TaskLoggerKt.formatDuration(System.nanoTime() - startNanos)));
                            }
                        }
                    }
                    if (loggable) {
                        // After a normal run, the duration is logged and the loop asks for the
                        // next task.
                        TaskLoggerKt.taskLog(okhttp3.internal.concurrent.TaskRunner.Companion.getLogger(), task, queue, () -> "finished run in ".concat(TaskLoggerKt.formatDuration(System.nanoTime() - startNanos)));
                    }
                }
        }
    }

    /**
     * Fixes kind at 6 and keeps task as the target.
     */
    public TaskRunner(Object owner, Object task) {
        kind = 6;
        target = task;
    }
}
