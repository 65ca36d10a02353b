/*
 * Continuation for DemandaWorker.alertScheduledRide. Its fields carry the call's preferences,
 * notification manager, schedule, counters and timing between suspension points, and invokeSuspend
 * re-enters the call with this object.
 */
package app.driver2;

import android.app.NotificationManager;
import android.content.SharedPreferences;

import com.melsalix.chofer.DemandaWorker;

import java.io.Serializable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the locals of a suspended alertScheduledRide call so that it can resume where it stopped.
 */
public final class WorkerContinuation2 extends ContinuationImpl {
    public Object input;
    public final DemandaWorker worker;
    public Schedule stateHolder;
    public SharedPreferences prefs;
    public NotificationManager notifications;
    public Serializable serializedState;
    public int step;
    public int attempt;
    public long startedAt;
    public int flags;

    public WorkerContinuation2(DemandaWorker demandaWorker, Continuation completion) {
        super(completion);
        this.worker = demandaWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result of the finished suspension is stored where the resumed call reads it.
        this.input = obj;
        // The sign bit in flags is set before re-entry, following the Kotlin coroutine convention
        // for a resumed call.
        this.flags |= Integer.MIN_VALUE;
        // The placeholder arguments stand in for values that are read back from this continuation.
        return this.worker.alertScheduledRide(null, 0, null, null, null, this);
    }
}
