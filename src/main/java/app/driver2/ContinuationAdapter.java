/*
 * Continuation for a suspended FlowMapper.emit call. On resume it stores the result, sets the sign
 * bit of label, and re-enters owner.emit with a null value and itself.
 */
package app.driver2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationAdapter extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowMapper owner;

    public ContinuationAdapter(FlowMapper flowMapper, Continuation continuation) {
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
