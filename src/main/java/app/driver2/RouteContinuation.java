/*
 * Holds the state of a suspended RouteStore2.syncRoute call: saved values, the latest result and a
 * label. invokeSuspend records the incoming result, sets the sign bit of label, and calls
 * syncRoute again with null arguments and this object as its continuation.
 */
package app.driver2;

import java.util.ArrayList;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class RouteContinuation extends ContinuationImpl {
    public Object saved;
    public String savedFirst;
    public String savedSecond;
    public ArrayList savedItems;
    public Mutex savedRef;
    public Object result;
    public int label;
    public final RouteStore2 store;

    public RouteContinuation(RouteStore2 store, ContinuationImpl completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing Integer.MIN_VALUE sets only the sign bit and leaves the lower 31 bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        // The four arguments are null because syncRoute is given this object, which carries the
        // saved values.
        return this.store.syncRoute(null, null, null, null, this);
    }
}
