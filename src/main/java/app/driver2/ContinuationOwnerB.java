/*
 * Holds the suspended state of ApiClient.getCachedResult for one ApiClient: a Triple, the resumed
 * value and the step label.
 */
package app.driver2;

import kotlin.Triple;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationOwnerB extends ContinuationImpl {

    public Triple state;
    public Object value;
    public int label;
    public final ApiClient owner;

    public ContinuationOwnerB(ApiClient apiClient, ContinuationImpl continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        // The top bit of label is set and its low 31 bits are kept, then getCachedResult is
        // re-entered with null arguments and this object.
        return ApiClient.getCachedResult(null, null, this);
    }
}
