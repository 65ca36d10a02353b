package app.driver2;

/**
 * Holds resumption state for ApiClient.fetchTripStatus: the last result and the label across
 * suspensions.
 */
public final class ContinuationWrapper extends Y0.c_2 {
    public Object result;
    public int label;
    public final ApiClient this$0;

    public ContinuationWrapper(ApiClient apiClient, Y0.c_2 continuationBase) {
        super(continuationBase);
        this.this$0 = apiClient;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // the sign bit marks this call as a resumption of the suspended method
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchTripStatus(null, null, this);
    }
}
