package app.driver2;

public final class SuspendContinuation3 extends Y0.c_2 {
    public Object L$0;
    public v1.c_2 L$1;
    public Object result;
    public int label;
    public final PhotoQueue this$0;

    public SuspendContinuation3(PhotoQueue photoQueue, Y0.c_2 continuation) {
        super(continuation);
        this.this$0 = photoQueue;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption. checkUpload is then re-entered with this continuation
        // and a null first argument.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkUpload(null, this);
    }
}
