/*
 * Resume object for the activity's suspending fetchMapaCajas: each resumption records the
 * delivered result and calls that method again with itself.
 */
package app.driver2;

import com.melsalix.chofer.MainActivity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MainActivityContinuation extends ContinuationImpl {
    public final MainActivity activity;
    public int label;
    public Object result;

    public MainActivityContinuation(MainActivity activity, ContinuationImpl continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The result is stored and the sign bit set before re-entry, so both are already in place
        // on this object when the call runs.
        this.label |= Integer.MIN_VALUE;
        MainActivity activity = this.activity;
        return activity.fetchMapaCajas(null, this);
    }
}
