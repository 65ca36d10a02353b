/*
 * Coroutine body that stops the worker's alert tone. invoke builds a fresh instance through create
 * and runs invokeSuspend at once. invokeSuspend rethrows a failed resume result, then calls
 * stopPlayback on the worker's tono cast to AlertSoundPlayer.
 */
package app.driver2;

import com.melsalix.chofer.DemandaWorker;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DemandaWorkerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DemandaWorker worker;

    public DemandaWorkerCoroutine(DemandaWorker worker, Continuation continuation) {
        super(2, continuation);
        this.worker = worker;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // create copies only the worker, so each invoke runs on a new instance bound to the given
        // continuation.
        DemandaWorkerCoroutine coroutine = (DemandaWorkerCoroutine) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The value from invokeSuspend is dropped and Unit is returned, because it always yields Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new DemandaWorkerCoroutine(worker, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in as the resume result is rethrown before the tone is touched.
        ResultKt.throwOnFailure(result);
        ((AlertSoundPlayer) worker.getTono()).stopPlayback();
        return Unit.INSTANCE;
    }
}
