package app.driver2;

import com.melsalix.chofer.FotoEntregaWorker;

public final class PhotoDeliveryContinuation extends Y0.c_2 {

    public final FotoEntregaWorker worker;
    public Object result;
    public int label;

    public PhotoDeliveryContinuation(FotoEntregaWorker fotoEntregaWorker, Y0.c_2 continuation) {
        super(continuation);
        this.worker = fotoEntregaWorker;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // Sets the top bit of label, then calls worker.f again with this continuation and the
        // received result.
        this.label |= Integer.MIN_VALUE;
        return this.worker.f(this);
    }
}
