package app.driver2;

public final class FlowContinuation extends Y0.c_2 {
    public Object result;
    public int label;
    public final ApiConfig owner;

    public FlowContinuation(ApiConfig owner, Y0.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // The high bit is set on label before postTrip is re-entered with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.postTrip(null, null, null, null, this);
    }
}
