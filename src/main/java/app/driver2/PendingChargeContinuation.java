package app.driver2;

import com.melsalix.chofer.CobroPendienteWorker;

public final class PendingChargeContinuation extends Y0.c_2 {
    public Object result;
    public int labelBits;
    public final CobroPendienteWorker worker;

    public PendingChargeContinuation(final CobroPendienteWorker worker, final Y0.c_2 continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object j(final Object result) {
        this.result = result;
        // Stores the resumed result and sets only the top bit of labelBits before re-entering
        // processPendingCharge with this object.
        this.labelBits |= Integer.MIN_VALUE;
        return this.worker.processPendingCharge(this);
    }
}
