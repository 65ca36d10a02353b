package app.driver2;

public final class ContinuationOwnerA extends Y0.c_2 {

    public Object result;
    public int label;
    public final ApiClient owner;

    public ContinuationOwnerA(ApiClient apiClient, Y0.c_2 continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    /**
     * Stores the resumed value and sets the sign bit of label. It then re-enters fetchValue with
     * this object and null for the other arguments.
     */
    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.fetchValue(null, null, this);
    }
}
