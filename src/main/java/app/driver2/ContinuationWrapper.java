package app.driver2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds resumption state for ApiClient.fetchTripStatus: the last result and the label across
 * suspensions.
 */
public final class ContinuationWrapper extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApiClient this$0;

    public ContinuationWrapper(ApiClient apiClient, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.this$0 = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks this call as a resumption of the suspended method
        this.label |= Integer.MIN_VALUE;
        return ApiClient.fetchTripStatus(null, null, this);
    }
}
