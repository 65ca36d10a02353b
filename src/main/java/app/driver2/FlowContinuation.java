/*
 * Holds the suspended state of ApiConfig.postTrip. When resumed, it saves the result, sets the
 * sign bit of label to flag the resumption, and calls postTrip again with itself.
 */
package app.driver2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApiConfig owner;

    public FlowContinuation(ApiConfig owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.postTrip(null, null, null, null, this);
    }
}
