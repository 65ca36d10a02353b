package app.driver2;

public final class CheckForUpdateContinuation extends Y0.c_2 {
    public int label;
    public Object result;
    public final DriverUtils this$0;

    public CheckForUpdateContinuation(DriverUtils driverUtils, Y0.c_2 continuation) {
        super(continuation);
        this.this$0 = driverUtils;
    }

    /**
     * Stores the result and sets the sign bit of label, then re-enters checkForUpdate with this
     * same object.
     */
    @Override
    public final Object j(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkForUpdate(null, this);
    }
}
