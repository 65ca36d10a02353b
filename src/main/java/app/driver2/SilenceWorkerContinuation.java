package app.driver2;

import com.melsalix.chofer.SilenciarWorker;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SilenceWorkerContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final SilenciarWorker worker;

    public SilenceWorkerContinuation(SilenciarWorker silenciarWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = silenciarWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, keeping its lower bits, then resumes worker.doWork with this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
