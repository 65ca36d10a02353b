/*
 * Coroutine continuation for ApiClient.sendRequest: invokeSuspend stores the resumed value in
 * result, sets the sign bit of label to flag a resumption, and calls sendRequest again with null
 * arguments and this continuation.
 */
package app.driver2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation4 extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApiClient owner;

    public SuspendContinuation4(ApiClient apiClient, ContinuationImpl continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendRequest(null, null, null, this);
    }
}
