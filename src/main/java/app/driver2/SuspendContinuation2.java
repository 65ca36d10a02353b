/*
 * Continuation for FlowMapper.emit: it stores the value it resumes with, sets the sign bit of
 * label, and calls emit again with a null value and itself as continuation.
 */
package app.driver2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowMapper owner;

    public SuspendContinuation2(FlowMapper flowMapper, ContinuationImpl continuation) {
        super(continuation);
        this.owner = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
