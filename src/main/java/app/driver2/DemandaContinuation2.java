/*
 * Saved state for DemandaWorker.doWork while it is suspended: label and result record the resume
 * point and the resumed value, and first, second and prefs are slots kept with it. On resume it
 * stores the value, sets label's top bit and calls doWork again, passing itself.
 */
package app.driver2;

import android.content.SharedPreferences;

import com.melsalix.chofer.DemandaWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DemandaContinuation2 extends ContinuationImpl {
    public int label;

    public Object result;
    public final DemandaWorker worker;

    public String first;
    public String second;
    public SharedPreferences prefs;
    public DemandaContinuation2(DemandaWorker demandaWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = demandaWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
