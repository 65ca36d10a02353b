package app.driver2;

import com.melsalix.chofer.SilenciarWorker;

public final class SilenceWorkerContinuation extends Y0.c_2 {

    public Object result;

    public int label;

    public final SilenciarWorker worker;

    public SilenceWorkerContinuation(SilenciarWorker silenciarWorker, Y0.c_2 continuation) {
        super(continuation);
        this.worker = silenciarWorker;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, keeping its lower bits, then resumes worker.f with this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.worker.f(this);
    }
}
