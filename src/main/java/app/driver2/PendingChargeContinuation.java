package app.driver2;

import com.melsalix.chofer.CobroPendienteWorker;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PendingChargeContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final CobroPendienteWorker worker;

    public PendingChargeContinuation(final CobroPendienteWorker worker, final ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Stores the resumed result and sets only the top bit of labelBits before re-entering
        // doWork with this object.
        this.labelBits |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
