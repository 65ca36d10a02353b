/*
 * Resumption state for the worker's suspending doWork. It keeps the latest result and a label, and
 * calls doWork again with itself when resumed.
 */
package app.driver2;

import com.melsalix.chofer.MedidorPendienteWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Estado de reanudación de {@link MedidorPendienteWorker#doWork}. */
public final class WorkerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MedidorPendienteWorker worker;

    public WorkerContinuation(MedidorPendienteWorker worker, Continuation continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on top of the current label before doWork is re-entered with this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
