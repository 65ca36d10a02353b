package app.driver2;

public final class ContinuationOwnerB extends Y0.c_2 {

    public S0.g_2 state;
    public Object value;
    public int label;
    public final ApiClient owner;

    public ContinuationOwnerB(ApiClient apiClient, Y0.c_2 continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    /**
     * Stores the resumed value and sets the sign bit of label. It then re-enters getCachedResult
     * with null arguments.
     */
    @Override
    public final Object j(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.getCachedResult(null, null, this);
    }
}
