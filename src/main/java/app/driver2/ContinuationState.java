/*
 * Continuation object for MapRepository.updateMap. invokeSuspend records the value it was resumed
 * with, sets the top bit of label, and calls updateMap again with this object as the continuation
 * and null for the other five arguments.
 */
package app.driver2;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public Object result;
    public int label;

    public ContinuationState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return MapRepository.updateMap(null, null, null, null, null, this);
    }
}
