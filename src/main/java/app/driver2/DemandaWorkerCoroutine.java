package app.driver2;

import com.melsalix.chofer.DemandaWorker;

/**
 * Coroutine body whose only effect is stopping the demand alert sound.
 */
public final class DemandaWorkerCoroutine extends Y0.h_2 implements e1.p_2 {
    public final DemandaWorker worker;

    public DemandaWorkerCoroutine(DemandaWorker worker, W0.c_2 continuation) {
        super(2, continuation);
        this.worker = worker;
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        n1.p_2 coroutineScope = (n1.p_2) scope;
        DemandaWorkerCoroutine coroutine = (DemandaWorkerCoroutine) i((W0.c_2) continuation, coroutineScope);
        S0.i_2 unit = S0.i_2.a;
        // The value from j is dropped and Unit is returned, because j always yields Unit.
        coroutine.j(unit);
        return unit;
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object scope) {
        return new DemandaWorkerCoroutine(worker, continuation);
    }

    @Override
    public final Object j(Object result) {
        h0.a_2.n(result);
        ((AlertSoundPlayer) worker.demandFlow.a()).stopPlayback();
        return S0.i_2.a;
    }
}
