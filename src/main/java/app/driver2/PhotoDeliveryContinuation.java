package app.driver2;

import com.melsalix.chofer.FotoEntregaWorker;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PhotoDeliveryContinuation extends ContinuationImpl {

    public final FotoEntregaWorker worker;
    public Object result;
    public int label;

    public PhotoDeliveryContinuation(FotoEntregaWorker fotoEntregaWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = fotoEntregaWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, then calls worker.doWork again with this continuation and the
        // received result.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
