package app.driver2;

import com.melsalix.chofer.FotoPerfilWorker;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfilePhotoContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FotoPerfilWorker worker;
    public ProfilePhotoContinuation(FotoPerfilWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit marks this as a resumption, so worker.doWork continues with result
        // instead of starting over.
        this.label |= 0x80000000;
        return this.worker.doWork(this);
    }
}
