/*
 * Resumption state for the suspend method DriverUtils.checkForUpdate. On resume it stores the
 * result, flags label and calls checkForUpdate again with itself as the continuation.
 */
package app.driver2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckForUpdateContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final DriverUtils this$0;

    public CheckForUpdateContinuation(DriverUtils driverUtils, Continuation<Object> continuation) {
        super(continuation);
        this.this$0 = driverUtils;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkForUpdate(null, this);
    }
}
