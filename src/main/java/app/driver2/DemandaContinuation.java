/*
 * Holds the suspended state of the demand-alert check so it can resume: invokeSuspend stores the
 * result, marks the label and re-enters checkDemandAlerts with this object as its continuation.
 */
package app.driver2;

import com.melsalix.chofer.DemandaWorker;

import java.util.HashSet;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DemandaContinuation extends ContinuationImpl {
    public int label;
    public Object L$0;
    public Object L$1;
    public long J$0;
    public int I$0;
    public Object result;
    public HashSet<String> seen;
    public final DemandaWorker demandaWorker;

    public DemandaContinuation(DemandaWorker demandaWorker, ContinuationImpl continuation) {
        super(continuation);
        this.demandaWorker = demandaWorker;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit tells checkDemandAlerts it is resuming with this continuation, not
        // starting a new call.
        this.label |= Integer.MIN_VALUE;
        return this.demandaWorker.checkDemandAlerts(null, null, null, this);
    }
}
