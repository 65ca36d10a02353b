/*
 * Continuation frame for PhotoQueue.checkUpload: L$0, the Mutex in L$1 and result keep that
 * function's state across suspension, and invokeSuspend re-enters checkUpload with this frame
 * after setting label's resume flag.
 */
package app.driver2;

import kotlinx.coroutines.sync.Mutex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation3 extends ContinuationImpl {
    public Object L$0;
    public Mutex L$1;
    public Object result;
    public int label;
    public final PhotoQueue this$0;

    public SuspendContinuation3(PhotoQueue photoQueue, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = photoQueue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkUpload(null, this);
    }
}
